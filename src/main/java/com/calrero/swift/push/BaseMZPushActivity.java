/*
 * Handles a tapped push notification. It reads the "pushMsg" string extra, URL-decodes it as UTF-8
 * and passes it to the PushInterfaceImpl singleton as a notification-type message with empty ids.
 */
package com.calrero.swift.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrero.swift.push.bean.MessageBean;
import com.calrero.swift.push.inter.impl.PushInterfaceImpl;
import com.calrero.swift.push.listener.PushType;
import com.calrero.swift.util.StringUtils;

import java.net.URLDecoder;

public class BaseMZPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent from = getIntent();
        try {
            if (from != null) {
                //获取消息内容
                String datas = from.getStringExtra("pushMsg");
                if (!StringUtils.isBlank(datas)) {
                    // URLDecoder turns %XX sequences and '+' into characters; for example
                    // "a%20b+c" becomes "a b c". A malformed sequence throws, and the catch below
                    // drops the message.
                    String content = URLDecoder.decode(datas, "utf-8");

                    MessageBean messageBean = new MessageBean("", "", content);
                    // Nothing is dispatched while the singleton is null.
                    if (PushInterfaceImpl.getInstance() != null) {
                        PushInterfaceImpl.getInstance().handMessage(messageBean, PushType.NOTIFIY);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

}
