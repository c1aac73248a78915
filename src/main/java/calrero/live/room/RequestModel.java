/*
 * Sends the live room's chat requests to a configured server and reports each outcome through an
 * LPRoomRequestCallback: the login info for Tencent IM, entering and leaving a group chat, normal
 * or reply messages, custom command messages, history, an online heartbeat and image upload.
 * setHost must be called first, and usually setLiveAuthToken as well. Each request other than
 * uploadFile checks the host with isValidHost, takes its URL from urlConfig or falls back to
 * gatewayHost plus a fixed path, and copies the stored token onto its param. Responses pass
 * through success, which lets only flag 1 reach onSuccess, and transport errors pass through
 * callbackFiled. uploadFile instead skips the host check, posts a multipart body through a
 * separate client and judges the result itself.
 */
package calrero.live.room;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.commonconfig.model.LPLiveHostModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.impl.HttpClientFactory;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.httpclient.inters.okhttp.OkMultipartBody;
import com.calrero.swift.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import calrero.live.room.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.MsgBody;
import calrero.live.room.param.LPLiveEnterChatGroupParam;
import calrero.live.room.param.LPLiveHistoryMsgV1Param;
import calrero.live.room.param.LPLiveLeaveChatGroupParam;
import calrero.live.room.param.LPLiveLoginTXIMParam;
import calrero.live.room.param.LPLiveMemberOnlineParam;
import calrero.live.room.param.LPLiveSendCmdMsgParam;
import calrero.live.room.param.LPLiveSendMsgParam;
import calrero.live.room.result.LPLiveGroupInfo;
import calrero.live.room.result.LPLiveGroupResult;
import calrero.live.room.result.LPLiveLoginTXIMInfo;
import calrero.live.room.result.LPLiveLoginTXIMResult;
import calrero.live.room.result.LPLiveMsgListInfo;
import calrero.live.room.result.LPLiveMsgResult;
import calrero.live.room.result.LPLiveSendMsgData;
import calrero.live.room.result.LPLiveSendMsgResult;
import calrero.live.room.result.LPLiveUploadFileInfo;
import calrero.live.room.result.LPLiveUploadFileResult;
import calrero.live.utils.FileMultiEntity;
import calrero.live.utils.Utils;

/**
 * 网络请求模块
 */

class RequestModel
{
    /**
     * Handed to every NetOperate these methods build; stays null until setHost runs.
     */
    private Context context;
    /**
     * When true, each request logs its URL and param, and each response or error, through
     * Utils.log; it changes no request behaviour.
     */
    private boolean debug = false;
    /**
     * Optional per-endpoint URL overrides; a null config or an empty URL from it makes the method
     * fall back to its built-in path.
     */
    private LPLiveRoomUrlConfig urlConfig;
    /**
     * Passes isValidHost when non-null with at least one non-blank proxyHost or gatewayHost;
     * getUrl builds default URLs from gatewayHost, and uploadFile from proxyHost.
     */
    private LPLiveHostModel host;
    /**
     * Starts empty and is copied onto each param when the request is built, so a later
     * setLiveAuthToken only affects requests made after it.
     */
    private String liveAuthToken = "";

    /**
     * Stores the three values without checking them; validity is judged per request by
     * isValidHost, so a bad host surfaces as an onFailed("-1", ...) on the first call.
     */
    public void setHost(Context context, LPLiveHostModel host, LPLiveRoomUrlConfig urlConfig) {
        this.context = context;
        this.host = host;
        this.urlConfig = urlConfig;
    }

    public void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * The token is read at request time, so call this before any request that needs it.
     */
    public void setLiveAuthToken(String liveAuthToken) {
        this.liveAuthToken = liveAuthToken;
    }

