/*
 * Groups three requests that follow one pattern: each builds an ENet request from BaseModel's
 * getContext, sets a fixed endpoint and the caller's parameter object, and hands the parsed result
 * to the caller's callback. getIMToolBarInfo returns a RecruitIMToolBarResult, while agreeOrRefuse
 * and saveWeChatNumber return only a BaseResult.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;

import com.calrero.recruit.net.param.AgreeRefuseParam;
import com.calrero.recruit.net.param.RecruitIMToolBarParam;
import com.calrero.recruit.net.param.SaveWeChatNumberParam;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class RecruitIMModel extends BaseModel {

    public RecruitIMModel(Context context) {
        super(context);
    }

    public void getIMToolBarInfo(RecruitIMToolBarParam param, INet.RequestCallBack<RecruitIMToolBarResult> requestCallBack) {

        String uriPath = "/api/com.calrero.im.crecruit.askfor.bottom-buttons";

        new ENet<>(getContext())
                .url(uriPath)
                .param(param)
                .doRequest(requestCallBack);

    }

    /**
     * One endpoint serves both accept and refuse, and the caller's AgreeRefuseParam is sent to it
     * unchanged.
     */
    public void agreeOrRefuse(AgreeRefuseParam param, INet.RequestCallBack<BaseResult> requestCallBack) {
        String uriPath = "/api/com.calrero.im.crecruit.chat.accept-refuse-exch";


        new ENet<>(getContext())
                .url(uriPath)
                .param(param)
                .doRequest(requestCallBack);
    }

    /**
     * The WeChat number travels in SaveWeChatNumberParam, and only a BaseResult comes back.
     */
    public void saveWeChatNumber(SaveWeChatNumberParam param, INet.RequestCallBack<BaseResult> requestCallBack) {
        String uriPath = "/api/com.calrero.userr.crecruit.app.update-user-weixin";

        new ENet<>(getContext())
                .url(uriPath)
                .param(param)
                .doRequest(requestCallBack);
    }

}
