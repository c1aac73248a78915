/*
 * Chat message cell model for position messages. analyze parses the position business data from
 * the message and sets isBanner unless that data has newUi set.
 */
package com.calrero.recruit.bean.model.item_model;

import android.text.TextUtils;

import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;

public class ChatPositionItemModel extends LPIMUIChatMessageItemModel {
    public ChatPositionItemModel(EMMessage value) {
        super(value);
    }
    public void analyze(EMMessage msg) {
        super.analyze(msg);
        // On a repeat analyze, the publisher avatar from the previous data is carried over when
        // the newly parsed data has none, so a known avatar is not lost.
        if (null != bizData) {
            String avatar = bizData.getPublisherAvatar();
            bizData = (PositionMsgBizDataBean) MsgUtil.getBizDataBeanFromMsg(msg);
            if (null != bizData && TextUtils.isEmpty(bizData.getPublisherAvatar()) && !TextUtils.isEmpty(avatar)) {
                bizData.setPublisherAvatar(avatar);
            }
        } else {
            bizData = (PositionMsgBizDataBean) MsgUtil.getBizDataBeanFromMsg(msg);
        }
        // Missing data also yields isBanner true.
        if(null!=bizData && bizData.newUi){
         isBanner = false;
        }else {
            isBanner = true;
        }
    }
    public PositionMsgBizDataBean bizData;
}
