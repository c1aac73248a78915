/*
 * Loads every verification status in one request and hands the AllVerifyStatusResult to the
 * caller's callback. Unlike the other models it does not extend BaseModel and keeps its own
 * context.
 */
package com.calrero.resume.mvp.model;

import android.content.Context;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.resume.model.result.AllVerifyStatusResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class VerifyStatusModel {

    /**
     * Set once in the constructor and used to build every request.
     */
    private Context context;

    public VerifyStatusModel(Context context) {
        this.context = context;
    }

    /**
     * 获取所有验证状态
     */
    public void getAllVerifyStatus(NetOperate.SimpleRequestCallBack<AllVerifyStatusResult> callback) {
        new NetOperate<AllVerifyStatusResult>(context)
                .urlV1(BaseUrlConstants.GATE_WAY_VERIFY_STATUS)
                .doRequestV1(callback, AllVerifyStatusResult.class);
    }
}
