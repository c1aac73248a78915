/*
 * Requests GATE_WAY_USER_TOOL_SETS with no parameters and hands the parsed JobApplyRequiredResult
 * or the error to the caller's callback. The constructor's context goes to BaseModel and is read
 * back through getContext for each request.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.result.JobApplyRequiredResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class MyModel extends BaseModel{
    public MyModel(Context context) {
        super(context);
    }

    /**
     * 我的-展示我的投递
     */
    public void loadJobApplyRequiredList(NetOperate.SimpleRequestCallBack<JobApplyRequiredResult> callBack){
        NetOperate<JobApplyRequiredResult> operate = new NetOperate<>(getContext());
        operate.urlV1(BaseUrlConstants.GATE_WAY_USER_TOOL_SETS)
                .doRequestV1(callBack, JobApplyRequiredResult.class);
    }
}
