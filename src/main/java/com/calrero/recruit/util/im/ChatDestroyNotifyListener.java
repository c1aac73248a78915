/*
 * Watches activity lifecycles so that, once a chat screen closes after setOpenFromLetter was
 * called, the app asks the server for subscription status and may show one prompt dialog. Only
 * onActivityDestroyed does any work; the other callbacks are empty. The flag must be set before
 * the chat screen is destroyed. After the first qualifying destroy, the listener unregisters
 * itself from the application, so it prompts at most once per registration.
 */
package com.calrero.recruit.util.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.activity.ChatGroupActivity;
import com.calrero.recruit.net.result.WXSubscribeResult;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.WXSubscribeUtils;

public class ChatDestroyNotifyListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Passed as the memo argument when the WX notification dialog is opened.
     */
    public static final String memo = "B-APP-消息-PUSH弹窗-小程序消息订阅";
    private boolean isOpenFromLetter; //是否为主动进入对话
    private final FragmentManager mFragmentManager;
    private final Context mContext;

    public ChatDestroyNotifyListener(Context context, FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        this.mContext = context;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Without the flag, closing a chat screen is ignored and the listener stays registered.
        if (isOpenFromLetter) {
            if ((activity instanceof ChatActivity || activity instanceof ChatGroupActivity)) {
                // The reply arrives later through the callback; the unregister below runs as soon
                // as the request is started, not after the reply.
                new WXSubscribeUtils(mContext ,new WXSubscribeUtils.CallBack() {
                    @Override
                    public void success(WXSubscribeResult.Data data) {
                        // Status "0" opens the WX notification dialog if its Utils check passes,
                        // and "2" opens the notification permission dialog if its own check
                        // passes. An empty or other status shows nothing.
                        if (!TextUtils.isEmpty(data.wxSubscribeStatus) && "0".equals(data.wxSubscribeStatus) && Utils.needOpenWXNotificationDialog(mContext, "ConversationsFragment")) {
                            Utils.OpenWXNotificationDialog(mFragmentManager, "ConversationsFragment", data.wxAppId, data.openWxUrl, memo);
                        }
                        else if (!TextUtils.isEmpty(data.wxSubscribeStatus) && "2".equals(data.wxSubscribeStatus) && Utils.needOpenNotificationPermissionDialog(mContext, "ConversationsFragment")) {
                            Utils.OpenNotificationPermissionDialog(mFragmentManager, "ConversationsFragment");
                        }
                    }

                    @Override
                    public void fail() {

                    }
                }).request("1");
                RecruitApplication.getInstance().getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    /**
     * Once set, the flag is never cleared by this class.
     */
    public void setOpenFromLetter() {
        isOpenFromLetter = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
