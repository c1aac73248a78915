/*
 * Collects a location for the manual video check and then opens the video call. Tapping the
 * address view goes through checkToLaunch, which logs a consent record on first launch, then asks
 * for location permission, gets a fix and starts AuthVideoSelectPointActivity for a result.
 * onActivityResult stores the returned ADDRESS and DETAIL in mAddress and mDetail and enables the
 * main button once the address is non-empty. Tapping that button logs an SDK authorisation record
 * and asks the server for a task id. It then requests microphone and camera permission and only
 * then starts ArtificialReCheckServiceVideoActivity with the task id and the stored address
 * fields.
 */
package com.calrero.recruit.activity.artificialvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.ArtificialVideoReCheckBeforeVideoResult;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.LocationUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 人工视频认证说明页
 */
public class ArtificialVideoAuthTipsActivity extends BaseActivityV2{

    /**
     * Result extra keys read in onActivityResult from the Intent the point picker returns.
     */
    public static final String ADDRESS = "ADDRESS";
    public static final String DETAIL = "DETAIL";
    /**
     * Request code that onActivityResult must match before it accepts a picked point.
     */
    public static final int SELECT_POINT_REQUEST_CODE = 1;

    public NBSTraceUnit _nbs_trace;
    private TextView mTvAddress;
    private RecruitCustomButtonV5 mButton;
    /**
     * Set only by onActivityResult; stays null until a point is picked and is passed on as is to
     * the video screen.
     */
    private String mAddress;
    private String mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_artificial_video_auth_tips);

        // registerListener assumes initView has already looked up both views.
        initView();
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTvAddress = findViewById(R.id.address);
        mButton = findViewById(R.id.button);
    }

    /**
     * 注册监听
     */
    private void registerListener() {

        mTvAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkToLaunch();
            }
        });

        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The map stays empty, so the audio and video authorisation log record carries
                // only its label.
                HashMap<String, String> params = new HashMap<>();
                // The log upload is sent before the network request and does not gate it.
                new UploadLogManager.Builder()
                        .uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-神十猎企入驻-中台音视频SDK授权", params));
                getVideoTaskId();
            }
        });
    }

    /**
     * 获取任务ID
     */
    private void getVideoTaskId() {
        // Posts to the audit-room endpoint; on success the int resultData is the task id handed to
        // toVideo. A response with null data does nothing, and no failure callback is overridden
        // here, so the page simply stays.
        new ENet<ArtificialVideoReCheckBeforeVideoResult>(this)
                .setDomain(LPHttpApi.API_VIDEO_AUTH)
                .url("/api/com.calrero.god.hcomp.h.create-video-audit-room")
                .doRequest(new INet.RequestCallBack<ArtificialVideoReCheckBeforeVideoResult>() {
                    @Override
                    public void onSuccess(ArtificialVideoReCheckBeforeVideoResult result) {
                        if (result.data != null) {
                            toVideo(result.data.resultData);
                        }
                    }
                });
    }

    /**
     * 跳转到人工视频认证页
     * @param taskId 任务ID
     */
    private void toVideo(final int taskId) {
        // Both permissions are requested together. This only runs after getVideoTaskId has a task
        // id, because the video screen needs one.
        RPermission.with(getActivity())
                .permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        // Both permissions are checked again even on success; if either is still
                        // missing the user gets a failure toast instead of the video screen.
                        if (LPPermission.hasPermission(getActivity(), "android.permission.RECORD_AUDIO", "android.permission.CAMERA")) {
                            ArtificialReCheckServiceVideoActivity.with(getActivity())
                                    .taskId(taskId)
                                    .address(mAddress)
                                    .detail(mDetail)
                                    .start();
                        } else {
                            LPToast.normal("请求权限失败！");
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean isAllNeverAsk) {
                        // When every denied permission is marked never-ask, a dialog is shown
                        // instead of a toast, since the runtime prompt cannot appear again.
                        if (isAllNeverAsk) {//拒绝了权限
                            Utils.showAlwaysDeniedPermissionDialog(getActivity(), deniedPermissions);
                        } else {//各项权限授予失败
                            LPToast.normal("请求权限失败！");
                        }
                    }
                })
                .start();
    }

    private void checkToLaunch() {
        // isFirstLaunch only decides whether the consent record is logged; location permission is
        // requested in both cases.
        ThirdSDKManager.checkToLaunch(this, 14, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isFirstLaunch) {
                if (isFirstLaunch){
                    // On first launch the log record carries the title and content strings of the
                    // map and location agreement.
                    Map<String, String> params = new HashMap<>();
                    params.put("title", Utils.getResString(R.string.recruit_amapkit_agreement_title));
                    params.put("content", Utils.getResString(R.string.recruit_amapkit_and_loaciton_agreement_content));
                    new UploadLogManager.Builder()
                            .uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-双快猎企入驻审核-地图SDK授权", params));
                }
                openLocationPermission();
            }
        });
    }

    /**
     * 打开定位权限
     */
    private void openLocationPermission() {
        // Uses LPPermission directly, unlike toVideo; the success path checks both location
        // permissions again before locating.
        LPPermission.with(getActivity())
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .callback(new PermissionListener() {

                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        if (LPPermission.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION")) {

                            // The coordinates from the callback go to the picker as the LATITUDE
                            // and LONGITUDE extras, and the picked point comes back through
                            // onActivityResult.
                            LocationUtils.startLocation(getActivity(), new LocationUtils.Callback() {
                                @Override
                                public void onLocation(boolean isSuccess, double longitude, double latitude) {
                                    Intent intent = new Intent(getActivity(), AuthVideoSelectPointActivity.class);
                                    intent.putExtra("LATITUDE", latitude);
                                    intent.putExtra("LONGITUDE", longitude);
                                    startActivityForResult(intent, SELECT_POINT_REQUEST_CODE);
                                }

                                @Override
                                public void onBefore() {
                                    // The loading overlay shown here is removed in onAfter, so the
                                    // two must stay paired.
                                    Loading.getInstance().loading(getActivity());
                                    // 高德地图隐私合规设置
                                    MapsInitializer.updatePrivacyShow(getActivity(), true, true);
                                    // Privacy display and consent flags are set on both the map
                                    // initializer and the search service settings each time a
                                    // location starts.
                                    MapsInitializer.updatePrivacyAgree(getActivity(), true);
                                    ServiceSettings.updatePrivacyShow(getActivity(), true, true);
                                    ServiceSettings.updatePrivacyAgree(getActivity(), true);
                                }

                                @Override
                                public void onAfter() {
                                    Loading.getInstance().remove();
                                }
                            });
                        } else {
                            LPToast.normal("请求权限失败！");
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean isAllNeverAsk) {
                        if (isAllNeverAsk) {//拒绝了权限
                            Utils.showAlwaysDeniedPermissionDialog(getActivity(), deniedPermissions);
                        } else {//各项权限授予失败
                            LPToast.normal("请求权限失败！");
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled pick, leaves the stored address as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_POINT_REQUEST_CODE) {
            mAddress = data.getStringExtra(ADDRESS);
            mDetail = data.getStringExtra(DETAIL);
            // The text is updated even for an empty address, but the button is enabled only for a
            // non-empty one, and nothing in this class disables it again.
            mTvAddress.setText(mAddress);
            if (!TextUtils.isEmpty(mAddress)) {
                mButton.setEnabled(true);
            }
        }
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
