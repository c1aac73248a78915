/*
 * Time-divider card that carries a time string formatted elsewhere. Its view type is 502 in both
 * directions.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.message.EMMessage;

public class IMMessageTimeData extends IMBaseData {
    /**
     * This is null until setShowTimeStr is called.
     */
    private String mShowTimeStr;

    public IMMessageTimeData(EMMessage msgData) {
        super(msgData);
    }

    public String getShowTimeStr() {
        return mShowTimeStr;
    }

    public void setShowTimeStr(String showTimeStr) {
        this.mShowTimeStr = showTimeStr;
    }

    @Override
    public int getIMViewType() {
        return 502;
    }
}
