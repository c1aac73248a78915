/*
 * Maps a token response: data holds the socket client id, access token, imId and imClientId, plus
 * a Config with heartbeat, timeout and polling ints and wss and tcp address strings.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class TokenResult extends BaseResult {
    public Data data;

    public class Data {
        public String socketClientId;
        public String socketAccessToken;
        public Config socketConf;
        public String imId;
        public String imClientId;
    }

    /**
     * Config is an inner class of TokenResult itself, not of Data.
     */
    public class Config {
        public int heartbeatInterval;
        public int timeout;
        public String wssAddress;
        public int pollingInterval;
        public int configTimeout;
        public String privateKey;
        public String tcpAddress;
    }
}
