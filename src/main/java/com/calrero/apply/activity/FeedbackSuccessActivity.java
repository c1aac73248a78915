/*
 * Shows the confirmation screen after feedback is submitted: it sets an action bar from a custom
 * layout titled for complaints, reports and feedback, and makes the tv_tel view dial a fixed
 * support number when tapped. The other lifecycle overrides only wrap the base calls with
 * instrumentation hooks.
 */
package com.calrero.apply.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.base.utils.BaseUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 提交问题反馈成功页面
 */

public class FeedbackSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.activity_feedback_success);
        super.onCreate(savedInstanceState);

        // initEvent looks up tv_tel, so it depends on the layout set above.
        initView();
        initEvent();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        String appTitle = "投诉举报及反馈";
        Global.setActionBarLayout(this, getSupportActionBar(), appTitle, true, false, R.layout.activity_actionbar_none);
    }

    private void initEvent() {
        findViewById(R.id.tv_tel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit instrumentation calls bracket the handler, and the analytics call is
        // wrapped so its exceptions cannot stop the dial.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {}
        // Only tv_tel has this listener registered, so it is the only tap acted on.
        if (view.getId() == R.id.tv_tel) {
            BaseUtils.dialNumber(this, "tel:4000000000");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
