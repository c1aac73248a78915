/*
 * Telephone message cell that adds a bizData field to the common chat fields; this class neither
 * overrides analyze nor assigns bizData.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.message_model;

import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

public class LPIMUIChatTelItemModel extends LPIMUIChatMessageItemModel {

    public TelephoneMsgBizDataBean bizData;

    public LPIMUIChatTelItemModel(EMMessage original) {
        super(original);
    }
}
