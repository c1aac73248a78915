/*
 * Position-card cell: after the common fields, analyze loads the message's biz data as a
 * PositionMsgBizDataBean.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.message_model;

import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;

public class CPositionCell extends LPIMUIChatMessageItemModel {

    public PositionMsgBizDataBean bizData;

    public CPositionCell(EMMessage original) {
        super(original);
    }

    @Override
    public void analyze(EMMessage original) {
        super.analyze(original);
        // Requires MsgUtil to return a PositionMsgBizDataBean or null; any other bean type throws
        // ClassCastException out of analyze and the constructor.
        bizData = (PositionMsgBizDataBean) MsgUtil.getBizDataBeanFromMsg(original);
    }
}
