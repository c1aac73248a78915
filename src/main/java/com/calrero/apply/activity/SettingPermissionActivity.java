/*
 * Shows whether each permission the app uses is granted, and lets the user change it. initView
 * binds six menu rows. Five of them share one click listener that opens the system app-detail
 * page. The float-window row asks for overlay permission itself. Every onResume re-reads each
 * permission and writes an opened or closed hint on its row, so changes made outside the app show
 * up on return. The overlay result comes back through mFloatPermissionListener, which updates only
 * the float-window row.
 */
package com.calrero.apply.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.widget.MineMenuItem;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.provider.manager.LiveProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.live.widget.floatwindow.FloatPermissionManager;
import com.calrero.live.widget.floatwindow.PermissionListener;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class SettingPermissionActivity extends BaseActivity {
    @Override
    protected int onContentLayoutId() {
        return R.layout.apply_activity_setting_permission;
    }

    private MineMenuItem flDeviceInfo;
    private MineMenuItem permissionCamera;
    private MineMenuItem permissionStorage;
    private MineMenuItem permissionMike;
    private MineMenuItem permissionCalendar;
    private MineMenuItem permissionFloatWindow;
    /**
     * Hint texts loaded in initData; setPermissionState writes one of these two on every row, so
     * they must be set before the first refresh.
     */
    private String opened;
    private String closed;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // When the activity is recreated from saved state, it launches the splash screen through
        // SchemeUtils; the rest of the view setup below still runs.
        if (savedInstanceState != null) {
            SchemeUtils.startSplashActivity();
        }

        flDeviceInfo = (MineMenuItem) findViewById(R.id.flDeviceInfo);
        permissionCamera = (MineMenuItem) findViewById(R.id.permission_camera);
        permissionStorage = (MineMenuItem) findViewById(R.id.permission_storage);
        permissionMike = (MineMenuItem) findViewById(R.id.permission_mike);
        permissionCalendar = (MineMenuItem) findViewById(R.id.permission_calendar);
        permissionFloatWindow = (MineMenuItem) findViewById(R.id.permission_float_window);
        flDeviceInfo.setOnClickListener(clickListener);
        permissionCamera.setOnClickListener(clickListener);
        permissionStorage.setOnClickListener(clickListener);
        permissionMike.setOnClickListener(clickListener);
        permissionCalendar.setOnClickListener(clickListener);
        // The float-window row is the only one that asks in place instead of opening app details.
        // Without overlay permission it forces an immediate request; with it, it asks again
        // without the guide. Both paths report to mFloatPermissionListener.
        permissionFloatWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The analytics hook is wrapped so that an exception from it cannot stop the
                // permission request below.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (!LiveProviderManager.getInstance().hasFloatPermission()) {
                    LiveProviderManager.getInstance().requestOverlayPermissionForceImmediately(SettingPermissionActivity.this, mFloatPermissionListener);
                } else {
                    LiveProviderManager.getInstance().requestOverlayPermissionForceNoGuide(SettingPermissionActivity.this, mFloatPermissionListener);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        opened = getString(R.string.opened);
        closed = getString(R.string.closed);
    }

    /**
     * The phone permission is shown on the device-info row. The overlay state comes from
     * FloatPermissionManager rather than LPPermission.
     */
    private void getAppPermissionInfo() {
        setPermissionState(LPPermission.hasPermission(this, Permission.PHONE), flDeviceInfo);

        setPermissionState(LPPermission.hasPermission(this, Permission.CAMERA), permissionCamera);

        setPermissionState(LPPermission.hasPermission(this, Permission.STORAGE), permissionStorage);

        setPermissionState(LPPermission.hasPermission(this, Permission.MICROPHONE), permissionMike);

        setPermissionState(LPPermission.hasPermission(this, Permission.CALENDAR), permissionCalendar);

        setPermissionState(FloatPermissionManager.getInstance().hasPermission(
        ), permissionFloatWindow);
    }

    /**
     * A granted permission gets the opened hint in the neutral colour, and a missing one gets the
     * closed hint in the highlight colour. Exceptions are caught per call, so one failing row does
     * not stop getAppPermissionInfo from updating the rest.
     */
    private void setPermissionState(boolean hasPermission, MineMenuItem mineMenuItem) {
        try {
            if (hasPermission) {
                mineMenuItem.setHint(opened);
                mineMenuItem.setmHintColor(R.color.color_neutrals_666666);
            } else {
                mineMenuItem.setHint(closed);
                mineMenuItem.setmHintColor(R.color.color_FF6644);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by the five runtime-permission rows, which are all changed on the system app-detail
     * page. The getActivity check keeps a null activity from being handed to toAPPDetailActivity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            try {
                AspectExecution.onViewClick(view);
            } catch (Exception e) {
            }
            if (getActivity() != null) {
                BaseUtils.toAPPDetailActivity(getActivity());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected CharSequence onPageTitle() {
        return "权限设置";
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Runs after super.onResume on every resume, so coming back from the app-detail page shows
        // the new grant states.
        getAppPermissionInfo();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
     * Both outcomes re-read the real overlay state instead of assuming the result. On failure the
     * live-room video overlay is also closed.
     */
    private PermissionListener mFloatPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            setPermissionState(LiveProviderManager.getInstance().hasFloatPermission(), permissionFloatWindow);
        }

        @Override
        public void onFail() {
            setPermissionState(LiveProviderManager.getInstance().hasFloatPermission(), permissionFloatWindow);
            LiveProviderManager.getInstance().closeLiveRoomVideoOverlay();
        }
    };

}