    /**
     * 获取腾讯IM登录相关信息
     */
    public void getTXIMInfo(final LPRoomRequestCallback<LPLiveLoginTXIMInfo> callback) {
        // callback is used here without a null check, so every caller must pass a non-null
        // callback even though the response path tolerates null.
        if (!isValidHost(host)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        } else {
            // URL choice: the configured getLoginTXIMInfoUrl wins if non-empty; otherwise the
            // default path is appended to gatewayHost.
            String url = null;
            if (urlConfig != null) {
                url = urlConfig.getLoginTXIMInfoUrl();
            }
            if (TextUtils.isEmpty(url)) {
                url = getUrl("/api/com.calrero.tdvideo.security.get-login-im-info");
            }

            // This endpoint takes no caller param, so a fresh one is built carrying only the
            // token.
            LPLiveLoginTXIMParam param = new LPLiveLoginTXIMParam();
            param.liveAuthToken = liveAuthToken;

            if (debug) {
                Utils.log("method#getTXIMInfo,url#" + url);
                Utils.log("method#getTXIMInfo,param#" + param.toString());
            }

            // The result class passed with the callback tells NetOperate what to parse the
            // response into; doRequestV1 then sends the request and later calls one of the two
            // callbacks below.
            new NetOperate<LPLiveLoginTXIMResult>(context).urlV1(url).param(param).
                    callBack(new NetOperate.SimpleRequestCallBack<LPLiveLoginTXIMResult>() {
                        @Override
                        public void onResponse(LPLiveLoginTXIMResult result) {
                            if (debug) {
                                Utils.log("method#getTXIMInfo,onResponse#" + result.toString());
                            }

                            // When flag is not 1, success has already called onFailed with the
                            // server's code and msg, so nothing more happens here.
                            if (success(result, callback)) {
                                if (callback != null) {
                                    callback.onSuccess(result.data);
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy proxy) {
                            if (debug) {
                                Utils.log("method#getTXIMInfo,onErrorResponse#" + proxy.msgcode + " , "
                                        + proxy.networkResponse);
                            }

                            // Transport or HTTP failures reach the caller as onFailed with only
                            // proxy.msgcode as the code and an empty message.
                            callbackFiled(proxy, callback);
                        }
                    }, LPLiveLoginTXIMResult.class).doRequestV1();
        }
    }

    /**
     * 进入聊天室
     */
    public void enterChatGroup(LPLiveEnterChatGroupParam param, final LPRoomRequestCallback<LPLiveGroupInfo> callback) {
        // Same host check as getTXIMInfo; callback must be non-null to report the missing host.
        if (!isValidHost(host)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        String url = null;
        if (urlConfig != null) {
            url = urlConfig.getEnterGroupUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = getUrl("/api/com.calrero.tdvideo.groupchat.enter-group-chat");
        }

        // Writes the token into the caller's own param object, so param must be non-null and will
        // carry the token afterwards.
        param.liveAuthToken = liveAuthToken;

        if (debug) {
            Utils.log("method#enterChatGroup,url#" + url);
            Utils.log("method#enterChatGroup,param#" + param.toString());
        }

        new NetOperate<LPLiveGroupResult>(context).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<LPLiveGroupResult>() {
                    @Override
                    public void onResponse(LPLiveGroupResult result) {
                        if (debug) {
                            Utils.log("method#enterChatGroup,onResponse#" + result.toString());
                        }

                        // On flag 1 the callback gets result.data, the group info, not the wrapper
                        // result.
                        if (success(result, callback)) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) {
                        if (debug) {
                            Utils.log("method#enterChatGroup,onErrorResponse#" + proxy.msgcode + " , "
                                    + proxy.networkResponse);
                        }

                        callbackFiled(proxy, callback);
                    }
                }, LPLiveGroupResult.class).doRequestV1();

    }

    /**
     * 离开聊天室
     */
    public void leaveChatGroup(LPLiveLeaveChatGroupParam param, final LPRoomRequestCallback<LPLiveSendMsgResult> callback) {
        if (!isValidHost(host)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        String url = null;
        if (urlConfig != null) {
            url = urlConfig.getLeaveGroupUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = getUrl("/api/com.calrero.tdvideo.groupchat.leave-group-chat");
        }

        // The caller's param is mutated with the current token, as in enterChatGroup.
        param.liveAuthToken = liveAuthToken;

        if (debug) {
            Utils.log("method#leaveChatGroup,url#" + url);
            Utils.log("method#leaveChatGroup,param#" + param.toString());
        }

        new NetOperate<LPLiveSendMsgResult>(context).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<LPLiveSendMsgResult>() {
                    @Override
                    public void onResponse(LPLiveSendMsgResult result) {
                        if (debug) {
                            Utils.log("method#leaveChatGroup,onResponse#" + result.toString());
                        }

                        if (success(result, callback)) {
                            if (callback != null) {
                                // Unlike most methods here, the whole LPLiveSendMsgResult is
                                // handed on, matching the callback's type, rather than its data
                                // field.
                                callback.onSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) {
                        if (debug) {
                            Utils.log("method#leaveChatGroup,onErrorResponse#" + proxy.msgcode + " , "
                                    + proxy.networkResponse);
                        }

                        callbackFiled(proxy, callback);
                    }
                }, LPLiveSendMsgResult.class).doRequestV1();
    }

    /**
     * 发送普通消息
     */
    public void sendNormalMsg(LPLiveSendMsgParam param, final LPRoomRequestCallback<LPLiveSendMsgData> callback) {
        // Checked before anything else, so with an invalid host the replyId branch below is never
        // reached.
        if (!isValidHost(host)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        String url = null;
        if (urlConfig != null) {
            url = urlConfig.getSendMsgUrl();
        }
        if (TextUtils.isEmpty(url)) {
            // The reply endpoint is chosen only when no override URL is configured; with an
            // override, replies and plain messages share it. Example: replyId 0 goes to
            // send-message, replyId 12 goes to reply-message.
            if (param.replyId > 0) {//回复消息单独有接口
                url = getUrl("/api/com.calrero.tdvideo.groupchat.reply-message");
            } else {
                url = getUrl("/api/com.calrero.tdvideo.groupchat.send-message");
            }
        }

        // Token is stamped after URL choice; the order does not matter since neither step reads
        // the other.
        param.liveAuthToken = liveAuthToken;

        if (debug) {
            Utils.log("method#sendNormalMsg,url#" + url);
            Utils.log("method#sendNormalMsg,param#" + param.toString());
        }

        new NetOperate<LPLiveSendMsgResult>(context).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<LPLiveSendMsgResult>() {
                    @Override
                    public void onResponse(LPLiveSendMsgResult result) {
                        if (debug) {
                            Utils.log("method#sendNormalMsg,onResponse#" + result.toString());
                        }

                        if (success(result, callback)) {
                            // No null check on callback here, so a null callback would fail once
                            // success returns true; callers must pass one.
                            callback.onSuccess(result.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) {
                        if (debug) {
                            Utils.log("method#sendNormalMsg,onErrorResponse#" + proxy.msgcode + " , "
                                    + proxy.networkResponse);
                        }

                        callbackFiled(proxy, callback);
                    }
                }, LPLiveSendMsgResult.class).doRequestV1();
    }

    /**
     * 发送自定义cmd消息
     */
    public void sendCmdMsg(LPLiveSendCmdMsgParam param, final LPRoomRequestCallback<LPLiveSendMsgData> callback) {
        if (!isValidHost(host)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        String url = null;
        if (urlConfig != null) {
            url = urlConfig.getSendCmdMsgUrl();
        }
        if (TextUtils.isEmpty(url)) {
            // Default path used when no getSendCmdMsgUrl override is set.
            url = getUrl("/api/com.calrero.tdvideo.groupchat.send-custom-message");
        }

        param.liveAuthToken = liveAuthToken;

        if (debug) {
            Utils.log("method#sendCmdMsg,url#" + url);
            Utils.log("method#sendCmdMsg,param#" + param.toString());
        }

        new NetOperate<LPLiveSendMsgResult>(context).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<LPLiveSendMsgResult>() {
                    @Override
                    public void onResponse(LPLiveSendMsgResult result) {
                        if (debug) {
                            Utils.log("method#sendCmdMsg,onResponse#" + result.toString());
                        }

                        if (success(result, callback)) {
                            // As in sendNormalMsg, onSuccess receives result.data and callback is
                            // assumed non-null.
                            callback.onSuccess(result.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) {
                        if (debug) {
                            Utils.log("method#sendCmdMsg,onErrorResponse#" + proxy.msgcode + " , "
                                    + proxy.networkResponse);
                        }

                        callbackFiled(proxy, callback);
                    }
                }, LPLiveSendMsgResult.class).doRequestV1();
    }

    /**
     * 获取历史消息
     */
    public void getHistoryMsgV1(LPLiveHistoryMsgV1Param param, final LPRoomRequestCallback<LPLiveMsgListInfo> callback) {
        if (!isValidHost(host)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        String url = null;
        if (urlConfig != null) {
            url = urlConfig.getHistoryMsgV1Url();
        }
        if (TextUtils.isEmpty(url)) {
            // Default path used when no getHistoryMsgV1Url override is set.
            url = getUrl("/api/com.calrero.tdvideo.groupchat.list-history-message");
        }

        param.liveAuthToken = liveAuthToken;

        if (debug) {
            Utils.log("method#getHistoryMsgV1,url#" + url);
            Utils.log("method#getHistoryMsgV1,param#" + param.toString());
        }

        new NetOperate<LPLiveMsgResult>(context).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<LPLiveMsgResult>() {
                    @Override
                    public void onResponse(LPLiveMsgResult result) {
                        if (debug) {
                            Utils.log("method#getHistoryMsg,onResponse#" + result.toString());
                        }

                        // Server failures reach onFailed through success; only flag 1 hands
                        // result.data on.
                        if (success(result, callback)) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) {
                        if (debug) {
                            Utils.log("method#getHistoryMsg,onErrorResponse#" + proxy.msgcode + " , "
                                    + proxy.networkResponse);
                        }

                        callbackFiled(proxy, callback);
                    }
                }, LPLiveMsgResult.class).doRequestV1(false);
    }

    /**
     * 在线心跳
     */
    public void onlineHeart(LPLiveMemberOnlineParam param, final LPRoomRequestCallback<BaseResult> callback) {
        if (!isValidHost(host)) {
            callback.onFailed("-1", "请设置要访问的域名");
            return;
        }
        String url = null;
        if (urlConfig != null) {
            url = urlConfig.getOnLineHeartUrl();
        }
        if (TextUtils.isEmpty(url)) {
            // Default path used when no getOnLineHeartUrl override is set.
            url = getUrl("/api/com.calrero.tdvideo.groupchat.members-online-heart");
        }

        param.liveAuthToken = liveAuthToken;

        if (debug) {
            Utils.log("method#onlineHeart,url#" + url);
            Utils.log("method#onlineHeart,param#" + param.toString());
        }

        new NetOperate<BaseResult>(context).urlV1(url).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if (debug) {
                            Utils.log("method#onlineHeart,onResponse#" + result.toString());
                        }

                        if (success(result, callback)) {
                            if (callback != null) {
                                // The heartbeat has no payload type, so the bare BaseResult is
                                // passed on success.
                                callback.onSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) {
                        if (debug) {
                            Utils.log("method#onlineHeart,onErrorResponse#" + proxy.msgcode + " , "
                                    + proxy.networkResponse);
                        }

                        callbackFiled(proxy, callback);
                    }
                }, BaseResult.class).doRequestV1();
    }

    /**
     * 上传图片
     */
    public void uploadFile(MsgBody msgBody, final LPRoomRequestCallback<LPLiveUploadFileInfo> callback) {
        // No isValidHost check: with no override, proxyHost is used if set, else the fixed default
        // host built from SwiftApplication.HOST, so this works even before setHost.
        String url = null;
        if (urlConfig != null) {
            url = urlConfig.getUploadFileUrl();
        }
        if (TextUtils.isEmpty(url)) {
            if (host != null && host.proxyHost != null) {
                url = host.proxyHost + "/group-chat/uploadImage";
            } else {
                url = "https://app-tdvideo." + SwiftApplication.HOST + "/group-chat/uploadImage";
            }
        }

        Map<String, File> fileMap = new HashMap<>();
        // Stays empty unless msgBody is an ImageMsgBody; for any other body type an empty fileMap
        // and an empty type are still sent.
        String fileName = "";//上传类型
        File file = null;
        if (msgBody instanceof ImageMsgBody) {
            fileName = "img";
            ImageMsgBody imageMsgBody = (ImageMsgBody) msgBody;
            // The File is built from the original local path without checking that it exists;
            // failures show up when the multipart body is built or sent.
            file = new File(imageMsgBody.getOriginalLocPath());
            // The file goes under the key "type", and fileName is sent separately below as the
            // "type" param.
            fileMap.put("type", file);
        }

        OkMultipartBody entity = null;
        // The client is built with its response callback first; the request itself is only started
        // inside the try below, after the body is ready.
        BaseHttpClient baseHttpClient = HttpClientFactory.getInstance()
                .buildHttpClient(new HttpCallback<LPLiveUploadFileResult>() {
                    @Override
                    public void onResponse(LPLiveUploadFileResult result, int i,
                                           HttpClientParam... httpClientParams) {
                        if (debug) {
                            Utils.log("method#uploadFile,onResponse#" + result);
                        }
                        // Success needs both flag 1 and non-null data; flag 1 with null data is
                        // reported as onFailed with the result's own code and msg.
                        if (result != null && (result.flag == 1) && result.data != null) {
                            callback.onSuccess(result.data);
                        } else if (result != null) {
                            callback.onFailed(result.code, result.msg);
                        } else {
                            // A null parsed result, for example an unparsable body, becomes a
                            // generic "-1" failure.
                            callback.onFailed("-1", "消息发送失败");
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy,
                                                HttpClientParam... httpClientParams) {
                        // Unlike callbackFiled, this reports the proxy's message text, and it
                        // dereferences httpErrorProxy without a null check.
                        callback.onFailed("" + httpErrorProxy.msgcode, httpErrorProxy.getMessage());
                    }
                });
        // Any exception from building the multipart body or starting the upload is reported as
        // "-2"; exceptions thrown later inside the callbacks are not caught here.
        try {
            entity = FileMultiEntity.getMultipartEntity(fileMap, fileName, false);
            HttpClientParam clientParam = new HttpClientParam();
            clientParam.addParam("type", fileName);
            // The null arguments and true are passed straight to httpRequestUploadV1; the entity
            // built above carries the file data.
            baseHttpClient.httpRequestUploadV1(url, clientParam, null, null,
                    LPLiveUploadFileResult.class, true, null, entity);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed("-2", "图片上传错误");
            }
        }
    }

    /**
     * 网络请求返回正常的回调，true：成功，false：异常
     */
    private boolean success(BaseResult result, LPRoomRequestCallback callback) {
        // Assumes a non-null result, since flag is read directly; a non-1 flag reports the
        // server's code and msg, for example flag 0 with code "1001" gives onFailed("1001", msg).
        if (result.flag == 1) {//成功返回
            return true;
        } else {
            if (callback != null) {
                callback.onFailed(result.code, result.msg);
            }
            return false;
        }
    }

    /**
     * 网络请求异常回调
     */
    private void callbackFiled(HttpErrorProxy proxy, LPRoomRequestCallback callback) {
        if (callback != null) {
            if (proxy != null) {
                // Only the numeric msgcode is passed on, converted to a string, with an empty
                // message; a null proxy yields two empty strings.
                callback.onFailed(String.valueOf(proxy.msgcode), "");
            } else {
                callback.onFailed("", "");
            }
        }
    }

    /**
     * Plain concatenation with no slash handling: every default path starts with "/", so
     * gatewayHost "h" gives "h/api/...", and a gatewayHost ending in "/" would give a double
     * slash.
     */
    private String getUrl(String path) {
        return host.gatewayHost + path;
    }

    /**
     * True when host is non-null and at least one of proxyHost and gatewayHost is non-blank.
     * Example: proxyHost blank and gatewayHost "x" gives true; both blank gives false.
     */
    private boolean isValidHost(LPLiveHostModel host) {
        if (host == null) {
            return false;
        } else {
            if (StringUtils.isBlank(host.proxyHost)
                    && StringUtils.isBlank(host.gatewayHost)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
