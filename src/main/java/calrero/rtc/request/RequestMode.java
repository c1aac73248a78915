/*
 * Sends four kinds of HTTP calls for a video room: enter-room permission, error collection, token
 * renewal and a join-room-success report. Each outcome is reported through a RequestCallback.
 * Every public method follows the same order: it checks the host with isValidHost, picks the URL,
 * logs when debug is on, and sends through NetOperate with the class the reply is parsed into.
 * Server replies go through success(), which hands them on only when flag is 1. Transport errors
 * go through callbackFiled. The three fields are set once in the constructor and shared by every
 * call.
 */
package calrero.rtc.request;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.commonconfig.model.LPLiveHostModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.StringUtils;

import calrero.rtc.config.LPRTCCommonUrlConfig;
import calrero.rtc.log.LogUtil;
import calrero.rtc.param.LPRTCCommonJoinRoomInfo;
import calrero.rtc.param.LPRTCEnterRoomPermissionParam;
import calrero.rtc.param.LPRTCErrorCollectParam;
import calrero.rtc.param.LPRTCJoinRoomSuccessParam;
import calrero.rtc.param.LPRTCRenewTokenInfo;
import calrero.rtc.param.LPRTCRenewTokenParam;
import calrero.rtc.request.result.LPRTCRenewTokenResult;
import calrero.rtc.request.result.LPRTCRoomPermissionResult;

/**
 * 功能 ：请求发送对象.
 */
public class RequestMode {

    /**
     * Passed to each new NetOperate; one is created per request.
     */
    private Context context;
    /**
     * Supplies gatewayHost for every default URL; a null model makes every call fail before any
     * network work.
     */
    private LPLiveHostModel hostModel;
    /**
     * May be null, in which case the two methods that consult it use their default gateway paths.
     */
    private LPRTCCommonUrlConfig urlConfig;

    /**
     * Stores the references as given; null urlConfig is allowed, while null hostModel makes every
     * method report "-1" through onFailed.
     */
    public RequestMode(Context context, LPLiveHostModel hostModel, LPRTCCommonUrlConfig config) {
        this.context = context;
        this.hostModel = hostModel;
        this.urlConfig = config;
    }


    /**
     * On success the callback gets only the data part of the parsed LPRTCRoomPermissionResult, not
     * the whole reply.
     */
    public void getEnterRoomPermission(LPRTCEnterRoomPermissionParam param, final RequestCallback<LPRTCCommonJoinRoomInfo> callback) {
        // Fails synchronously with code "-1" and sends nothing; callback is dereferenced here
        // without a null check, so it must be non-null.
        if (!isValidHost(hostModel)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        String url = null;
        if (null != urlConfig) {
            url = urlConfig.getJoinRoomPermissionUrl();
        }
        // TextUtils.isEmpty treats null and "" alike, so a null config and an empty configured URL
        // both fall back to the gateway path.
        if (TextUtils.isEmpty(url)) {
            url = hostModel.gatewayHost + "/api/com.calrero.tdvideo.security.v2.get-enter-room-permission";
        }
        if (LogUtil.isIsDebug()) {
            LogUtil.log("getEnterRoomPermission ## url is " + url);
            LogUtil.log("getEnterRoomPermission ## param is  " + param);
        }
        // The response class argument tells NetOperate what to parse the reply into; doRequestV1
        // starts the call, and the outcome arrives through one of the two overrides below.
        new NetOperate(context).<LPRTCRoomPermissionResult>urlV1(url).param(param).callBack(new NetOperate.SimpleRequestCallBack<LPRTCRoomPermissionResult>() {
            @Override
            public void onResponse(LPRTCRoomPermissionResult result) {
                if (LogUtil.isIsDebug()) {
                    LogUtil.log("getEnterRoomPermission ## onResponse ## " + result.toString());
                }
                // success() has already called onFailed when it returns false, so one reply never
                // triggers both onSuccess and onFailed.
                if (success(result, callback)) {
                    callback.onSuccess(result.data);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                if (LogUtil.isIsDebug()) {
                    LogUtil.log("getEnterRoomPermission ## onErrorResponse ## " + errorProxy.msgcode);
                }
                callbackFiled(errorProxy, callback);
            }
        }, LPRTCRoomPermissionResult.class).doRequestV1();
    }

    /**
     * Unlike the permission and token calls, this URL is never taken from urlConfig; on success
     * the callback receives the whole BaseResult.
     */
    public void collectionError(LPRTCErrorCollectParam param, final RequestCallback<BaseResult> callback) {
        if (!isValidHost(hostModel)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        if (LogUtil.isIsDebug()) {
            LogUtil.log("collectionError ## url is " + hostModel.gatewayHost + "/api/com.calrero.tdvideo.video-task.save-error-collect");
            LogUtil.log("collectionError ## param is  " + param);
        }
        // The same URL string is built here and in the debug log above, so a path change must be
        // made in both places.
        new NetOperate(context).<BaseResult>urlV1(hostModel.gatewayHost + "/api/com.calrero.tdvideo.video-task.save-error-collect").param(param).callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if (LogUtil.isIsDebug()) {
                    LogUtil.log("collectionError ## onResponse ## " + result.toString());
                }
                if (success(result, callback)) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                if (LogUtil.isIsDebug()) {
                    LogUtil.log("collectionError ## onErrorResponse ## " + errorProxy.msgcode);
                }
                callbackFiled(errorProxy, callback);
            }
        }, BaseResult.class).doRequestV1();
    }

