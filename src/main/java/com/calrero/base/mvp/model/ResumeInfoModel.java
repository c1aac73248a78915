/*
 * Fetches the preview configuration of resume modules for a given ResumePreviewParam.
 */
package com.calrero.base.mvp.model;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * 职业信息模块
 */
public class ResumeInfoModel extends BaseModel {

    //获取简历模块的预览配置
    public void getResumePreview(ResumePreviewParam param, RequestCallbackAdapter<ResumePreviewResult> callback) {

        // Built on the application-wide context rather than getContext(); the parsed
        // ResumePreviewResult goes to the callback.
        new NetOperate(BaseApplication.getGlobalContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_PREVIEW_CONFIG)
                .param(param)
                .doRequestV1(callback, ResumePreviewResult.class);
    }
}
