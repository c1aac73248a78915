/*
 * Resume card that holds a PositionBizExt set after construction. It reports view type 2001
 * whatever the direction, and whether or not that extension is set.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.recruit.widget.type47.ext_bean.PositionBizExt;
import com.calrero.swift.emchat.message.EMMessage;

public class IMPersonResumeData extends IMBaseData {

    private PositionBizExt mPositionBizExt;

    public IMPersonResumeData(EMMessage msgData) {
        super(msgData);
    }

    public PositionBizExt getPositionBizExt() {
        return mPositionBizExt;
    }

    public void setPositionBizExt(PositionBizExt positionBizExt) {
        this.mPositionBizExt = positionBizExt;
    }

    @Override
    public int getIMViewType() {
        return 2001;
    }
}
