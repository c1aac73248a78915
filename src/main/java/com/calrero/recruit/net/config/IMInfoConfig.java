/*
 * Supplies the basic IM endpoints the chat library needs by returning ConstantValue constants. It
 * covers upload, token, contacts, contact deletion, clearing a conversation, history, sending
 * messages and commands, offline messages and read receipts. It also turns on two broker features.
 */
package com.calrero.recruit.net.config;

import com.calrero.recruit.util.ConstantValue;
import com.calrero.swift.emchat.urls.BasicConfig;

public class IMInfoConfig implements BasicConfig {

    @Override
    public String getUploadFileUrl() {
        return ConstantValue.UPLOAD;
    }

    @Override
    public String getTokenUrl() {
        // The token URL is taken from the token gateway constant.
        return ConstantValue.TOKEN_GATEWAY;
    }

    @Override
    public String getContactsUrl() {
        // Contacts are fetched from the time-contacts gateway.
        return ConstantValue.TIME_CONTACTS_GATEWAY;
    }

    @Override
    public String getContactDeleteUrl() {
        return ConstantValue.DEL_MY_CONTACTS_GATEWAY;
    }

    @Override
    public String getClearMsgInConversationUrl() {
        return ConstantValue.CLEAR_CHAT_GATEWAY;
    }

    @Override
    public String getHistoryMsgUrl() {
        // History messages come from the chat gateway constant.
        return ConstantValue.CHAT_GATEWAY;
    }

    @Override
    public String getSendMsgUrl() {
        return ConstantValue.SENDPUSH_GATEWAY;
    }

    @Override
    public String getSendCMDUrl() {
        return ConstantValue.CMD_GATEWAY;
    }

    @Override
    public boolean brokerDeleteContactEnable() {
        // Always true, so contact deletion is reported as enabled.
        return true;
    }

    @Override
    public boolean brokerClearMsgInConversationEnable() {
        // Always true, so clearing a conversation's messages is reported as enabled.
        return true;
    }

    @Override
    public String getOfflineMsgUrl() {
        // Offline messages map to the UNSING_LIST gateway constant.
        return ConstantValue.UNSING_LIST_GATEWAY;
    }

    @Override
    public String getMsgReadedUrl() {
        return ConstantValue.READED_GATEWAY;
    }

}
