/*
 * Shows an update dialog built from intent and stored data, with false passed to canClose. The
 * title joins a fixed client label to the stored "version_name", or an empty string when that
 * preference is absent, and the body is the SHOW_MESSAGE extra. The other overrides only add
 * tracing calls around their super calls.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.calrero.td.base.utils.SPUtils;
import com.calrero.united.widget.UpdateDialogHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class ForceUpdateActivity extends FragmentActivity {

    public static final String SHOW_MESSAGE = "SHOW_MESSAGE";

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());;
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra(SHOW_MESSAGE);
        // If "version_name" was never stored, the title is just the fixed label.
        String title = "星辰客户端" + SPUtils.getString("version_name", "");
        UpdateDialogHelper helper = new UpdateDialogHelper(getSupportFragmentManager());
        helper.setTitle(title).setContent(message).canClose(false).show();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());;
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());;
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());;
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());;
        super.onStop();
    }
}
