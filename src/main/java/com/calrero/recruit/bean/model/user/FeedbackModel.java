/*
 * Submits user feedback: commitFeedback sends a FeedBackParamV2 through ENet and reports the
 * BaseResult to the caller's callback.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;

import com.calrero.recruit.net.param.FeedBackParamV2;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * <p>ClassName:意见反馈 Loader
 */
public class FeedbackModel extends BaseModel {

    public FeedbackModel(Context context) {
        super(context);
    }

    public void commitFeedback(FeedBackParamV2 param, INet.RequestCallBack<BaseResult> requestCallBack) {
        String url = "/api/com.calrero.future.user.feedback";

        // The Context given to the constructor goes to BaseModel, and this request is built from
        // BaseModel's getContext().
        new ENet<BaseResult>(getContext())
                .url(url)
                .param(param)
                .doRequest(requestCallBack);
    }

}
