/*
 * Gateway calls for pop-up windows and job titles: a window check, a batch window check, an online
 * H5 activity check, an agreement pop-up fetch, a window call whose result is ignored, and
 * job-title clear and update checks. Each method makes a fresh NetOperate on the BaseModel context
 * and shares no state with the others. Three methods build their path by appending to
 * API_END_POINT_GATEWAY, and the rest use URL constants. Callback wiring differs:
 * getUpdateJobTitle attaches its callback through callBack(), and checkWindowBatch takes a
 * RequestCallbackAdapter.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.param.CleanJobtitleParam;
import com.calrero.apply.net.param.NeedUpdateJobTitleParam;
import com.calrero.apply.net.param.OnlineH5ActivityParam;
import com.calrero.apply.net.param.WindowCheckBatchParam;
import com.calrero.apply.net.result.AgreementPopResult;
import com.calrero.apply.net.result.NeedUpdateJobTitleResult;
import com.calrero.apply.net.result.OnlineH5ActivityResult;
import com.calrero.apply.net.result.WindowCheckBatchResult;
import com.calrero.apply.net.result.WindowCheckResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class WindowCheckCallModel extends BaseModel {
    public WindowCheckCallModel(Context mContext) {
        super(mContext);
    }

    /**
     * Passes the parsed WindowCheckResult to the callback unchanged.
     */
    public void getWindowCheck(WindowCheckParam param, NetOperate.SimpleRequestCallBack<WindowCheckResult> callBack) {
        new NetOperate<WindowCheckResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_WINDOW_CHECK)
                .param(param)
                .doRequestV1(callBack, WindowCheckResult.class);
    }

    /**
     * 用户是否有弹窗活动
     */
    public void checkOnlineH5Activity(OnlineH5ActivityParam param, NetOperate.SimpleRequestCallBack<OnlineH5ActivityResult> callBack) {
        // The URL is the gateway root plus a fixed path, so a change to API_END_POINT_GATEWAY
        // moves this call too.
        new NetOperate<OnlineH5ActivityResult>(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.csearch.clam.mboxes-recommend-job-url")
                .param(param)
                .doRequestV1(callBack, OnlineH5ActivityResult.class);
    }

    /**
     * Sends the window call and discards both the response and any error. The caller gets no
     * signal either way.
     */
    public void getWindowCall(WindowCheckParam param) {
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_WINDOW_CALL)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {

                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {

                    }
                }, BaseResult.class);
    }

    /**
     * 清空头衔
     */
    public void cleanJobTitle(CleanJobtitleParam cleanJobtitleParam, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // The reply is parsed only as BaseResult, so the callback sees the base status fields.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_CLEAN_JOBTITLE)
                .param(cleanJobtitleParam)
                .doRequestV1(callBack, BaseResult.class);
    }

    /**
     * 判断用户工作经历是否需要更新头衔
     */
    public void getUpdateJobTitle(NeedUpdateJobTitleParam updateJobTitleParam, NetOperate.SimpleRequestCallBack<NeedUpdateJobTitleResult> callBack) {
        // The callback and result class are attached through callBack(), and the no-argument
        // doRequestV1() then sends the request. Elsewhere in this class both are passed to
        // doRequestV1 directly.
        new NetOperate<NeedUpdateJobTitleResult>(getContext())
                .param(updateJobTitleParam)
                .urlV1(BaseUrlConstants.GATE_WAY_NEED_UPDATE_JOBTITLE)
                .callBack(callBack, NeedUpdateJobTitleResult.class)
                .doRequestV1();
    }

    public void getAgreementPopup(NetOperate.SimpleRequestCallBack<AgreementPopResult> callBack) {
        // No parameter is set, so the agreement pop-up is requested with the URL alone.
        new NetOperate<AgreementPopResult>(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.pupa.public.get-agreement-popup")
                .doRequestV1(callBack, AgreementPopResult.class);
    }

    /**
     * Accepts a RequestCallbackAdapter, which doRequestV1 takes in the same position as the
     * SimpleRequestCallBack used by the other methods.
     */
    public void checkWindowBatch(WindowCheckBatchParam windowCheckBatchParam, RequestCallbackAdapter<WindowCheckBatchResult> callback) {
        new NetOperate<WindowCheckBatchResult>(getContext())
                .param(windowCheckBatchParam)
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.pupa.user.batch-check-window")
                .doRequestV1(callback, WindowCheckBatchResult.class);

    }
}
