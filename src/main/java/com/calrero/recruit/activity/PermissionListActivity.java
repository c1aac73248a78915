/*
 * Shows whether camera, storage, microphone, calendar and floating-window permissions are granted,
 * and lets the user change them. onStart calls refreshPermission, so the labels are re-read every
 * time the screen becomes visible, including on return from a settings page. The four
 * runtime-permission rows all open the same settings screen through LPPermission. The live row
 * goes through LiveProviderManager and updates its label from mFloatPermissionListener. Each label
 * is either "已开启" in grey or "未开启" in blue.
 */
package com.calrero.recruit.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.live.router.manager.apply.TDLiveApplyProviderManager;
import com.calrero.live.widget.floatwindow.FloatPermissionManager;
import com.calrero.live.widget.floatwindow.PermissionListener;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.recruit.R;
import com.calrero.recruit.util.manager.LiveProviderManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

public class PermissionListActivity extends BaseActivityV2 implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * One status label per row; the rows themselves are bound only as click targets in initView.
     */
    private TextView mCamera, mStrong, mMicroPhone, mCalendar, mLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_permission_list);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Refreshing in onStart rather than onCreate picks up changes the user made in settings
        // while this screen was stopped.
        refreshPermission();
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void initView() {
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.strong).setOnClickListener(this);
        findViewById(R.id.microphone).setOnClickListener(this);
        findViewById(R.id.calendar).setOnClickListener(this);
        findViewById(R.id.live).setOnClickListener(this);
        mCamera = findViewById(R.id.camera_open);
        mStrong = findViewById(R.id.strong_open);
        mMicroPhone = findViewById(R.id.microphone_open);
        mCalendar = findViewById(R.id.calendar_open);
        mLive = findViewById(R.id.live_open);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        // All four runtime-permission rows lead to the same call; none of them requests a single
        // permission here.
        if (id == R.id.camera) {
            getPermission();
        } else if (id == R.id.strong) {
            getPermission();
        } else if (id == R.id.microphone) {
            getPermission();
        } else if (id == R.id.calendar) {
            getPermission();
        } else if (id == R.id.live) {
            // Picks between two LiveProviderManager overlay requests based on the current overlay
            // state; both report back to mFloatPermissionListener.
            if (!LiveProviderManager.getInstance().hasFloatPermission()) {
                LiveProviderManager.getInstance().requestOverlayPermissionForceImmediately(this,mFloatPermissionListener);
            } else {
                LiveProviderManager.getInstance().requestOverlayPermissionForceNoGuide(this,mFloatPermissionListener);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Field initializers run when the instance is constructed, so this listener already exists
     * before any click reaches onClick.
     */
    private final PermissionListener mFloatPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            // Re-reads the actual permission rather than trusting the callback, so the label
            // follows the real state on both paths.
            setPermissionState(LiveProviderManager.getInstance().hasFloatPermission());
        }

        @Override
        public void onFail() {
            setPermissionState(LiveProviderManager.getInstance().hasFloatPermission());
            // On failure it also closes the live room video overlay through
            // TDLiveApplyProviderManager.
            TDLiveApplyProviderManager.getInstance().closeLiveRoomVideoOverlay();
        }
    };

    /**
     * true gives the grey "已开启" label and false the blue "未开启", the same styling refreshPermission
     * uses for the other rows.
     */
    private void setPermissionState(boolean hasFloatPermission) {
        if (hasFloatPermission) {
            mLive.setTextColor(getResources().getColor(R.color.color_neutrals_666666));
            mLive.setText("已开启");
        } else {
            mLive.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            mLive.setText("未开启");
        }
    }

    private void getPermission() {
        // Opens the permission settings page; the outcome only shows once onStart refreshes the
        // labels after the user returns.
        LPPermission.openDefineSetting(this).execute();
    }

    private void refreshPermission() {
        // Each check sets both colour and text, so a label never keeps styling from a previous
        // pass.
        if (LPPermission.hasPermission(this, Permission.CAMERA)) {
            mCamera.setTextColor(getResources().getColor(R.color.color_neutrals_666666));
            mCamera.setText("已开启");
        } else {
            mCamera.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            mCamera.setText("未开启");
        }
        if (LPPermission.hasPermission(this, Permission.STORAGE)) {
            mStrong.setTextColor(getResources().getColor(R.color.color_neutrals_666666));
            mStrong.setText("已开启");
        } else {
            mStrong.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            mStrong.setText("未开启");
        }
        if (LPPermission.hasPermission(this, Permission.MICROPHONE)) {
            mMicroPhone.setTextColor(getResources().getColor(R.color.color_neutrals_666666));
            mMicroPhone.setText("已开启");
        } else {
            mMicroPhone.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            mMicroPhone.setText("未开启");
        }
        if (LPPermission.hasPermission(this, Permission.CALENDAR)) {
            mCalendar.setTextColor(getResources().getColor(R.color.color_neutrals_666666));
            mCalendar.setText("已开启");
        } else {
            mCalendar.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            mCalendar.setText("未开启");
        }
        // The overlay row is read from FloatPermissionManager here, while the click callbacks read
        // it from LiveProviderManager.
        setPermissionState(FloatPermissionManager.getInstance().hasPermission());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for monitoring, then defers to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("TDApi")
    public void onRestart() {
        // Restart, resume and stop place monitoring calls around the super call, and onStart does
        // the same above.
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
