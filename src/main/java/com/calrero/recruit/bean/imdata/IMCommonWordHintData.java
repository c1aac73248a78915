/*
 * System-notification card that inherits all the text and highlight handling and only reports view
 * type 1001.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.message.EMMessage;

public class IMCommonWordHintData extends IMSystemNotificationData {

    public IMCommonWordHintData(EMMessage msgData) {
        super(msgData);
    }

    @Override
    public int getIMViewType() {
        return 1001;
    }
}
