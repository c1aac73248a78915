/*
 * Position card whose layout type comes from a PositionMsgBizDataBean that is set after
 * construction.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.swift.emchat.message.EMMessage;

public class IMPositionData extends IMBaseData {

    private PositionMsgBizDataBean mMsgBizDataBean;

    public IMPositionData(EMMessage msgData) {
        super(msgData);
    }

    @Override
    public int getIMViewType() {
        // With no bean the type is 0. When the resume is shown, newUi gives 9002 and the old UI
        // gives 9001. Otherwise newUi gives 9004 when sent or 9003 when received, and the old UI
        // gives 9005. For example, newUi, no resume and a received message give 9003.
        if (mMsgBizDataBean != null) {
            if (mMsgBizDataBean.isShowResume()) {
                return mMsgBizDataBean.newUi ? 9002 :
                        9001;
            } else {
                return mMsgBizDataBean.newUi ? (this.isSender() ? 9004 :
                        9003) :
                        9005;
            }
        }
        return 0;
    }

    public PositionMsgBizDataBean getMsgBizDataBean() {
        return mMsgBizDataBean;
    }

    public void setMsgBizDataBean(PositionMsgBizDataBean msgBizDataBean) {
        this.mMsgBizDataBean = msgBizDataBean;
    }
}
