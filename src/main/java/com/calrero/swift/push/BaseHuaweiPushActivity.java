/*
 * Handles a tapped push notification whose payload arrives in the launching intent's data URI. It
 * reads the "pushMsg" query parameter and, when that is non-empty, passes it to the
 * PushInterfaceImpl singleton as a notification-type message with empty task and message ids.
 */
package com.calrero.swift.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calrero.swift.push.bean.MessageBean;
import com.calrero.swift.push.inter.impl.PushInterfaceImpl;
import com.calrero.swift.push.listener.PushType;

public class BaseHuaweiPushActivity extends Activity {
    private final String PushMsgKey  = "pushMsg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        //获取消息内容
        if (intent != null) {
            try {
                Uri uri = intent.getData();
                Log.d("@test-fuck", "message notification is clicked on >> "+uri);
                String strPush = null;
                if (uri != null) {
                    // The payload comes from the URI query string, unlike the sibling activities,
                    // which read an intent extra. getQueryParameter returns it already
                    // percent-decoded.
                    strPush = uri.getQueryParameter(PushMsgKey);
                }
                if (!TextUtils.isEmpty(strPush)) {
                    MessageBean messageBean = new MessageBean("", "", strPush);
                    // If the singleton does not exist yet, the message is dropped.
                    if (PushInterfaceImpl.getInstance() != null) {
                        PushInterfaceImpl.getInstance().handMessage(messageBean, PushType.NOTIFIY);
                    }
                }
            } catch (Exception exception) {

            }
        }
    }
}
