/*
 * Wraps BaseResult with a data object holding a page of MsgInfo entries and a long totalCount.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class MessageGetResult extends BaseResult {
    public Data data;

    public class Data {
        public List<MsgInfo> list;
        public long totalCount;
    }
}
