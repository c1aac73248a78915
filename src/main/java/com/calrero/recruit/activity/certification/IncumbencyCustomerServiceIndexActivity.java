/*
 * Entry page for incumbency certification through a video call with customer service. Each onStart
 * asks the presenter to check service time with isClick false, and the answer only enables or
 * disables the start button. Tapping the button repeats the check with isClick true. A positive
 * result from a tap logs a security event, requests camera, microphone and storage permissions,
 * and passes through ThirdSDKManager before the presenter is asked to start the video chat. The
 * presenter answers through startChatVideo with a task id, which opens
 * IncumbencyCustomerServiceActivity with the company name from the launch intent.
 */
package com.calrero.recruit.activity.certification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.presenter.IncumbencyServiceIndexPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.ICustomerServiceIndexView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 客服认证页面
 */

public class IncumbencyCustomerServiceIndexActivity extends BaseAuthActivity implements ICustomerServiceIndexView {
    public NBSTraceUnit _nbs_trace;
    private LPTenoButton mCommitBtn;
    private IncumbencyServiceIndexPresenter mPresenter;
    private String mCompanyNameStr;

    /**
     * Launch helper; the name travels under company_name_key and initData reads it back.
     */
    public static void startAuthActivity(Activity activity, String companyName) {
        Intent intent = new Intent(activity, IncumbencyCustomerServiceIndexActivity.class);
        intent.putExtra("company_name_key", companyName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_auth_service_index);
        initView();
        // initData creates the presenter that both the button click and onStart rely on; onStart
        // always follows onCreate, so the presenter exists by then.
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mCommitBtn = (LPTenoButton) findViewById(R.id.start_auth);
        //返回
        findViewById(R.id.back_btn).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        mCommitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // true marks a user tap, so the invalidTime callback goes on to show a toast or
                // start the permission flow.
                mPresenter.invalidTime(IncumbencyCustomerServiceIndexActivity.this, true);
            }
        });
    }

    private void initData() {
        mCompanyNameStr = getIntent().getStringExtra("company_name_key");
        mPresenter = new IncumbencyServiceIndexPresenter(this);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        mPresenter.invalidTime(IncumbencyCustomerServiceIndexActivity.this, false);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void invalidTime(boolean isClick, boolean enble, String content) {
        // The button state follows every check, whether it came from onStart or a tap; everything
        // after this applies only to a tap.
        mCommitBtn.setEnabled(enble);
        if (!isClick) {
            return;
        }
        if (!enble) {
            LPToast.normal("请在客服工作时间申请认证");
        } else {
            // The security log is sent before permissions are requested, whatever the permission
            // request later returns.
            new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam("S0142", 2, null, Arrays.asList("A0009")));
            //权限申请代码
            permissionVideo();
        }
    }

    private void callService() {
        // 15 is passed to ThirdSDKManager as given. Once it calls next, a needUpload of true first
        // uploads the agreement title and content; the video chat starts in both cases.
        ThirdSDKManager.checkToLaunch(this, 15, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean needUpload) {
                if (needUpload) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Utils.getResString(R.string.recruit_argo_agreement_title));
                    map.put("content", Utils.getResString(R.string.recruit_argo_agreement_content1));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-在职认证-语音与视频权限授权", map));
                }
                mPresenter.startChatVideo(IncumbencyCustomerServiceIndexActivity.this);
            }
        });
    }

    @Override
    public void startChatVideo(int taskId) {
        // The company name is null when the activity was launched without the extra; the task id
        // comes from the presenter's answer.
        new IncumbencyCustomerServiceActivity.Builder().setCompanyName(mCompanyNameStr).setTaskId(taskId).startActivity(this);
    }

    private void permissionVideo() {
        // Three permissions are requested, but success is decided by rechecking only RECORD_AUDIO
        // and CAMERA, not the storage permission.
        RPermission.with(this).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (LPPermission.hasPermission(IncumbencyCustomerServiceIndexActivity.this, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                    callService();
                } else {
                    LPToast.normal("请求权限失败！");
                }

            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions, boolean hasAlwaysDeniedPermission) {
                // A permanent denial opens Utils' always-denied dialog with the denied list. A
                // plain denial only shows a toast and leaves the button enabled for another try.
                if (hasAlwaysDeniedPermission) {
                    Utils.showAlwaysDeniedPermissionDialog(IncumbencyCustomerServiceIndexActivity.this, deniedPermissions);
                } else {
                    LPToast.normal("请求权限失败！");
                }
            }
        }).start();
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
