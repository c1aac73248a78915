/*
 * Result whose data.imContacts holds a list of ConversationInfo records taken from the emchat
 * request layer.
 */
package com.calrero.im.net.result;

import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ConversationAsyncResult extends BaseResult{
    public ConversationAsyncResult.Data data;

    public static class Data{
        public List<ConversationInfo> imContacts;
    }
}
