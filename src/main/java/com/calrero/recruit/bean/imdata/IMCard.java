/*
 * Sets the contract every chat card meets for the list: id and time, chat type and direction,
 * sender, the item view type, text content and the long-press "more" flag.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * IM中所有卡片必须模板
 */
public interface IMCard {

    /**
     * 刷新用，作为ListView中唯一信息
     */
    long getMessageId();

    long getMessageTime();

    ChatType getChatType();

    EMMessage.Direct getDirect();

    IMCardUserInfo getUserInfo();

    String getSenderImId();

    /**
     * @return 消息卡片对应的Item类型
     */
    int getIMViewType();

    /**
     * @return 所有Text类型View
     */
    CharSequence getContent();

    void showOneMore(boolean showOneMore);

    boolean isShowOneMore();

    boolean isSingleChatType();
}
