/*
 * Holds, two levels down under data.userBaseInfoForm, a user name, current company and current
 * position; either level may be null.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetUserInfoResult extends BaseResult {

    public Data data;

    public static class Data {
        public UserBaseInfoForm userBaseInfoForm;
    }

    public static class UserBaseInfoForm {
        public String userName;
        public String curCompany;
        public String curJobPosition;
    }
}
