/*
 * Shows no layout of its own and acts as a full-screen transparent shell whose lifecycle is
 * forwarded to an IActivityLifeListener read from the intent extra ACTIVITY_LIFE_LISTENER. Each
 * forwarded call runs after the matching super call, covering create, start, resume, pause,
 * restart, stop and destroy. If the extra is missing or is not a listener, every forward is
 * skipped and the activity stays open and empty until something else finishes it.
 */
package com.calrero.td.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calrero.core.utils.LPScreenUtils;
import com.calrero.td.base.interfaces.IActivityLifeListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;

import java.io.Serializable;

public class TransparentActivity extends AutoTLogAppCompatActivity {

    /**
     * Null when the extra is absent or of another type; every lifecycle method checks for that
     * before forwarding.
     */
    private IActivityLifeListener lifeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        initWindow();
        // initParam must run before initData, which reads the listener it sets.
        initParam();
        initData(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initWindow() {
        // Portrait is requested on every API level except 26 (O).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LPScreenUtils.setFullScreenTransparentWindow(getWindow());
    }

    private void initParam() {
        Serializable serializable = getIntent().getSerializableExtra("ACTIVITY_LIFE_LISTENER");
        // instanceof is false for null, so a missing extra leaves lifeListener null without a cast
        // error.
        if (serializable instanceof IActivityLifeListener) {
            lifeListener = (IActivityLifeListener) serializable;
        }
    }

    private void initData(Bundle savedInstanceState) {
        // The saved state is passed through unchanged and is null on a first launch.
        if (lifeListener != null)
            lifeListener.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        if (lifeListener != null)
            lifeListener.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (lifeListener != null)
            lifeListener.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        // Pause is forwarded too, though it has no tracing calls around it.
        super.onPause();
        if (lifeListener != null)
            lifeListener.onPause();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        if (lifeListener != null)
            lifeListener.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (lifeListener != null)
            lifeListener.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifeListener != null)
            lifeListener.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
