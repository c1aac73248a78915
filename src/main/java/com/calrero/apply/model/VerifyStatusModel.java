/*
 * Fetches the status of every verification in one gateway request without parameters. It passes
 * the parsed AllVerifyStatusResult to the caller's callback, and each call builds a new
 * NetOperate.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.result.AllVerifyStatusResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * 认证的model
 */

public class VerifyStatusModel extends BaseModel {

    public VerifyStatusModel(Context mContext) {
        super(mContext);
    }

    /**
     * 获取所有认证的状态
     *
     * @param callBack 结果回调
     */
    public void getAllVerifyStatus(NetOperate.SimpleRequestCallBack<AllVerifyStatusResult> callBack) {
        new NetOperate<AllVerifyStatusResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_VERIFY_STATUS)
                .doRequestV1(callBack, AllVerifyStatusResult.class);
    }
}
