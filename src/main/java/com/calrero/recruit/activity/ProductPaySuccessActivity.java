/*
 * Shows a post-payment result screen filled from a SuccessData object carried in the launching
 * Intent. Callers get a fresh SuccessData from Builder(), chain its setters and call start(),
 * which stores it under the SUCCESS_DATA extra. onCreate binds the four text views, then initData
 * reads that extra back. Empty fields fall back to fixed texts, a hidden jump button or a default
 * return link, and both buttons hand their link to SchemeManager; getDataInfo exposes the trace
 * code and recharge scene for event tracking.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Map;

public class ProductPaySuccessActivity extends BaseActivityV2 {

    /**
     * Extra key written by SuccessData.start and read in initData; both ends must use this same
     * constant.
     */
    private static final String SUCCESS_DATA = "SUCCESS_DATA";
    public NBSTraceUnit _nbs_trace;
    /**
     * Assigned in initData; getDataInfo checks for null to cover the state before that.
     */
    private SuccessData mData;
    private TextView mVSuccessTitle, mVSuccessHint, mVJump, mVReturn;

    /**
     * Returns a new SuccessData, not an activity; callers chain setters on it and finish with
     * start(context).
     */
    public static SuccessData Builder() {
        return new SuccessData();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_pay_verify_success_layout);
        // initView must run first: initData writes to the TextView fields that initView looks up,
        // and in the other order they would still be null.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mData = (SuccessData) getIntent().getSerializableExtra(SUCCESS_DATA);
        if(!TextUtils.isEmpty(mData.successTitle)){
            mVSuccessTitle.setText(mData.successTitle);
        }else {
            mVSuccessTitle.setText("充值成功");
        }
        // The hint has no fallback, unlike the title: whatever successData holds is shown as is.
        mVSuccessHint.setText(mData.successData);
        if(!TextUtils.isEmpty(mData.jumpDesc)) {
            mVJump.setText(mData.jumpDesc);
        }else{
            // Without a jump description the button is removed from layout (GONE), so the click
            // listener set below can't be reached by a tap.
            mVJump.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mData.returnDesc)){
            mVReturn.setText(mData.returnDesc);
        }else {
            mVReturn.setText("返回首页");
        }
        // The default is written back into mData, not only used locally, so the return click
        // handler always parses a non-empty link; e.g. a null returnLinkUrl becomes the home link,
        // which lacks the resource-page path, so that click also finishes this screen.
        if(TextUtils.isEmpty(mData.returnLinkUrl)){
            mData.returnLinkUrl = "lpre://lp/p/home?s=app";
        }
        mVJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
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
                } catch (Exception e) {}
                SchemeManager.getInstance().execute(getActivity(), Uri.parse(mData.returnLinkUrl));
                // 跳转到"我的资源"页时保留当前页面
                if(TextUtils.isEmpty(mData.returnLinkUrl) || !mData.returnLinkUrl.contains("to-my-resource-page")) {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void initView() {
        // Swipe-back is off so that neither the gesture nor the back press (see onBackPressed)
        // closes this screen.
        setSwipeBackEnable(false);
        mVSuccessTitle = (TextView) findViewById(R.id.success_title);
        mVSuccessHint = (TextView) findViewById(R.id.success_hint);
        mVJump = (TextView) findViewById(R.id.jump_button);
        mVReturn = (TextView) findViewById(R.id.return_button);
    }

    /**
     * Builds the tracking map from mData; returns an empty map while mData is null, and stores
     * null values for fields that were never set.
     */
    @Override
    public Object getDataInfo() {
        // 数据埋点
        Map<String, Object> map = new HashMap<>();
        if(mData != null) {
            map.put("il_mscid", mData.traceCode);
            map.put("rechargeScene", mData.rechargeScene);
        }
        return map;
    }

    /**
     * Left empty so a back press does nothing; the only finish() call in this class is in the
     * return button handler.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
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

    /**
     * Payload passed between screens; it implements Serializable so start() can put it in an
     * Intent, so any field added must stay serializable. Each setter returns this for chaining.
     */
    public static class SuccessData implements Serializable{
        public String successTitle;
        public String successData; //充值结果描述
        public String jumpLinkUrl;
        public String jumpDesc; //跳转描述
        public String returnLinkUrl;
        public String returnDesc;
        /**
         * traceCode and rechargeScene are not shown on screen; only getDataInfo reads them.
         */
        public String traceCode;
        public String rechargeScene;
        public SuccessData setSuccessTitle(String successTitle) {
            this.successTitle = successTitle;
            return this;
        }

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
        public void start(Context context) {
            Intent intent = new Intent(context, ProductPaySuccessActivity.class);
            intent.putExtra(SUCCESS_DATA, this);
            context.startActivity(intent);
        }
    }
}
