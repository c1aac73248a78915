/*
 * Runs when a push notification is tapped. It reads the JSON in the "pushInfo" intent extra into a
 * PushMsgBean, takes the serializable "callback" extra as the listener, and hands both to
 * RoleApplication.onPushClick. The activity shrinks its window to 1x1 at the top-left corner and
 * finishes within onCreate, so it shows nothing of its own. The remaining lifecycle overrides only
 * wrap the superclass calls with NBS instrumentation begin and end hooks.
 */
package com.calrero.role.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.calrero.role.RoleApplication;
import com.calrero.role.utils.RoleLog;
import com.calrero.td.base.activity.TransparentActivity;
import com.calrero.td.base.been.PushMsgBean;
import com.calrero.td.base.interfaces.IProcessResultListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 通知栏信息：用户点击通知后跳转到该Activity，选择跳转链接内容
 */
public class PushNotificationActivity extends TransparentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Shrinks the window to one pixel in each direction before the superclass sets anything
        // up, so the brief visit is not visible to the user.
        setWindowSize(1,1);
        super.onCreate(savedInstanceState);
        try {
            RoleLog.log("onStartCommand：intent："+getIntent().toString());
            String pushInfo = getIntent().getStringExtra("pushInfo");
            // A missing or empty extra skips parsing and the callback entirely, but the activity
            // still finishes below.
            if (!TextUtils.isEmpty(pushInfo)){
                Gson gson = new Gson();
                // gson is always a Gson here, so the instanceof test is false and parsing always
                // goes through NBSGsonInstrumentation.fromJson.
                PushMsgBean pushMsgBean = (PushMsgBean) (!(gson instanceof Gson) ? gson.fromJson(pushInfo,PushMsgBean.class)
                        : NBSGsonInstrumentation.fromJson(gson, pushInfo, PushMsgBean.class));

                //点击通知后需要回调的监听
                IProcessResultListener listener = (IProcessResultListener) getIntent().getSerializableExtra("callback");

                clickNotification(pushMsgBean, listener);
            }
        }catch (Exception e){
            // Any failure, such as malformed JSON or a callback extra of another type failing the
            // cast, is only printed, and finish still runs.
            e.printStackTrace();
        }
        // Reached on every path, so the activity closes whether or not a push was handled.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setWindowSize(int width,int height){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.TOP|Gravity.START;
        getWindow().setAttributes(params);
    }

    /**
     * 用户点击了本应用的推送通知
     */
    private void clickNotification(PushMsgBean pushBean, IProcessResultListener listener) {
        RoleLog.log("clickNotification：用户点击了通知："+"PushInfoBean：" + pushBean);
        // The listener is forwarded exactly as read from the intent, so it may be null when the
        // sender attached no callback.
        RoleApplication.getInstance().onPushClick(pushBean, listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
