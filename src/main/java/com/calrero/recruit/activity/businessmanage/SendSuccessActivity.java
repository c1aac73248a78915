/*
 * Shows a confirmation screen after a sub-account invite is sent, and lets the user leave it by
 * tapping either the back area or the acknowledge button. Each lifecycle and key override wraps
 * its super call in NBS tracing hooks. The screen keeps only two view fields, which initView fills
 * from the layout.
 */
package com.calrero.recruit.activity.businessmanage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class SendSuccessActivity extends BaseActivityV2 {
    public NBSTraceUnit _nbs_trace;

    private ConstraintLayout mBackLayout;
    private RecruitCustomButtonV5 mKnowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the traced span covers the base class setup, the
        // layout inflation and the view binding; it ends after initView.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_send_success);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBackLayout = findViewById(R.id.layout_back);
        mKnowBtn = findViewById(R.id.btn_know);
        // Both the back area and the button only finish the activity and return nothing to the
        // caller.
        mBackLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        mKnowBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is reported first, and super's result is returned unchanged, so back-key
        // handling stays with the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end hooks bracket super.onRestart so the restart time is measured around
        // it.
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
        // The state monitor is told before super.onStart runs, and onStop reports the stop the
        // same way, so the monitor can pair the two.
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
