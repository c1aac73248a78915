/*
 * Sends the video re-authentication requests: it fetches video service info, submits the stored
 * video auth parameter on either the normal path or the failure path, and resets identity
 * certification. Both submit calls read the static sVideoAuthParam, so it must be set before they
 * run. Each request is built with the application context instead of a caller's context.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.param.auth.ReVideoAuthParam;
import com.calrero.recruit.net.param.auth.ResetCertificateParam;
import com.calrero.recruit.net.result.auth.ReAuthVideoInfoResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 更换视频认证
 */
public class ReAuthoriseModel {
    /**
     * Shared by all instances, and both submit methods do nothing while it is null.
     */
    public static ReVideoAuthParam sVideoAuthParam;
    public void getVideoServiceInfo(INet.RequestCallBack<ReAuthVideoInfoResult> callBack) {
        new ENet<ReAuthVideoInfoResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.rcert.identity.get-video-info")
                .param(new BaseCertificateParam())
                .clazz(ReAuthVideoInfoResult.class)
                .doRequest(callBack);
    }

    public void sendVideoServiceAuthInfo(INet.RequestCallBack<BaseResult> callBack) {
        // With no parameter stored the method returns early, and the callback is never called, so
        // the caller gets no reply.
        if (null==sVideoAuthParam)return;
        new ENet<BaseResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.rcert.identity.submit-support-cert")
                .param(sVideoAuthParam)
                .clazz(BaseResult.class)
                .doRequest(callBack);
    }

    /**
     * Same as sendVideoServiceAuthInfo, except that the request goes to the from-fail endpoint.
     */
    public void sendVideoServiceAuthInfoByFail(INet.RequestCallBack<BaseResult> callBack) {
        if (null==sVideoAuthParam)return;
        new ENet<BaseResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.rcert.identity.submit-support-cert-from-fail")
                .param(sVideoAuthParam)
                .clazz(BaseResult.class)
                .doRequest(callBack);
    }

    public void sendVideoServiceAuthDisconnect() {
        new ENet<BaseResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.rcert.identity.reset-identity-certify")
                .param(new ResetCertificateParam())
                .clazz(BaseResult.class)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The result is only passed to NetStatus.checkStatus, and nothing is
                        // reported to a caller whether the reset works or not.
                        NetStatus.checkStatus(result);
                    }
                });
    }
}
