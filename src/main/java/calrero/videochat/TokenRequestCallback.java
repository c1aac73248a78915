/*
 * Handles the token request's reply. A success replaces the manager's channelInfo, reports it and,
 * if it is valid, configures the engine and joins the channel. Failures report -6.
 */
package calrero.videochat;

import com.calrero.swift.httpclient.error.HttpErrorProxy;

import calrero.videochat.resqest.RequestModel;
import calrero.videochat.resqest.result.ChatResult;

    /**
     * manager must be set before the request completes, because every method reads it without a
     * null check.
     */
    class TokenRequestCallback implements RequestModel.ModelCallback<ChatResult.Data> {

        LPVideoChatManager manager;

        @Override
        public void onSuccess(ChatResult.Data result) {
            // onChannelInfo fires before validation, so listeners may receive null or invalid info
            // that is then rejected with -7.
            manager.channelInfo = result.getChatInfo();
            if (manager.chatCallback != null) {
                manager.chatCallback.onChannelInfo(manager.channelInfo);
            }

            if (manager.channelInfo == null || manager.channelInfo.isInValidate()) {
                if (manager.chatCallback != null) {
                    manager.chatCallback.onError(-7, "ChatInfo非法");
                }
                return;
            }
            manager.configEngineAndJoinChannel();
        }

        @Override
        public void onBizFailed(int code, String msg) {
            if (manager.chatCallback != null) {
                manager.chatCallback.onError(-6, msg);
            }
            manager.log("requestToken   onBizFailed  code = " + code + "  msg = " + msg, null);
        }

        @Override
        public void onHttpFailed(HttpErrorProxy err) {
            if (manager.chatCallback != null) {
                manager.chatCallback.onError(-6, "");
            }
            manager.log("requestToken   onHttpFailed ", err == null ? null : new Exception(err.getMessage()));
        }
    };
