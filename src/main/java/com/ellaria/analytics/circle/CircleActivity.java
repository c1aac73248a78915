/*
 * Acts as a pass-through entry activity. On its first run in the process it sets up
 * FloatWindowManager and registers a lifecycle callback. It stores a userkey query parameter from
 * the launching URI, starts the app's launch intent and finishes itself. The other overrides wrap
 * the standard lifecycle calls with NBS instrumentation markers.
 */
package com.ellaria.analytics.circle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.util.SPUtils;

public class CircleActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // A non-null instance means setup already ran, so this skips registering
        // another lifecycle callback.
        if (FloatWindowManager.getInstance() == null) {
            FloatWindowManager.init(getApplicationContext());
            getApplication().registerActivityLifecycleCallbacks(new CircleActivityCallback());
        }
        // Resolves the package's own launcher intent, so the normal entry screen opens after this
        // one.
        Intent intent = getPackageManager()
                .getLaunchIntentForPackage(getPackageName());
        Uri uri = getIntent().getData();
        // Opaque URIs are skipped because Uri.getQueryParameter throws
        // UnsupportedOperationException on them.
        if (uri != null && !uri.isOpaque()) {
            String userKey = uri.getQueryParameter("userkey");
            if (!StringUtils.isEmpty(userKey)) {
                SPUtils.setUserKey(CircleActivity.this,userKey);
            }
        }
        startActivity(intent);
        // Finishing right away keeps this activity out of the back stack.
        finish();
        // The create-end marker comes after all the work, so the traced span covers it.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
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
