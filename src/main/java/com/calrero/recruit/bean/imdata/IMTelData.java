/*
 * Telephone card that holds a TelephoneMsgBizDataBean set after construction. Its view type is
 * always 3001.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.swift.emchat.message.EMMessage;

public class IMTelData extends IMBaseData{

    /**
     * This is null until the setter is called.
     */
    private TelephoneMsgBizDataBean mTelephoneMsgBizDataBean;

    public IMTelData(EMMessage msgData) {
        super(msgData);
    }

    public void setTelephoneMsgBizDataBean(TelephoneMsgBizDataBean telephoneMsgBizDataBean) {
        this.mTelephoneMsgBizDataBean = telephoneMsgBizDataBean;
    }

    public TelephoneMsgBizDataBean getTelephoneMsgBizDataBean() {
        return mTelephoneMsgBizDataBean;
    }

    @Override
    public int getIMViewType() {
        return 3001;
    }
}
