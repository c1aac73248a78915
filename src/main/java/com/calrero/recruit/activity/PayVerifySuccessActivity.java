/*
 * Shows a success screen after payment verification. Its texts and two link URLs arrive in one
 * serializable SuccessData extra. Callers get an empty SuccessData from Builder(), chain its
 * setters and call start(), which puts the object into the intent under SUCCESS_DATA. onCreate
 * binds the views in initView before initData reads the extra, fills the texts and wires the jump
 * and return buttons to SchemeManager. The back key is swallowed, so the buttons are the way out,
 * and getDataInfo reports the trace code and recharge scene from the same object.
 */
package com.calrero.recruit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.Serializable;
import java.util.HashMap;

/**
 *
 * 支付成功验证
 *
 */
public class PayVerifySuccessActivity extends BaseActivityV2 {

    /**
     * Entry point for callers: returns a new, empty SuccessData to be filled by its chained
     * setters and launched with start().
     */
    public static SuccessData Builder(){
        return new SuccessData();
    }

    /**
     * Intent extra key that SuccessData.start writes and initData reads back.
     */
    private static final String SUCCESS_DATA = "SUCCESS_DATA";

    public NBSTraceUnit _nbs_trace;

    /**
     * Assigned in initData from the intent and null until then, which is why getDataInfo checks
     * it.
     */
    private SuccessData mData;

    private TextView mVSuccessHint, mVJump, mVReturn;


    @SuppressLint("TDApiCoreCheck")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the measured create span also covers the base
        // class setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.recruit_activity_pay_verify_success_layout);
        // initView has to run first, because initData writes into the three TextViews that
        // initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {

        // Reads back the SuccessData that start() stored in the intent; a launch without that
        // extra yields null here.
        mData = (SuccessData) getIntent().getSerializableExtra(SUCCESS_DATA);

        mVSuccessHint.setText(mData.successData);

        mVJump.setText(mData.jumpDesc);

        mVReturn.setText(mData.returnDesc);

        // The jump button opens jumpLinkUrl through SchemeManager and leaves this screen open.
        mVJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the analytics hook is swallowed, so the navigation below
                // still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                SchemeManager.getInstance().execute(getActivity(), Uri.parse(mData.jumpLinkUrl));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mVReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The return button dispatches returnLinkUrl and then finishes this screen, unlike
                // the jump button.
                SchemeManager.getInstance().execute(getActivity(), Uri.parse(mData.returnLinkUrl));
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // TextView stores a null text as empty, so a missing or empty returnDesc hides the return
        // button entirely.
        if (mVReturn.getText().length() == 0){
            mVReturn.setVisibility(View.GONE);
        }
    }

    private void initView() {
        setSwipeBackEnable(false);

        mVSuccessHint = findViewById(R.id.success_hint);

        mVJump = findViewById(R.id.jump_button);

        mVReturn = findViewById(R.id.return_button);

    }

    /**
     * Builds the page's tracking fields, with traceCode under "il_mscid" and rechargeScene under
     * "rechargeScene"; the map stays empty while mData is null.
     */
    @Override
    public Object getDataInfo() {

        HashMap<String, String> map = new HashMap<>();

        if (mData != null){
            map.put("il_mscid", mData.traceCode);
            map.put("rechargeScene", mData.rechargeScene);
        }

        return map;
    }

    /**
     * The empty body replaces the default behaviour, which finishes the activity, so the back key
     * does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

        //屏蔽返回键
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for monitoring, then leaves key handling to the superclass
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart, resume, start and stop each place monitoring calls around the super call, so the
     * measured span covers the framework work.
     */
    @Override @SuppressLint("TDApi")
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @SuppressLint("TDApi")
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @SuppressLint("TDApi")
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @SuppressLint("TDApi")
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Implements Serializable so the whole object can travel as one intent extra. Every field is a
     * String, and each setter returns this so the calls can be chained.
     */
    public static class SuccessData implements Serializable {

        public String successData;

        public String jumpDesc, jumpLinkUrl;

        public String returnDesc, returnLinkUrl;

        public String traceCode;

        public String rechargeScene;

        public SuccessData setSuccessData(String successData) {
            this.successData = successData;
            return this;
        }

        public SuccessData setJumpLinkUrl(String jumpLinkUrl) {
            this.jumpLinkUrl = jumpLinkUrl;
            return this;
        }

        public SuccessData setJumpDesc(String jumpDesc) {
            this.jumpDesc = jumpDesc;
            return this;
        }

        public SuccessData setReturnLinkUrl(String returnLinkUrl) {
            this.returnLinkUrl = returnLinkUrl;
            return this;
        }

        public SuccessData setReturnDesc(String returnDesc) {
            this.returnDesc = returnDesc;
            return this;
        }

        public SuccessData setTraceCode(String traceCode) {
            this.traceCode = traceCode;
            return this;
        }

        public SuccessData setRechargeScene(String rechargeScene) {
            this.rechargeScene = rechargeScene;
            return this;
        }

        /**
         * Starts PayVerifySuccessActivity from the given context with this object stored under
         * SUCCESS_DATA.
         */
        public void start(Context mContext){

            Intent intent = new Intent(mContext, PayVerifySuccessActivity.class);
            intent.putExtra(SUCCESS_DATA, this);
            mContext.startActivity(intent);

        }


    }

}
