/*
 * Decides whether an incoming chat message is posted through IMMsgPushManager, based on the top
 * activity. Sent and revoked messages are skipped. A screen implementing INotify posts only
 * messages whose to-id differs from its own peer id. Any other screen posts only while the app is
 * in the foreground.
 */
package com.calrero.recruit.util;

import android.app.Activity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.manager.IMMsgPushManager;
import com.calrero.swift.emchat.message.EMMessage;

public class NotifyHelper {

    public interface INotify {
        String getOppositeImId();
    }

    public void onNewMessage(EMMessage message) {
        // 略过发出的消息。
        if (message.getDirection() != EMMessage.Direct.RECEIVE) {
            return;
        }
        //撤回消息略过
        if (message.isRevoke()) {
            return;
        }
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity instanceof INotify) {
            INotify controllerNotify = (INotify) activity;
            // A screen that reports a null peer id posts nothing.
            if (controllerNotify.getOppositeImId() != null
                    && !controllerNotify.getOppositeImId().equals(message.getToImId())) {
                // 不是当前会话，推送消息
                IMMsgPushManager.getManager().postMessage(message);
            }
        } else if (!RecruitApplication.getInstance().isBackground()) {
            // 当前页面不是会话页且应用在前台，推送消息
            IMMsgPushManager.getManager().postMessage(message);
        }
    }
}
