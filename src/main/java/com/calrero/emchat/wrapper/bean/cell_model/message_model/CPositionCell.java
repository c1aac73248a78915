/*
 * Builds the chat item model for a position message: after the base analysis, it reads the
 * message's business data and keeps it as a position bean.
 */
package com.calrero.emchat.wrapper.bean.cell_model.message_model;

import com.calrero.emchat.wrapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.emchat.wrapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 职位消息item模型
 */
public class CPositionCell extends LPIMUIChatMessageItemModel {

    /**
     * 职位业务数据
     */
    public PositionMsgBizDataBean bizData;

    public CPositionCell(EMMessage message) {
        super(message);
    }

    @Override
    public void analyze(EMMessage msg) {
        super.analyze(msg);

        // The cast requires MsgUtil to return a PositionMsgBizDataBean or null for this message;
        // any other bean type throws ClassCastException here.
        bizData = (PositionMsgBizDataBean) MsgUtil.getBizDataBeanFromMsg(msg);
    }
}
