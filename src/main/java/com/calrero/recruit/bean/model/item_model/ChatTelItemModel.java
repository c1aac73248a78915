/*
 * Chat message cell model for telephone messages. It is always marked as a banner, and its
 * telephone business data is parsed once in the constructor rather than in analyze.
 */
package com.calrero.recruit.bean.model.item_model;

import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

public class ChatTelItemModel extends LPIMUIChatMessageItemModel {
    public ChatTelItemModel(EMMessage value) {
        super(value);
        isBanner = true;
        bizData = (TelephoneMsgBizDataBean) RecruitIMUtils.getBizData(value,
                TelephoneMsgBizDataBean.class);
    }

    public TelephoneMsgBizDataBean bizData;
}
