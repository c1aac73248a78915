package com.calrero.face.bean.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * The vendor chosen by the server: channel "0" Ali, "1" Tencent, empty none.
 */
public class ChannelResult extends BaseResult {

    public Data data;

    public static class Data {
        public String channel;

        @Override
        public String toString() {
            return "Data{channel=" + channel + "}";
        }
    }
}
