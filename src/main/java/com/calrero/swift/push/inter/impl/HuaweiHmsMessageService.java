/*
 * Receives HmsMessageService callbacks. New tokens are URL-encoded, logged and passed to the
 * PushInterfaceImpl singleton as a HUAWEI token. Incoming messages are reduced to a single payload
 * string and dispatched as notification-type messages. That string is found by trying, in order,
 * the raw data string, the data map serialized to JSON, and the "pushMsg" query parameter of the
 * notification's intent URI.
 */
package com.calrero.swift.push.inter.impl;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.calrero.swift.push.bean.MessageBean;
import com.calrero.swift.push.listener.PushType;
import com.calrero.swift.push.log.AegisLogUtils;
import com.calrero.swift.push.util.Utils;
import com.calrero.swift.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HuaweiHmsMessageService extends HmsMessageService {

    private final String PushMsgKey  = "pushMsg";
    @Override
    public void onTokenError(Exception exception) {

        // Only the base class sees token errors; PushInterfaceImpl is not told.
        super.onTokenError(exception);
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        if (Utils.isString(token)) {
            try {
                token = URLEncoder.encode(token, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            // Both the log and the hand-off need a live singleton and a non-blank encoded token.
            if (PushInterfaceImpl.getInstance() != null && !StringUtils.isBlank(token)) {
                AegisLogUtils.getInstance().sendAccPushLog(token, "3");
                PushInterfaceImpl.getInstance().handPushToken(token, PlatStatus.HUAWEI);
            }
        }
        // Cleared after the hand-off, so every token callback resets the plat, even one with an
        // empty token.
        PushInterfaceImpl.setCurrentPlat(null);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i("@test-fuck", "hms >> on message received: "+message);
        // A null message is logged and ignored.
        if (message == null){
            Log.e("@test-fuck","Received message entity is null!");
            return;
        }
        Log.i("@test-fuck","getMessageId: " + message.getMessageId()
                + "\n getSentTime: " + message.getSentTime()
                + "\n getMessageType: " + message.getMessageType()
                + "\n getTtl: " + message.getTtl());
        try {
            String strData = message.getData();
            if (TextUtils.isEmpty(strData)){
                //自定义消息体送达
                Map<String, String> dataMap = message.getDataOfMap();
                if (dataMap != null && !dataMap.isEmpty()){
                    Gson gson = new Gson();
                    strData = gson.toJson(dataMap);
                }
            }
            if (TextUtils.isEmpty(strData)){
                //点击事件，解析data数据
                String intentUri = message.getNotification().getIntentUri();
                if (!TextUtils.isEmpty(intentUri)){
                    Uri uri = Uri.parse(intentUri);
                    if (uri != null){
                        strData = uri.getQueryParameter(PushMsgKey);
                    }
                }
            }

            if (!TextUtils.isEmpty(strData)) {
                MessageBean messageBean = new MessageBean("", "", strData);
                if (PushInterfaceImpl.getInstance() != null) {
                    PushInterfaceImpl.getInstance().handMessage(messageBean, PushType.NOTIFIY);
                }
            }
        } catch (Exception exception) {
            Log.e("@test-fuck", "Failed to handle received message", exception);
        }
    }
}
