/*
 * Handles a tapped push notification by passing the "pushMsg" string extra, unchanged, to the
 * PushInterfaceImpl singleton as a notification-type message with empty ids.
 */
package com.calrero.swift.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrero.swift.push.bean.MessageBean;
import com.calrero.swift.push.inter.impl.PushInterfaceImpl;
import com.calrero.swift.push.listener.PushType;
import com.calrero.swift.util.StringUtils;

/**
 * 基类，处理事件接收
 */
 public class BaseMiPushActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            Intent from = getIntent();
            if(from!=null){

                //获取消息内容
                String messageContentStr = from.getStringExtra("pushMsg");
                // No URL-decoding happens here, unlike BaseMZPushActivity, BaseOppoPushActivity
                // and BaseVivoPushActivity, so any percent-encoding in the extra reaches
                // handMessage as-is.
                if(!StringUtils.isBlank(messageContentStr)) {
                    MessageBean messageBean = new MessageBean("", "", messageContentStr);
                    // Without a singleton the message is silently dropped.
                    if(PushInterfaceImpl.getInstance()!=null){
                        PushInterfaceImpl.getInstance().handMessage(messageBean, PushType.NOTIFIY);
                    }
                }
            }

        } catch (Exception e) {
        }
    }


}
