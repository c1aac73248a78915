/*
 * Holds the chat item model for a telephone message. The constructor only passes the message to
 * the base model, and nothing in this class assigns bizData.
 */
package com.calrero.emchat.wrapper.bean.cell_model.message_model;

import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * telephone item模型
 */
public class LPIMUIChatTelItemModel extends LPIMUIChatMessageItemModel {


    public TelephoneMsgBizDataBean bizData;

    public LPIMUIChatTelItemModel(EMMessage msg) {
        super(msg);
    }
}
