/*
 * data wraps one string, code, which stays null when absent.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Description 用户验证是否可以打开聊窗
 */

public class WindowCheckResult extends BaseResult {

    public Data data;

    public static class Data {

        public String code;
    }
}
