/*
 * Consent page shown before a video re-check. It fills its title and description from a server
 * call and keeps an agreement checkbox whose state is the ImageView's tag. When the button is
 * tapped with consent given, it logs an agreement record, fetches a video task id and, once
 * microphone and camera are granted, opens ReCheckServiceVideoActivity with that id. Both requests
 * go through ENet against the API_YUSHITAI domain, and the permission step starts only from the
 * task request's success callback.
 */
package com.calrero.recruit.activity.certification;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.auth.VideoReCheckBeforeSubTitle;
import com.calrero.recruit.net.result.auth.VideoReCheckBeforeVideoTask;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Arrays;
import java.util.List;

public class VideoReCheckBeforeActivity extends BaseActivityV2 {
    public NBSTraceUnit _nbs_trace;
    private TextView mTitle;
    private TextView mDescription;
    /**
     * The checkbox state lives in its tag: non-null means agreed and null means not; the tag's
     * value is never read.
     */
    private ImageView mArgumentCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());//NBSInit
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_video_recheck_before);
        // initView runs first, so mTitle and mDescription exist by the time the request's callback
        // writes to them.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();//NBSInit
    }

    private void initData() {

        new ENet<VideoReCheckBeforeSubTitle>(this).
                setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.video-auth-license")
                .doRequest(new INet.RequestCallBack<VideoReCheckBeforeSubTitle>() {
                    @Override
                    public void onSuccess(VideoReCheckBeforeSubTitle videoReCheckBeforeSubTitle) {
                        // A response without data leaves the layout's own texts in place.
                        if (videoReCheckBeforeSubTitle.data != null) {
                            mTitle.setText(videoReCheckBeforeSubTitle.data.title);
                            mDescription.setText(videoReCheckBeforeSubTitle.data.content);
                        }
                    }
                });
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mDescription = (TextView) findViewById(R.id.description);

        View button = findViewById(R.id.button);
        mArgumentCheck = (ImageView) findViewById(R.id.argument_check);

        mArgumentCheck.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each tap flips between the null tag with the unselected image and the non-null
                // tag with the selected image.
                if (mArgumentCheck.getTag() != null) {
                    mArgumentCheck.setTag(null);
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_unselect);
                } else {
                    mArgumentCheck.setTag("-");
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_select);
                }
            }
        });
        findViewById(R.id.argument).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.
                        REAL_NAME_CERTIFICATION_AND_ON_THE_JOB_CERTIFICATION_SERVICE_AGREEMENT);
            }
        });
        button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Without agreement the flow stops at a toast, and nothing is logged or requested.
                if (mArgumentCheck.getTag() == null) {
                    LPToast.normal("请阅读并勾选同意星程相关服务协议");
                    return;
                }
                getVideoTaskId();
            }
        });
    }

    private void getVideoTaskId() {
        // The agreement log is sent before the room request, and the request neither waits for nor
        // uses its outcome.
        new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam
                ("S0049", 1, null,
                        Arrays.asList("A0009")));

        new ENet<VideoReCheckBeforeVideoTask>(this).
                setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.get-video-room-info")
                .doRequest(new INet.RequestCallBack<VideoReCheckBeforeVideoTask>() {
                    @Override
                    public void onSuccess(VideoReCheckBeforeVideoTask videoReCheckBeforeVideoTask) {
                        // Only a response with data moves on to the permission step; otherwise
                        // nothing changes on screen.
                        if (videoReCheckBeforeVideoTask.data != null) {
                            toVideo(videoReCheckBeforeVideoTask.data.taskId);
                        }
                    }
                });
    }

    /**
     * taskId is final so the permission callbacks can capture it.
     */
    private void toVideo(final int taskId) {

        RPermission.with(getActivity())
                .permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Both permissions are checked again before launching, and a failed check
                        // shows the same toast as a plain denial.
                        if (LPPermission.hasPermission(getActivity(),
                                "android.permission.RECORD_AUDIO", "android.permission.CAMERA")) {
                            ReCheckServiceVideoActivity.
                                    with(getActivity())
                                    .taskId(taskId).start();
                        } else {
                            LPToast.normal("请求权限失败！");
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
                        // When the denial is permanent, a dialog listing the denied permissions is
                        // shown instead of the toast.
                        if (alwaysDenied) {
                            Utils.showAlwaysDeniedPermissionDialog(getActivity(), deniedPermissions);
                        } else {
                            LPToast.normal("请求权限失败！");
                        }
                    }
                }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());//NBSInit
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());//NBSInit
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();//NBSInit
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());//NBSInit
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();//NBSInit
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());//NBSInit
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();//NBSInit
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());//NBSInit
        super.onStop();
    }

}
