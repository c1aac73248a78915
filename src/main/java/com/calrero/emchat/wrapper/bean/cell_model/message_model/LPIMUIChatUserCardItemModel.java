/*
 * Holds the chat item model for a business card message. The constructor only passes the message
 * to the base model, and nothing in this class assigns bizData.
 */
package com.calrero.emchat.wrapper.bean.cell_model.message_model;

import com.calrero.emchat.wrapper.bean.bizdata.UserCardMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 名片消息item模型
 */
public class LPIMUIChatUserCardItemModel extends LPIMUIChatMessageItemModel {


    /**
     * 名片业务数据
     */
    public UserCardMsgBizDataBean bizData;

    public LPIMUIChatUserCardItemModel(EMMessage msg) {
        super(msg);
    }
}
