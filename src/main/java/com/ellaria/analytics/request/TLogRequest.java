/*
 * Sends analytics log uploads, plus circle query, create-or-update and suggestion calls, over HTTP
 * through one process-wide instance. Each method builds a fresh NetOperate bound to the
 * application context, points it at a URL from LPAnalyticsConstant, attaches the parameter object
 * and runs the request with an anonymous callback. A response counts as success only when its flag
 * equals 1. Any other flag, and any transport error, becomes a failure call on the caller's
 * callback. The only state shared between calls is the application context captured once at
 * construction.
 */
package com.ellaria.analytics.request;

import android.content.Context;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.ellaria.analytics.LPAnalyticsConstant;
import com.ellaria.analytics.circle.TlogCallBack;
import com.ellaria.analytics.circle.TlogUploadCallBack;
import com.ellaria.analytics.circle.model.AddOrUpdateResult;
import com.ellaria.analytics.circle.model.CircleQueryParam;
import com.ellaria.analytics.circle.model.CircleQueryResult;
import com.ellaria.analytics.circle.model.CircleUploadParam;
import com.ellaria.analytics.circle.model.SuggestParam;
import com.ellaria.analytics.circle.model.SuggestResult;
import com.ellaria.analytics.request.inter.Request;
import com.ellaria.analytics.util.ContextTool;
import com.ellaria.analytics.util.TLogUtils;

public class TLogRequest {

    private final Context mContext;

    /**
     * Holder class: the singleton is built on the first call to getInstance, under the JVM's
     * class-initialization lock, so only one instance is ever created.
     */
    private static class INNER {
        private static final TLogRequest request = new TLogRequest();
    }

    public static TLogRequest getInstance() {
        return INNER.request;
    }

    /**
     * ContextTool.initContext must have run before the first getInstance call; otherwise
     * getAppContext throws and the holder class fails to initialize. Calling getApplicationContext
     * keeps a long-lived context that does not hold on to an activity.
     */
    private TLogRequest() {
        mContext = ContextTool.getAppContext().getApplicationContext();
    }

    /**
     * Posts the bean from request.getUploadDataBean() to the log upload URL. On flag 1 the caller
     * gets onSuccess(request) and then onFinish(true). On any other flag, or on a network error,
     * it gets only onFinish(false), with no code or message. onFinish is the one call made on
     * every outcome.
     */
    public void uploadData(Request request, TlogUploadCallBack<Request> callBack) {
        NetOperate<BaseResult> operate = new NetOperate<>(mContext);
        operate.urlV1(LPAnalyticsConstant.getAppTLogUrl())
                .param(request.getUploadDataBean())
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        TLogUtils.log("startUpload # onResponse #" + result);
                        if (result.flag == 1) {
                            callBack.onSuccess(request);
                            callBack.onFinish(true);
                        } else {
                            callBack.onFinish(false);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy err) {
                        TLogUtils.log("startUpload # onErrorResponse #" + err.msgcode + "  ---  " + err.getMessage());
                        callBack.onFinish(false);
                    }
                }, BaseResult.class)
                .doRequestV1();
    }

    /**
     * Uses the same URL and body source as uploadData but reports through TlogCallBack. It calls
     * onSuccess with the same request object on flag 1, otherwise onFailed with the server's code
     * and msg. There is no finish call.
     */
    public void uploadRealTimeData(LPTLogManager.TLogAutoStringRequest request, TlogCallBack<LPTLogManager.TLogAutoStringRequest> callBack) {
        NetOperate<BaseResult> operate = new NetOperate<>(mContext);
        operate.urlV1(LPAnalyticsConstant.getAppTLogUrl())
                .param(request.getUploadDataBean())
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        TLogUtils.log("startUploadRealtime # onResponse #" + result);
                        if (result.flag == 1) {

                            callBack.onSuccess(request);

                        } else {

                            callBack.onFailed(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy err) {
                        TLogUtils.log("startUploadRealtime # onErrorResponse #" + err.msgcode + "  ---  " + err.getMessage());
                        // The transport error's numeric msgcode is turned into a string so both
                        // failure paths share onFailed's string code; for example, msgcode 500
                        // becomes "500".
                        callBack.onFailed(err.msgcode + "", err.getMessage());

                    }
                }, BaseResult.class)
                .doRequestV1();
    }

    /**
     * Unlike the upload methods, the callback goes straight into doRequestV1 together with the
     * result class. On flag 1 the parsed CircleQueryResult itself is passed to onSuccess.
     */
    public void queryTLog(CircleQueryParam param, TlogCallBack<CircleQueryResult> callBack) {

        NetOperate<CircleQueryResult> operate = new NetOperate<>(mContext);
        operate.urlV1(LPAnalyticsConstant.getMammothUrl("/xpath/queryAppTlog.json"))
                .param(param)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<CircleQueryResult>() {
                    @Override
                    public void onResponse(CircleQueryResult result) {
                        TLogUtils.log("queryTLog # onResponse #" + result);

                        if (result.flag == 1) {

                            callBack.onSuccess(result);

                        } else {

                            callBack.onFailed(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy err) {

                        TLogUtils.log("queryTLog # onErrorResponse #" + err.msgcode + "  ---  " + err.getMessage());
                        callBack.onFailed(err.msgcode + "", err.getMessage());
                    }
                }, CircleQueryResult.class);
    }

    /**
     * Sends a CircleUploadParam to the create-or-update endpoint. Success and failure are mapped
     * as in queryTLog, with AddOrUpdateResult as the parsed type.
     */
    public void createOrUpdateTlog(CircleUploadParam param, TlogCallBack<AddOrUpdateResult> callBack) {

        NetOperate<AddOrUpdateResult> operate = new NetOperate<>(mContext);
        operate.urlV1(LPAnalyticsConstant.getMammothUrl("/appTlogQx/createOrUpdateAppTlog.json"))
                .param(param)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<AddOrUpdateResult>() {
                    @Override
                    public void onResponse(AddOrUpdateResult result) {
                        TLogUtils.log("queryTLog # onResponse #" + result);

                        if (result.flag == 1) {

                            callBack.onSuccess(result);

                        } else {

                            callBack.onFailed(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy err) {

                        TLogUtils.log("queryTLog # onErrorResponse #" + err.msgcode + "  ---  " + err.getMessage());
                        callBack.onFailed(err.msgcode + "", err.getMessage());
                    }
                }, AddOrUpdateResult.class);
    }

    /**
     * On flag 1 the whole SuggestResult is handed back; failures take the same code-and-message
     * path as the other query calls.
     */
    public void suggestTlog(SuggestParam param, TlogCallBack<SuggestResult> callBack) {
        NetOperate<SuggestResult> operate = new NetOperate<>(mContext);
        operate.urlV1(LPAnalyticsConstant.getMammothUrl("/xpath/appTlogSuggestion.json"))
                .param(param)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<SuggestResult>() {
                    @Override
                    public void onResponse(SuggestResult result) {
                        TLogUtils.log("suggestTlog # onResponse #" + result);

                        if (result.flag == 1) {

                            callBack.onSuccess(result);

                        } else {

                            callBack.onFailed(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy err) {

                        TLogUtils.log("queryTLog # onErrorResponse #" + err.msgcode + "  ---  " + err.getMessage());
                        callBack.onFailed(err.msgcode + "", err.getMessage());
                    }
                }, SuggestResult.class);
    }
}
