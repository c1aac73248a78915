/*
 * Shows a prompt screen with two actions: one opens FirstPublishJobActivity, the other shows
 * AuthMoreDialog. Both views use this activity as their click listener, and onClick reports the
 * click to instrumentation and analytics before choosing by view id. Swipe-back is disabled, and
 * both Back(View) and the system back key call ApplyBridgeUtils.changeUserToApply instead of
 * finishing the activity.
 */
package com.calrero.recruit.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.util.ApplyBridgeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

public class PostPositionActivity extends BaseAuthActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    private FrameLayout mVPostPositionGotoResumeCompile;
    private TextView mVPostPositionMoreActions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_post_position);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVPostPositionGotoResumeCompile = (FrameLayout) findViewById(R.id.post_position_goto_resume_compile);
        mVPostPositionMoreActions = (TextView) findViewById(R.id.post_position_more_actions);
        // Swipe-back is off, so a swipe gesture cannot close the screen and skip the onBackPressed
        // override.
        setSwipeBackEnable(false);

        mVPostPositionGotoResumeCompile.setOnClickListener(this);
        mVPostPositionMoreActions.setOnClickListener(this);
    }

    /**
     * Starts FirstPublishJobActivity with no extras and does not finish this activity, so it stays
     * on the back stack.
     */
    public void toRecruit(View view) {
        Intent intent = new Intent(getActivity(), FirstPublishJobActivity.class);
        startActivity(intent);
    }

    @Override
    public void Back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this activity here; it calls
        // changeUserToApply(this, true) instead.
        ApplyBridgeUtils.changeUserToApply(this, true);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any exception from the analytics hook is swallowed so the click still reaches the id
        // dispatch below.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == R.id.post_position_goto_resume_compile){
            toRecruit(v);
        }else if (v.getId() == R.id.post_position_more_actions){
            AuthMoreDialog.show(getActivity());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent before normal handling, which can end in the
        // onBackPressed override.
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
