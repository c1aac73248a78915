/*
 * Sends a user feedback object to the save-feedback gateway endpoint through NetOperate, and hands
 * the BaseResult outcome to the caller's callback.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.model.bean.FeedbackVoBeanParam;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class FeedbackModel extends BaseModel{
    public FeedbackModel(Context context) {
        super(context);
    }

    /**
     * 反馈提交
     * @param feedback
     * @param listener
     */
    public void commitFeedback(FeedbackVoBeanParam feedback,NetOperate.SimpleRequestCallBack<BaseResult> listener){
        // Builds the request as one fluent chain: the endpoint, checkResultField(true), cat(true),
        // the feedback bean as parameter, then doRequestV1 with BaseResult.class as the type
        // reported to the listener.
        new NetOperate<BaseResult>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_URL_SAVEFEEDBACK)
                .checkResultField(true)
                .cat(true)
                .param(feedback)
                .doRequestV1(listener,BaseResult.class);
    }
}
