/*
 * Response bean for syncing private-chat contacts, where data wraps the ConversationInfo list that
 * the server returns as imContacts.
 */
package com.calrero.imdata.net.result;

import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 同步私聊联系人结果
 */
public class SyncPriContactsResult extends BaseResult {


    public Result data;

    public static class Result {

        /**
         * 消息列表
         */
        public List<ConversationInfo> imContacts;
    }

}
