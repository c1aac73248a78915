/*
 * Launch screen that hides the status bar, preloads the phone number and, depending on stored
 * flags, may ask once for the phone permission before handing the launch intent to
 * AppStartDispatchManager. The relaunch state is read from the intent flags in hookSystemOnCreate
 * and used later by dispatchAppStart. That method either finishes a relaunch that is not a VIEW
 * intent, or initialises and runs the start nodes. Every branch of the permission check, and both
 * permission callbacks, end in dispatchAppStart. The lifecycle overrides at the bottom only wrap
 * the superclass calls with NBS tracing hooks.
 */
package com.selvolia.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.selvolia.recruit.manager.AppStartDispatchManager;
import com.selvolia.recruit.utils.AppLog;
import com.selvolia.recruit.utils.AppSPUtils;
import com.selvolia.recruit.utils.AppUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

public class LPSplashActivity extends AppModuleBaseActivity {
    /**
     * True when the launching intent carried FLAG_ACTIVITY_BROUGHT_TO_FRONT; set in
     * hookSystemOnCreate and read by dispatchAppStart.
     */
    private boolean isReLaunch;

    @Override
    public void hookSystemOnCreate(Bundle savedInstanceState) {
        super.hookSystemOnCreate(savedInstanceState);
        isReLaunch = isReLaunch();
    }

    private boolean isReLaunch() {
        // Tests a single bit, so other flags on the intent do not change the result.
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // super.initView is empty in AppModuleBaseActivity, so hiding the status bar is the only
        // view setup done here.
        hideStatusBar();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Phone number preloading starts before the permission flow, whatever that flow's outcome.
        AppUtils.preLoadPhoneNumber();
        applyDeviceInfoPermission();
    }


    private void applyDeviceInfoPermission() {
        // First check: while isPermissionGuideShown is false, startup continues at once, without
        // initialising TalkingData and without asking for any permission.
        if (!AppUtils.isPermissionGuideShown()) {
            AppLog.i("applyDeviceInfoPermission：我知道了页面还没有弹过");
            dispatchAppStart();
            return;
        }
        // When no device-info permission is needed, TalkingData is initialised and startup
        // continues without a prompt.
        if (!AppUtils.isNeedRequestDeviceInfoPermission()) {
            AppLog.i("applyDeviceInfoPermission：!BaseUtils.isNeedRequestDeviceInfoPermission()");
            AppUtils.initTalkingData();
            dispatchAppStart();
            return;
        }
        // Once AppSPUtils reports the prompt as shown, later launches skip the request and go
        // straight on.
        if (AppSPUtils.isPermissionShown()) {
            AppLog.i("applyDeviceInfoPermission：启动页面弹过了");
            AppUtils.initTalkingData();
            dispatchAppStart();
            return;
        }
        // The flag is set before the request starts, so the prompt is not repeated even if neither
        // callback ever runs.
        AppSPUtils.setPermissionShown();
        // Grant and denial are handled the same way: both initialise TalkingData and continue
        // startup, so a denial never blocks launch, and alwaysDenied is only logged.
        LPPermission.with(this)
                .permission(Permission.PHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        AppLog.i("applyDeviceInfoPermission：onSucceed：requestCode：" + requestCode + " grantPermissions：" + grantPermissions);
                        AppUtils.initTalkingData();
                        dispatchAppStart();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
                        AppLog.i("applyDeviceInfoPermission：onFailed：requestCode：" + requestCode + " deniedPermissions：" + deniedPermissions + "  alwaysDenied：" + alwaysDenied);
                        AppUtils.initTalkingData();
                        dispatchAppStart();
                    }
                })
                .start();
    }

    private void dispatchAppStart() {
        // A relaunch brought to the front without ACTION_VIEW just closes the splash instead of
        // rerunning startup; a VIEW intent is still dispatched on relaunch.
        if (isReLaunch && !Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            AppLog.i("isReLaunch && !Intent.ACTION_VIEW.equals(getIntent().getAction()) return");
            finish();
            return;
        }
        // initAppStartNode runs before runAppStartNode on every dispatch; the launch intent is
        // passed on with a null second argument.
        AppStartDispatchManager.getInstance().initAppStartNode();
        AppStartDispatchManager.getInstance().runAppStartNode(getIntent(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and ends after it, so it spans the whole
        // creation; the other lifecycle overrides use the same begin and end wrapping.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
