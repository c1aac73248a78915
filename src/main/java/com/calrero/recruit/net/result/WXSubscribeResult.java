/*
 * Reports WeChat subscription state as a string together with an app id and a URL string;
 * wxSubscribeStatus is compared against the literal values in its comment, not read as a boolean.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class WXSubscribeResult extends BaseResult {
    public Data data;

    public static class Data {
        // 微信订阅状态。subscribe：订阅，unsubscribe：未订阅
        public String wxSubscribeStatus;
        // 微信应用唯一标识
        public String wxAppId;
        // 微信url
        public String openWxUrl;
    }


}
