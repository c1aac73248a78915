/*
 * Holds one quoted message's sender, ids, type and content in a nested Quote that stays null until
 * assigned.
 */
package com.calrero.recruit.bean.model;

public class CiteModel {

    public Quote quote;

    public static class Quote {
        public String imId;
        public String msgContent;
        public long msgId;
        public String msgType;
        public String name;
    }

}
