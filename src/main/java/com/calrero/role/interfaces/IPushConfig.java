/*
 * Per-role push policy queried per message: whether to show a notification or play a sound,
 * whether a video interview is active, and a hook to intercept other-role pushes.
 */
package com.calrero.role.interfaces;

import com.calrero.td.base.been.PushMsgBean;

public interface IPushConfig {

    //是否需要展示通知
    boolean isNeedShowNotification(PushMsgBean pushMsg);

    //是否需要提示声音
    boolean isNeedPlaySound(PushMsgBean pushMsg);

    //是否视频面试中
    boolean isVideoInterviewing();

    //拦截非当前端的推送
    void onInterceptNonSelfRolePush(IPushInterceptListener listener);
}
