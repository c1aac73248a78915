/*
 * Holds the chat toolbar setup. It includes quick reply strings, three canned message texts, and a
 * list of bottom buttons, each with a type, an enabled flag, a name, an icon and two URLs.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class RecruitIMToolBarResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<String> quickReplay;
        public QuickReplyMsgForm quickReplyMsg;
        public List<ImButtonDto> bottomBtnList;
    }

    public static class QuickReplyMsgForm {
        public String interest;
        public String notFit;
        public String keepChat;
    }

    public static class ImButtonDto {
        public String bizType;
        /**
         * A plain boolean that defaults to false, so a button with no value set reads false here.
         */
        public boolean enable;
        public String name;
        public String iconUrl;
        public String linkUrl;
        public String btnUrl;
    }
}
