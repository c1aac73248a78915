/*
 * Runs a check before a video interview, then launches ChatVideoActivity in video mode. On
 * creation it reads the IM id and interview id and runs presenter.beforeCheck. The open button
 * first passes ThirdSDKManager.checkToLaunch and may upload a security log, then requests camera
 * and microphone. Once both are granted it runs beforeCheck again. checkComplete uses the button's
 * enabled state as a step marker: a disabled button is only enabled, while an enabled one starts
 * the video and finishes this screen.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.presenter.ChatVideoBeforeCheckPresenter;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IChatVideoBeforeCheckView;
import com.calrero.recruit.widget.viewbinder.IDisplayInnerPush;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatVideoBeforeCheckActivity extends BaseActivityV2 implements IChatVideoBeforeCheckView, IDisplayInnerPush {
    public NBSTraceUnit _nbs_trace;
    private String mImid;
    private long mInterviewId;
    private View mNext;
    private ChatVideoBeforeCheckPresenter mPresenter;

    /**
     * Shorter form that passes interview id 0 and a null channel.
     */
    public static void toChatBeforeCheck(Context context, String imId) {
        toChatBeforeCheck(context, imId, 0, null);
    }

    public static void toChatBeforeCheck(Context context, String imId, long interviewId, String channel) {
        Intent intent = new Intent(context, ChatVideoBeforeCheckActivity.class);
        intent.putExtra("imid", imId);
        intent.putExtra("interviewId", interviewId);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_chat_video_before_check_layout);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        mNext = findViewById(R.id.open);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handling is bracketed by enter and exit tracing calls. Any exception
                // from the analytics call is caught and ignored, so the click still proceeds.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The callback's showAgree flag decides only whether the security log below is
                // uploaded.
                ThirdSDKManager.checkToLaunch(getActivity(), 4, new ThirdSDKManager.Callback() {
                    @Override
                    public void next(boolean showAgree) {
                        if (showAgree) {
                            // The log carries the agreement title and content read from string
                            // resources.
                            Map<String, String> map = new HashMap<>();
                            map.put("title", Utils.getResString(R.string.recruit_argo_agreement_title));
                            map.put("content", Utils.getResString(R.string.recruit_argo_agreement_content));
                            new UploadLogManager.Builder()
                                    .uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-视频面试间", map));
                        }
                        // The permission step runs whether or not the log was uploaded.
                        beforeCheckPermission();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void beforeCheckPermission() {
        // Both permissions are requested together. Only a full grant reaches onSucceed, and any
        // denial shows the always-denied dialog and goes no further.
        RPermission.with(getActivity())
                .permission(Permission.CAMERA, Permission.MICROPHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // This second check, after permission is granted, is the one that normally
                        // reaches startVideo through checkComplete.
                        mPresenter.beforeCheck(mImid, mInterviewId);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions, boolean never) {
                        Utils.showAlwaysDeniedPermissionDialog(getActivity(), deniedPermissions);
                    }
                }).start();
    }

    private void startVideo() {
        // TYPE_VIDEO makes ChatVideoActivity show its video fragment at index 1, with the
        // interview id and opposite IM id as extras.
        ChatVideoActivity.toChatVideo(this)
                .setType(ChatVideoActivity.TYPE_VIDEO)
                .setInterviewId(mInterviewId)
                .setOppositeImId(mImid)
                .start();
        // Finishing here removes this screen from the back stack, so back from the call does not
        // return to it.
        finish();
    }

    private void initData() {
        mPresenter = new ChatVideoBeforeCheckPresenter(this, this);
        mImid = getIntent().getStringExtra("imid");
        // Defaults to 0 when missing, the same value the short launcher passes.
        mInterviewId = getIntent().getLongExtra("interviewId", 0);
        // The first check runs at creation, before any click.
        mPresenter.beforeCheck(mImid, mInterviewId);
    }

    @Override
    public void checkComplete() {
        // The first completion while the button is disabled only enables it. A completion while it
        // is enabled starts the video.
        if (mNext.isEnabled()) {
            startVideo();
        } else {
            mNext.setEnabled(true);
        }
    }

    @Override
    public void close() {
        finish();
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

    @Override
    public boolean shouldDisplayInnerPush(String imId) {
        return false;
    }
}
