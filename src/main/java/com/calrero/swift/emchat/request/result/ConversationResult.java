/*
 * Wraps BaseResult with a data object whose contact field holds a single ConversationInfo.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ConversationResult extends BaseResult {
    public Data data;

    public class Data {
        public ConversationInfo contact;
    }
}
