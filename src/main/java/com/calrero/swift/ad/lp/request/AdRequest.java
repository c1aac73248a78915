/*
 * A process-wide client for three SDK endpoints: loading an ad by op code and image ratio,
 * uploading a log entry, and submitting survey answers. Each call first checks that LPAdSDKManager
 * has a client, and if not reports code "-1" through the callback. It then builds the URL from the
 * client host plus a fixed path and sends a param bean through NetOperate. Results come back
 * through DataCallback. For the log and survey calls, a response counts as success only when its
 * flag is 1. loadAdInfo passes any parsed response straight through. The request logging runs only
 * when LogUtil reports debug mode.
 */
package com.calrero.swift.ad.lp.request;

import android.content.Context;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.swift.ad.LPAdSDKManager;
import com.calrero.swift.ad.lp.request.param.GetAdParam;
import com.calrero.swift.ad.lp.request.param.LogInfo;
import com.calrero.swift.ad.lp.request.param.LogV2Param;
import com.calrero.swift.ad.lp.request.param.NpsParam;
import com.calrero.swift.ad.lp.request.result.AdResult;
import com.calrero.swift.ad.lp.util.LogUtil;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class AdRequest {

    /**
     * This is the application context, kept for the singleton's whole lifetime, so no activity is
     * held.
     */
    private final Context context;
    private AdRequest() {
        context = CommToolAppDelegate.getAppContext().getApplicationContext();
    }

    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class INNER {
        private static final AdRequest request = new AdRequest();
    }


    public static AdRequest getInstance() {
        return INNER.request;
    }

    /**
     *
     * @param opCode  广告标识符 ，key
     * @param ratio 广告图尺寸比例 ，图片内容宽/高，图片内容不包含内容补齐的尺寸
     */
    public void loadAdInfo(final String opCode, double ratio, final DataCallback<AdResult> callback) {
        // The guard needs a non-null callback, because the failure is reported through it. The
        // method then returns without a request.
        if (LPAdSDKManager.getClient() == null) {
            callback.onFailed("-1", "LPAdSDKManager not init");
            return;
        }
        // A ratio of zero or less is sent as "0". Otherwise String.valueOf is used, so 1.5 becomes
        // "1.5" and 2 becomes "2.0".
        GetAdParam requestParam = new GetAdParam(opCode, ratio <= 0 ? "0" : String.valueOf(ratio));
        if (LogUtil.isDebug()) {
            LogUtil.showLog("loadAdInfo # url #" + LPAdSDKManager.getClient().getHost() + "/api/com.calrero.cbp.baizhong.op.v2-show-4app");
            LogUtil.showLog("loadAdInfo # param #" + requestParam.toString());
        }
        new NetOperate<>(context).urlV1(LPAdSDKManager.getClient().getHost() + "/api/com.calrero.cbp.baizhong.op.v2-show-4app")
                .param(requestParam)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<AdResult>() {
                    @Override
                    public void onResponse(AdResult response) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("loadAdInfo  #  OPCode = " + opCode + " # onResponse # " + response);
                        }
                        // Unlike the other two calls, there is no flag check here, so the caller
                        // must inspect AdResult.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("loadAdInfo #  OPCode = " + opCode + " #onErrorResponse #" + error.msgcode + "  ---  " + error.getMessage());
                        }
                        // Concatenating with an empty string turns msgcode into the String code
                        // that the callback expects.
                        callback.onFailed("" + error.msgcode, error.getMessage());
                    }

                }, AdResult.class, null, false);
    }


    /**
     *
     * @param logInfo 日志内容
     * @param callback  回调
     */
    public void uploadLog(LogInfo logInfo, final DataCallback<BaseResult> callback) {
        // This uses the same initialisation guard and "-1" failure as loadAdInfo.
        if (LPAdSDKManager.getClient() == null) {
            callback.onFailed("-1", "LPAdSDKManager not init");
            return;
        }
        if (LogUtil.isDebug()) {
            LogUtil.showLog("loadAdInfo # url #" + LPAdSDKManager.getClient().getHost() + "/api/com.calrero.cbp.baizhong.op.v2-log-4app");
            LogUtil.showLog("loadAdInfo # param #" + new LogV2Param(logInfo).toString());
        }
        // The LogInfo is wrapped in a LogV2Param, which sends it as the appLog parameter.
        new NetOperate<>(context).urlV1(LPAdSDKManager.getClient().getHost() + "/api/com.calrero.cbp.baizhong.op.v2-log-4app")
                .param(new LogV2Param(logInfo))
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("uploadLog # onResponse #" + response);
                        }
                        // Only flag 1 counts as success. Any other value passes the server's own
                        // code and msg to onFailed.
                        if (response.flag == 1) {
                            callback.onSuccess(response);
                        }else {
                            callback.onFailed(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("loadAdInfo # onErrorResponse #" + error.msgcode + "  ---  " + error.getMessage());
                        }
                        callback.onFailed("" + error.msgcode, error.getMessage());
                    }
                }, BaseResult.class)
                .doRequestV1();
    }



    /**
     * 提交调查问卷答案
     */
    public void confirmAnswer(NpsParam npsParam, final DataCallback<BaseResult> callback) {
        // This uses the same initialisation guard as the other requests, so a missing client never
        // starts a network call.
        if (LPAdSDKManager.getClient() == null) {
            callback.onFailed("-1", "LPAdSDKManager not init");
            return;
        }
        if (LogUtil.isDebug()) {
            LogUtil.showLog("confirmAnswer # gateway url #" + LPAdSDKManager.getClient().getHost() + "/api/com.calrero.cbp.baizhong.wj.submit-wj");
            LogUtil.showLog("confirmAnswer # param #" + npsParam.toString());
        }
        new NetOperate<>(context).urlV1(LPAdSDKManager.getClient().getHost() + "/api/com.calrero.cbp.baizhong.wj.submit-wj")
                .param(npsParam)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("confirmAnswer # onResponse #" + response);
                        }
                        // The server's flag decides the outcome, just as in uploadLog.
                        if (response.flag == 1) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailed(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("confirmAnswer # onErrorResponse #" + error.msgcode + "  ---  " + error.getMessage());
                        }
                        callback.onFailed("" + error.msgcode, error.getMessage());
                    }
                }, BaseResult.class)
                .doRequestV1();
    }

}
