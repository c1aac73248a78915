/*
 * Wraps BaseResult with a data object holding the sent message's String msgId, long msgTime and
 * String msgToken.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class MessageSendResult extends BaseResult {
    public Data data;

    public class Data {
        public String msgId;
        public long msgTime;
        public String msgToken;
    }
}
