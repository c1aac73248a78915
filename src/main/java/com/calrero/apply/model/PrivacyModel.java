/*
 * Tells the server whether the user accepted or refused the privacy agreement: each method starts
 * a new NetOperate request on the model's context against its own gateway URL, parses the reply as
 * ApplyResult and passes it to the caller's callback.
 */
package com.calrero.apply.model;

import com.calrero.apply.net.result.ApplyResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class PrivacyModel extends com.calrero.base.mvp.model.BaseModel {
    //异步通知隐私协议确认接口
    public void asyncPrivacyAgreeResult(RequestCallbackAdapter<BaseResult> callback) {
        // Nothing here records that a result was already sent, so calling a method twice sends two
        // notifications.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ASYNC_PRIVACY_RESULT_AGREE)
                .doRequestV1(callback, ApplyResult.class);
    }

    //异步通知隐私协议拒绝接口
    public void asyncPrivacyRefuseResult(RequestCallbackAdapter<BaseResult> callback) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ASYNC_PRIVACY_RESULT_REFUSE)
                .doRequestV1(callback, ApplyResult.class);
    }
}
