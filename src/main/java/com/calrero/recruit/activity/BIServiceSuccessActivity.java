/*
 * Shows a confirmation screen whose single button reports RESULT_OK to the caller and closes.
 * Callers open it through the static startActivityForResult with their own request code and
 * receive the result under that code. Leaving any other way, such as with the back key, keeps the
 * platform default of RESULT_CANCELED. The other overrides only add tracing calls around the
 * standard lifecycle.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class BIServiceSuccessActivity extends BaseActivityV2 {

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before the button lookup below.
        setContentView(R.layout.recruit_activity_background_investigation_service_success);
        findViewById(R.id.btn_sure).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The result is set before finish so the caller receives RESULT_OK rather than the
                // default.
                setResult(RESULT_OK);
                finish();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static void startActivityForResult(Activity ctx,int requestCode){
        // The request code is passed through unchanged; the caller matches it against the code
        // delivered back with the result.
        ctx.startActivityForResult(new Intent(ctx,BIServiceSuccessActivity.class),requestCode);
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
