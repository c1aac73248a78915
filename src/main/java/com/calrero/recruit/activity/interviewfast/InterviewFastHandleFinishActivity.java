/*
 * Confirmation screen shown after a fast-interview candidate has been handled. The static starter
 * passes two messages as extras, initData writes them into two text views, and the single button
 * goes back to InterviewFastActivity with FLAG_ACTIVITY_CLEAR_TOP. Both the back key and
 * swipe-back are disabled, leaving the button as the way back to the list.
 */
package com.calrero.recruit.activity.interviewfast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 快速面试-处理完成页面
 */

public class InterviewFastHandleFinishActivity extends BaseActivityV2 {

    /**
     * Extra keys for the starter: DATA carries msg, shown in mTvTips, and SUBDATA carries subMsg,
     * shown in mTvFinishTips.
     */
    private static final String DATA = "MSG";
    private static final String SUBDATA = "SUB_MSG";

    public NBSTraceUnit _nbs_trace;
    private TextView mTvFinishTips;
    private TextView mTvTips;

    /**
     * Either message may be null or empty; initData then keeps the layout's text for that view.
     */
    public static void startInterviewFastHandleFinishActivity(Context context, String msg, String subMsg) {
        Intent intent = new Intent(context, InterviewFastHandleFinishActivity.class);
        intent.putExtra(DATA, msg);
        intent.putExtra(SUBDATA, subMsg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_interview_fast_handle_finish);
        initView();

        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        // Turning off swipe-back together with the empty onBackPressed means the user can leave
        // only through the button or by leaving the app.
        setSwipeBackEnable(false);
        mTvFinishTips = findViewById(R.id.tv_finish_tips);
        mTvTips = findViewById(R.id.tv_tips);
        RecruitCustomButtonV5 btnBackList = findViewById(R.id.btn_back_list);
        btnBackList.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 快速面试-列表
                Intent intent = new Intent(InterviewFastHandleFinishActivity.this, InterviewFastActivity.class);
                // When an InterviewFastActivity is already in the task, every activity above it,
                // this page included, is cleared; if that list instance is kept, its onNewIntent
                // reloads page 0 so the handled candidate's change is shown.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void initData() {

        String msg = getIntent().getStringExtra(DATA);
        String subMsg = getIntent().getStringExtra(SUBDATA);

        // Note the crossing: subMsg fills the finish-tips view and msg fills the tips view.
        if (mTvFinishTips != null && !TextUtils.isEmpty(subMsg)) {
            mTvFinishTips.setText(subMsg);
        }

        if (mTvTips != null && !TextUtils.isEmpty(msg)) {
            mTvTips.setText(msg);
        }
    }

    /**
     * Left empty so the back key does not finish the page.
     */
    @Override
    public void onBackPressed() {
        //禁止返回
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only add instrumentation calls around the
        // framework calls.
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
