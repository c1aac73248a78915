/*
 * Result describing a prohibition notice: title, status flag, a list of name-value fields and a
 * service phone.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ProhibitionNoticeResult extends BaseResult {

    public Data data;

    public static class Data {
        public String title;
        public boolean status;
        public List<Field> fields;
        public String serviceTelephone;
    }

    /**
     * One name and value pair shown in the notice.
     */
    public static class Field {
        public String name;
        public String value;
    }
}
