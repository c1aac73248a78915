/*
 * Fetches resume status: getResumeStatus sends a new NetOperate request to the URL in
 * GATE_WAY_USER_HOME_BANNER_SHOW. The reply is parsed as ResumeStatusResult and handed to the
 * callback.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.result.ResumeStatusResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class ResumeStatusModel extends BaseModel {

    public ResumeStatusModel(Context mContext) {
        super(mContext);
    }

    public void getResumeStatus(NetOperate.SimpleRequestCallBack<ResumeStatusResult> callBack) {
        new NetOperate<>(this.getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_USER_HOME_BANNER_SHOW)
                .callBack(callBack, ResumeStatusResult.class)
                .doRequestV1();
    }
}
