/*
 * Settings screen that creates a SettingPresenter, starts loading settings and wires click
 * handlers when it is created, then lets the presenter update it through ISettingView. The public
 * methods taking a View can be referenced by name as click handlers from the layout. Most of them
 * open another screen, while changing the password and logging out both end in
 * LPUtilities.quitLogin with a BY_USER reason. Lifecycle overrides call NBS agent hooks around the
 * superclass calls.
 */
package com.calrero.recruit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.passport.Passport;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.recruit.R;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.presenter.SettingPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.search.ISettingView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 设置
 */
public class SettingActivity extends BaseActivityV2 implements ISettingView {

    public NBSTraceUnit _nbs_trace;
    /**
     * Created in initData, which onCreate calls before registerListener, so the notification click
     * handler never dereferences null.
     */
    private SettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so layout inflation and presenter setup fall
        // inside the span that activityCreateEndIns closes at the end of this method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_setting);
        initData();
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // This activity is passed twice, once as the context and once as the ISettingView that
        // receives the presenter's updates.
        mPresenter = new SettingPresenter(SettingActivity.this, this);
        mPresenter.loadSettings();
    }

    private void registerListener() {
        // Click actions go in onMultiClick of OnMultiClickListener rather than in a plain onClick.
        findViewById(R.id.open_wx_notification).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.subscribeWXNotice();
            }
        });

        //隐私设置
        findViewById(R.id.tv_privacy_setting).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), PrivacySettingActivity.class));
            }
        });
    }

    /**
     * 消息推送设置
     */
    public void pushSetting(View view) {
        startActivity(new Intent(this, NotifySettingActivity.class));
    }

    /**
     * 打招呼设置
     */
    public void sayHello(View view) {
        startActivity(new Intent(this, SayHelloSettingActivity.class));
    }

    /**
     * 云通话
     */
    public void setCloudCall(View view) {
        CommonWebViewActivity.startActivity(this, ConstantValueH5.CLOUD_CALL_SETTINGS);
    }

    /**
     * 修改密码
     */
    public void modifyPassword(View view) {
        // A successful change ends the session as a user-initiated logout, so the user must sign
        // in again. The error branch does nothing, which leaves the user on this screen.
        Passport.getInstance().modifyPassword(this, new PassportSimpleCallback<String>() {
            @Override
            public void success(String s) {
                LPUtilities.quitLogin(getActivity(), LogoutReason.BY_USER);
            }

            @Override
            public void error(ErrorResult errorResult) {

            }
        });
    }

    /**
     * 注销账号
     */
    public void writtenOffAccount(View view) {
        CommonWebViewActivity.startActivity(this, ConstantValueH5.CANCEL_AN_ACCOUNT);
    }

    /**
     * 权限列表
     */
    public void permissionSetting(View view) {
        startActivity(new Intent(getActivity(), PermissionListActivity.class));
    }

    /**
     * 退出登录
     */
    public void loginOut(View view) {
        // Logout only runs from the right-hand button. Each button dismisses the dialog before
        // acting.
        new BaseTwoButtonDialog(this)
                .setContent("是否退出登录")
                .setLeft("取消")
                .setRight("退出")
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        LPUtilities.quitLogin(getActivity(), LogoutReason.BY_USER);
                    }
                })
                .show();
    }

    @Override
    public void setViewVisible(int viewId, boolean visible) {
        // The id comes from the caller. An id not present in this layout gives null and is
        // skipped. Hidden views use GONE, so they take no layout space.
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reported sizes are accepted and dropped; this screen shows none of them.
     */
    @Override
    public void cacheSize(String size) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the NBS agent first, and the superclass still decides
        // whether the event is consumed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart and resume are bracketed by begin and end hooks placed around the superclass
        // call.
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
        // Marked as started before super.onStart and paired with activityStopped in onStop, so the
        // agent can follow foreground state.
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
