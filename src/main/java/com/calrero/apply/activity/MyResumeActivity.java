/*
 * Works as a pass-through screen. onCreate reads the "resume_type" extra and opens the resume home
 * screen with either the English or the Chinese resume id held by Global. It then finishes itself
 * straight away and logs a page-view request. Callers launch it through startActivity, which sets
 * the type extra and plays the open animation. The remaining lifecycle overrides only wrap the
 * superclass calls with tracing hooks.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.util.IntentUtil;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;

/**
 * 我的简历，跳转到简历首页
 */
public class MyResumeActivity extends BaseActivity {

    /**
     * Read from the "resume_type" extra. It is -1 when the extra is absent, and every value other
     * than 1 falls through to the Chinese resume.
     */
    private int mResumeType ;
    /**
     * Read from the "frommine" extra and defaults to false when the extra is missing.
     */
    private boolean mFromMine;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.activity_my_resume);
        super.onCreate(savedInstanceState);



        mFromMine=getIntent().getBooleanExtra("frommine", false);

        mResumeType=getIntent().getIntExtra("resume_type", -1);
        // 1 为英文简历
        if(mResumeType==1) {
            SchemeUtils.startResumeHomeActivity(Global.getEnglishResumeId());
        }else{
            SchemeUtils.startResumeHomeActivity(Global.getChineseResumeId());
        }

        // Finishing right after the launch keeps this screen out of the back stack, so Back from
        // the resume home returns to the caller.
        finish();

        initTlog();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initTlog() {
        TDAnalyticsUtils.addLogRequest("P000000002");
    }

    /**
     * Only "resume_type" is set here, so screens launched through this helper always see
     * "frommine" as false.
     */
    public static void startActivity(final Activity activity,int type){
        Intent i = new Intent(activity, MyResumeActivity.class);
        i.putExtra("resume_type",type);
        activity.startActivity(i);
        IntentUtil.openActivityAnim(activity);

    }



    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
