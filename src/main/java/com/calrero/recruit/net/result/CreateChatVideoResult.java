/*
 * Holds one UserCardForm, reached as data.usercInfo, with display strings for a user plus an int
 * sexCode.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CreateChatVideoResult extends BaseResult {

    public Data data;

    public static class Data {
        public UserCardForm usercInfo;

    }

    public static class UserCardForm {
        public String userId;
        public String userName;
        public String ageDesc;  // 年龄
        public String workYearDesc;  // 工龄
        public String eduLevelDesc; // 学历
        public String compName;  // 公司
        public String curJobPosition;  // 职位
        public String dqName;
        public String icon;
        /**
         * Reads 0 when never set; no mapping of codes to meanings is defined here.
         */
        public int sexCode;
    }
}
