/*
 * Sends resume requests for the preview page: fetching the user's own resume, loading the resume
 * ids, and saving apply status. Each method sends one request and hands the parsed result to the
 * caller's callback.
 */
package com.calrero.base.mvp.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.ApplyStatusSaveParam;
import com.calrero.base.net.param.GetSelfResumeParam;
import com.calrero.base.net.result.GetSelfResumeResult;
import com.calrero.base.net.result.ResumeBriefInfoResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class ResumePreviewModel extends BaseModel {

    //预览页获取简历
    public void getSelfResume(GetSelfResumeParam param, RequestCallbackAdapter<GetSelfResumeResult> callback) {
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.GET_SELF_RESUME)
                .param(param)
                .doRequestV1(callback, GetSelfResumeResult.class);
    }

    //获取简历Id
    public void loadResumeIdInfo(RequestCallbackAdapter<ResumeBriefInfoResult> listener) {
        // The only request in this class that sets repeat(false). It sends no parameter.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-resume-ids")
                .repeat(false)
                .doRequestV1(listener, ResumeBriefInfoResult.class);
    }

    //更新投递状态，可多个
    public void saveApplyStatus(ApplyStatusSaveParam param, RequestCallbackAdapter<BaseResult> requestSimpleRequestCallBack) {
        // The reply is only a BaseResult, so the callback learns success or failure and nothing
        // more.
        new NetOperate(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_APPLY_STATUS_SAVE)
                .doRequestV1(requestSimpleRequestCallBack, BaseResult.class);
    }

}
