/*
 * Wraps BaseResult with a data object carrying a list of ConversationInfo and a separate long
 * totalCount.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ConversationsResult extends BaseResult {
    public Data data;

    public class Data {
        public List<ConversationInfo> list;
        public long totalCount;
    }
}
