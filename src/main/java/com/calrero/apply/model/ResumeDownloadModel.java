/*
 * Requests a download of the user's own resume: downloadSelfResume sends the given parameters on a
 * new NetOperate request built on the model's context. The reply is parsed as
 * DownloadSelfResumeResult and handed to the callback.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.param.DownloadSelfResumeParam;
import com.calrero.apply.net.result.DownloadSelfResumeResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class ResumeDownloadModel extends BaseModel {


    public ResumeDownloadModel(Context mContext) {
        super(mContext);
    }

    public void downloadSelfResume(DownloadSelfResumeParam param, NetOperate.SimpleRequestCallBack<DownloadSelfResumeResult> callBack) {
        new NetOperate<>(this.getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_DOWNLOAD_SELF_RESUME)
                .doRequestV1(callBack, DownloadSelfResumeResult.class);
    }
}
