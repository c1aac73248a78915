/*
 * Chat item model that adds no fields or parsing of its own, relying wholly on the base model
 * built from the message.
 */
package com.calrero.recruit.bean.model.item_model;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 不支持的Item类型
 */
public class UnsupportItemModel extends LPIMUIChatMessageItemModel {
    public UnsupportItemModel(EMMessage orignal) {
        super(orignal);
    }
}
