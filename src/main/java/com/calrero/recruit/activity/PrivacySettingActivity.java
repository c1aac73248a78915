/*
 * Shows and edits one server-side privacy flag through a SwitchButton, and links to a black list
 * web page. onCreate builds the view, then reads the current status from the server to set the
 * switch. User changes reach the switch listener, which saves at once in one direction and asks
 * for confirmation in the other. A failed save flips the switch back. Every change is also logged
 * with the switch's view path.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.SavePrivacySettingParam;
import com.calrero.recruit.net.result.PrivacySettingResult;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.SwitchButton;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.util.TLogUtils;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

/**
 * 隐私设置
 */

public class PrivacySettingActivity extends BaseActivityV2 {
    public NBSTraceUnit _nbs_trace;
    /**
     * The only view state. The server callbacks and the dialog all write to it through setChange.
     */
    private SwitchButton mSbPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the first request is sent,
        // bracketing the screen's creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_privacy_setting);
        initView();
        // Runs after initView, because the response callback writes to mSbPrivacy.
        getPrivacySetting();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mSbPrivacy = findViewById(R.id.sb_privacy);
        mSbPrivacy.setOnChangeListener(new SwitchButton.ChangListener() {
            @Override
            public void onChange(View view, boolean status) {
                // Turning the switch off opens a confirmation dialog instead of saving. Turning it
                // on saves straight away.
                if(!status){
                    showRecommendCloseHintDialog();
                } else {
                    savePrivacySetting("0");
                }

                // Logged on every change, including changes the dialog later cancels.
                LPTLogManager.getInstance().sendTlogC("",
                        "",
                        TLogUtils.getViewPath(mSbPrivacy, false).xPath,
                        "");
            }
        });
        findViewById(R.id.tv_black_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // A failure in the analytics hook is swallowed, so the black list page still
                    // opens.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                CommonWebViewActivity.startActivity(PrivacySettingActivity.this, ConstantValueH5.BLACK_LIST);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showRecommendCloseHintDialog() {
        // The dialog cannot be closed by back or by an outside tap, and it does not close itself
        // on a click. So each button handler dismisses it, and the user must pick one. Only the
        // right button saves.
        new LPTenoCommonDialog.Builder()
                .setTitle("对人才隐藏活跃度")
                .setContent("开启后，人才无法查看您的活跃情况，将影响您的招聘效果")
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setCancelable(false)
                .setOutCancelable(false)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        mSbPrivacy.setChange(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        savePrivacySetting("1");
                        dialog.dismiss();
                    }
                }).show(this);
    }

    private void getPrivacySetting() {
        // Uses the application context rather than the activity. The switch is set on exactly when
        // the returned status equals "1".
        new ENet<PrivacySettingResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.userr.crecruit.get-privacy-active-status")
                .doRequest(new INet.RequestCallBack<PrivacySettingResult>() {
                    @Override
                    public void onSuccess(PrivacySettingResult out) {
                        mSbPrivacy.setChange(TextUtils.equals(out.data.privacyActiveStatus, "1"));
                    }
                });
    }

    private void savePrivacySetting(String status) {
        new ENet<BaseResult>(RecruitApplication.getContext())
                .param(new SavePrivacySettingParam(status))
                .url("/api/com.calrero.userr.crecruit.set-privacy-active-status")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult out) {

                    }

                    @Override
                    public void onFail(BaseResult out) {
                        // The default failure handling runs first. Then the switch is inverted
                        // from its current state to undo the user's change on screen.
                        super.onFail(out);
                        mSbPrivacy.setChange(!mSbPrivacy.status());
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracing agent and leaves all handling to the superclass.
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
