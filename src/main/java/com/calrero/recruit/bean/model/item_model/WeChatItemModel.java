/*
 * Wraps a custom chat card message: after the base constructor runs, it sets isBanner and decodes
 * the message's business data into WeChatCardMsgBizDataBean through RecruitIMUtils.
 */
package com.calrero.recruit.bean.model.item_model;

import com.calrero.recruit.bean.WeChatCardMsgBizDataBean;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 自定义对象 - 微聊 自定义消息
 */
public class WeChatItemModel extends LPIMUIChatMessageItemModel {

    public WeChatCardMsgBizDataBean bizData;

    public WeChatItemModel(EMMessage orignal) {
        super(orignal);
        isBanner = true;
        bizData = (WeChatCardMsgBizDataBean) RecruitIMUtils.getBizData(orignal, WeChatCardMsgBizDataBean.class);
    }
}
