/*
 * Receives callbacks from the GTIntentService push SDK. Transparent payloads are forwarded as
 * command-type messages, online-state changes are relayed, and a new client id is logged and, when
 * the current plat is 2, handed on as a push token. All forwarding goes through the
 * PushInterfaceImpl singleton and is skipped when it is null. onReceiveClientId also clears the
 * shared current plat, so later callbacks see it as null. The remaining callbacks do nothing.
 */
package com.calrero.swift.push.inter.impl;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.calrero.swift.push.bean.MessageBean;
import com.calrero.swift.push.listener.PushType;
import com.calrero.swift.push.log.AegisLogUtils;
import com.calrero.swift.push.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        if (gtTransmitMessage != null) {

            byte[] payload = gtTransmitMessage.getPayload();
            String taskId = gtTransmitMessage.getTaskId();
            String messageId = gtTransmitMessage.getMessageId();
            // Payload bytes become a String using the platform default charset. The SDK's task and
            // message ids are kept, whereas the notification activities pass empty ones.
            MessageBean messageBean = new MessageBean(taskId, messageId, new String(payload));
            if (PushInterfaceImpl.getInstance() != null) {
                // CMD marks a data delivery, as opposed to NOTIFIY, which is used when a
                // notification is tapped.
                PushInterfaceImpl.getInstance().handMessage(messageBean, PushType.CMD);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        if (Utils.isString(clientid)) {
            try {
                // If UTF-8 encoding fails, the raw client id is kept.
                clientid = URLEncoder.encode(clientid, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            // The null check must come first, because comparing the boxed plat with 2 unboxes it.
            // Only plat 2 logs with -1 and forwards the token as GETTUI; any other value is only
            // logged, with that value as the third argument.
            if (PushInterfaceImpl.getCurrentPlat() !=null && PushInterfaceImpl.getCurrentPlat() == 2) {
                AegisLogUtils.getInstance().sendPushLog(clientid, "2", -1);
                if(PushInterfaceImpl.getInstance()!=null) {
                    PushInterfaceImpl.getInstance().handPushToken(clientid, PlatStatus.GETTUI);
                }
            }else{
                AegisLogUtils.getInstance().sendPushLog(clientid, "2", PushInterfaceImpl.getCurrentPlat());

            }
            // The reset runs after either branch, but only for a client id that passes
            // Utils.isString.
            PushInterfaceImpl.setCurrentPlat(null);

        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        if (PushInterfaceImpl.getInstance() != null) {
            PushInterfaceImpl.getInstance().handOnline(b);
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
