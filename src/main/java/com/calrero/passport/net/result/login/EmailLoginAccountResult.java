package com.calrero.passport.net.result.login;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Feature: 获取绑定的登录邮箱
 */
public class EmailLoginAccountResult extends BaseResult {

    /**
     * Null when the request carried no data; email is empty when no login email is bound.
     */
    public Data data;

    public static class Data {
        public String email;
    }
}
