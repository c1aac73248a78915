/*
 * Response bean for loading chat messages, where data carries a page of MsgInfo entries plus an
 * int isHaveNext.
 */
package com.calrero.imdata.net.result;

import com.calrero.swift.emchat.request.result.MsgInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 加载聊天消息result
 */
public class LoadMessageResult extends BaseResult {

    public Data data;

    public static class Data {
        public int isHaveNext;
        public List<MsgInfo> datas;
    }
}
