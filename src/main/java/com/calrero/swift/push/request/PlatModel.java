/*
 * Sends the push-channel requests to the platform API: channel status, token registration, token
 * logout, the push on/off switch and phone config. Each method builds a parameter object and logs
 * the URL and parameters when LogUtil debug is on. It then runs a fresh NetOperate against
 * Constants.getBaseUrl() plus a fixed path, with a timeout of 20000. Each callback reduces the
 * outcome to the PlatListener: a null result or flag 0 calls onFailed, any other result calls
 * onSuccess, and a transport error calls onFailed.
 */
package com.calrero.swift.push.request;

import android.content.Context;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.push.log.LogUtil;
import com.calrero.swift.push.request.param.LogoutParam;
import com.calrero.swift.push.request.param.PlatParam;
import com.calrero.swift.push.request.param.SenTokenParam;
import com.calrero.swift.push.request.param.SwitchPushParam;
import com.calrero.swift.push.request.result.ConfigResult;
import com.calrero.swift.push.request.result.PlatResult;
import com.calrero.swift.push.request.result.PushSwitchResult;
import com.calrero.swift.push.util.Constants;

public class PlatModel {

    /**
     * Result callback for every request here; each response or error calls exactly one of
     * onSuccess or onFailed, so a caller cannot tell a server rejection from a network error.
     */
    public interface PlatListener<T> {
        void onSuccess(T result);

        void onFailed();
    }

    /**
     * 20 * 1000 = 20000, passed to reqTimeout for every request built here.
     */
    private static final int TIME_OUT = 20 * 1000;
    /**
     * Kept from construction and handed to each new NetOperate; no other state is kept between
     * calls.
     */
    private Context _context;

    public PlatModel(Context context) {
        this._context = context;
    }

    /**
     * 获取平台连通状态
     */
    public void getStatus(int plat, final PlatListener<PlatResult> listener) {
        PlatParam request = new PlatParam(plat);
        // Logging is guarded here because showLog writes whenever it is called.
        if (LogUtil.isDebug()) {
            LogUtil.showLog("getStatus()#url#" + Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.get-channel-status");
            LogUtil.showLog("getStatus()#param#" + request);
        }
        // A new NetOperate is built for each call, chaining the URL, the body, the callback with
        // its result class and the timeout before doRequestV1 sends it.
        new NetOperate<>(_context)
                .urlV1(Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.get-channel-status")
                .param(request)
                .callBack(new NetOperate.SimpleRequestCallBack<PlatResult>() {
                    @Override
                    public void onResponse(PlatResult result) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("getStatus()#onResponse#" + result);
                        }
                        // Flag 0 counts as a failure even though a body arrived; any non-zero
                        // flag, for example 1, passes the full PlatResult through as success.
                        if (result == null || result.flag == 0) {
                            listener.onFailed();
                        } else {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("getStatus()#onErrorResponse#" + errorProxy.msgcode);
                        }
                        // Transport or HTTP errors end the same way as a flag-0 response, so the
                        // listener hears back in both cases.
                        listener.onFailed();
                    }
                }, PlatResult.class).reqTimeout(TIME_OUT)
                .doRequestV1();
    }

    /**
     * Registers a device token (registerId) with the platform; type is sent alongside it in
     * SenTokenParam, and on success the listener gets the raw BaseResult.
     */
    public void register(String registerId, int type, final PlatListener<BaseResult> listener) {
        SenTokenParam request = new SenTokenParam(registerId, type);
        if (LogUtil.isDebug()) {
            LogUtil.showLog("register()#url#" + Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.register-token");
            LogUtil.showLog("register()#param#" + request);
        }
        new NetOperate<>(_context)
                .urlV1(Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.register-token")
                .param(request)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("register()#onResponse#" + baseResult);
                        }
                        // Same rule as getStatus: a null result or flag 0 fails, and anything else
                        // succeeds.
                        if (baseResult == null || baseResult.flag == 0) {
                            listener.onFailed();
                        } else {
                            listener.onSuccess(baseResult);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("register()#onErrorResponse#" + errorProxy.msgcode);
                        }
                        listener.onFailed();
                    }
                }, BaseResult.class).reqTimeout(TIME_OUT)
                .doRequestV1();
    }

    /**
     * Unregisters the given token; only the id is sent, and on success the listener gets the
     * BaseResult unchanged.
     */
    public void logout(String registerId, final PlatListener<BaseResult> listener) {
        LogoutParam request = new LogoutParam(registerId);
        if (LogUtil.isDebug()) {
            LogUtil.showLog("logout()#url#" + Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.logout-token");
            LogUtil.showLog("logout()#param#" + request);
        }
        new NetOperate<>(_context)
                .urlV1(Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.logout-token")
                .param(request)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("logout()#onResponse#" + result);
                        }
                        if (result == null || result.flag == 0) {
                            listener.onFailed();
                        } else {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("logout()#onErrorResponse#" + errorProxy.msgcode);
                        }
                        listener.onFailed();
                    }
                }, BaseResult.class).reqTimeout(TIME_OUT)
                .doRequestV1();
    }

    /**
     * Turns push on or off for a token; unlike the other methods, success passes only the nested
     * result.data rather than the whole PushSwitchResult.
     */
    public void switchPush(String registerId, final boolean switchState, final PlatListener<PushSwitchResult.Data> listener) {
        // The boolean is inverted into a string code: true sends "0" and false sends "1".
        SwitchPushParam request = new SwitchPushParam(registerId, switchState == true ? "0" : "1");
        if (LogUtil.isDebug()) {
            LogUtil.showLog("switchPush()#url#" + Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.register-switch");
            LogUtil.showLog("switchPush()#param#" + request);
        }
        new NetOperate<>(_context)
                .urlV1(Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.register-switch")
                .param(request)
                .callBack(new NetOperate.SimpleRequestCallBack<PushSwitchResult>() {
                    @Override
                    public void onResponse(PushSwitchResult result) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("switchPush()#onResponse#" + result);
                        }
                        if (result == null || result.flag == 0) {
                            listener.onFailed();
                        } else {
                            // Only the inner data reaches the listener; the outer flag has already
                            // been checked above.
                            listener.onSuccess(result.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("switchPush()#onErrorResponse#" + errorProxy.msgcode);
                        }
                        listener.onFailed();
                    }
                }, PushSwitchResult.class).reqTimeout(TIME_OUT)
                .doRequestV1();
    }

    /**
     * Fetches the phone configuration; no param call is made on the builder, and on success the
     * listener gets the whole ConfigResult.
     */
    public void getConfig(final PlatListener<ConfigResult> listener) {
        if (LogUtil.isDebug()) {
            LogUtil.showLog("getConfig()#url#" + Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.get-tel-config");
        }
        new NetOperate<>(_context)
                .urlV1(Constants.getBaseUrl() + "/api/com.calrero.cbp.touchway.get-tel-config")
                .callBack(new NetOperate.SimpleRequestCallBack<ConfigResult>() {
                    @Override
                    public void onResponse(ConfigResult result) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("getConfig()#onResponse#" + result);
                        }
                        // As elsewhere, flag 0 is treated the same as a missing body.
                        if (result == null || result.flag == 0) {
                            listener.onFailed();
                        } else {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog("getConfig()#onErrorResponse#" + errorProxy.msgcode);
                        }
                        // A failed config fetch gives the listener no error detail; msgcode is
                        // written only to the log, and only in debug mode.
                        listener.onFailed();
                    }
                }, ConfigResult.class).reqTimeout(TIME_OUT)
                .doRequestV1();
    }
}