    /**
     * Mirrors getEnterRoomPermission: a configured URL wins when non-empty, and the callback
     * receives only the data field of LPRTCRenewTokenResult.
     */
    public void renewToken(LPRTCRenewTokenParam param, final RequestCallback<LPRTCRenewTokenInfo> callback) {
        if (!isValidHost(hostModel)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        String url = null;
        if (null != urlConfig) {
            url = urlConfig.getRenewTokenUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = hostModel.gatewayHost + "/api/com.calrero.tdvideo.security.renew-agora-token";
        }
        if (LogUtil.isIsDebug()) {
            LogUtil.log("renewToken ## url is " + url);
            LogUtil.log("renewToken ## param is  " + param);
        }
        new NetOperate(context).<LPRTCRenewTokenResult>urlV1(url).param(param).callBack(new NetOperate.SimpleRequestCallBack<LPRTCRenewTokenResult>() {
            @Override
            public void onResponse(LPRTCRenewTokenResult result) {
                if (LogUtil.isIsDebug()) {
                    LogUtil.log("renewToken ## onResponse ## " + result.toString());
                }
                if (success(result, callback)) {
                    // Hands over result.data rather than the reply wrapper.
                    callback.onSuccess(result.data);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                if (LogUtil.isIsDebug()) {
                    LogUtil.log("renewToken ## onErrorResponse ## " + errorProxy.msgcode);
                }
                callbackFiled(errorProxy, callback);
            }
        }, LPRTCRenewTokenResult.class).doRequestV1();
    }

    /**
     * Always uses the fixed gateway path and passes the whole BaseResult to onSuccess.
     */
    public void joinRoomSuccess(LPRTCJoinRoomSuccessParam param, final RequestCallback<BaseResult> callback) {
        if (!isValidHost(hostModel)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        if (LogUtil.isIsDebug()) {
            LogUtil.log("joinRoomSuccess ## url is " + hostModel.gatewayHost + "/api/com.calrero.tdvideo.room.join-rtc-room-succeed");
            LogUtil.log("joinRoomSuccess ## param is  " + param);
        }
        // The path here must match the one in the log line above when it is changed.
        new NetOperate(context).<BaseResult>urlV1(hostModel.gatewayHost + "/api/com.calrero.tdvideo.room.join-rtc-room-succeed").param(param).callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if (LogUtil.isIsDebug()) {
                    LogUtil.log("joinRoomSuccess ## onResponse ## " + result.toString());
                }
                if (success(result, callback)) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                if (LogUtil.isIsDebug()) {
                    LogUtil.log("joinRoomSuccess ## onErrorResponse ## " + errorProxy.msgcode);
                }
                callbackFiled(errorProxy, callback);
            }
        }, BaseResult.class).doRequestV1();
    }

    /**
     * Treats flag 1 as success; any other value, for example 0, sends result.code and result.msg
     * to onFailed and returns false. The raw RequestCallback type lets this one helper serve
     * callbacks of every result type.
     */
    private boolean success(BaseResult result, RequestCallback callback) {
        if (result.flag == 1) {
            return true;
        } else {
            if (null != callback) {
                callback.onFailed(result.code, result.msg);
            }
            return false;
        }
    }

    /**
     * True when the model exists and either proxyHost or gatewayHost is non-blank. Default URLs
     * are built from gatewayHost alone.
     */
    private boolean isValidHost(LPLiveHostModel hostModel) {
        return null != hostModel && (!StringUtils.isBlank(hostModel.proxyHost)
                || !StringUtils.isBlank(hostModel.gatewayHost));
    }

    /**
     * Converts the numeric msgcode to a string with String.valueOf and takes the text from
     * getMessage. A null errorProxy yields "-1" with a generic message, and a null callback is
     * ignored.
     */
    private void callbackFiled(HttpErrorProxy errorProxy, RequestCallback callback) {
        if (null != callback) {
            if (null != errorProxy) {
                callback.onFailed(String.valueOf(errorProxy.msgcode), errorProxy.getMessage());
            } else {
                callback.onFailed("-1", "获取失败");
            }
        }
    }
}
