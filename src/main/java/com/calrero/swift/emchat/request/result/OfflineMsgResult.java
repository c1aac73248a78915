/*
 * Wraps BaseResult with data holding a hasNext flag and a list of Msg groups, each pairing an imId
 * and int signCnt with MsgInfo entries.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class OfflineMsgResult extends BaseResult {
    public Data data;

    public class Data {
        public List<Msg> unsignMessages;
        public boolean hasNext;
    }


    public class Msg {
        public String imId;
        public int signCnt;
        public List<MsgInfo> messages;
    }


}
