/*
 * Keeps a token, channel and appId with an int uid in one Data object; uid reads 0 when unset.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetAudioTokenResult extends BaseResult {

    public Data data;

    public static class Data {
        public String token;
        public String channel;
        public String appId;
        public int uid;
    }

}
