/*
 * A short-lived activity that performs one permission step for DefaultRequest and then finishes.
 * The static listeners choose its mode. With a rationale listener it only reports whether any
 * permission needs a rationale; otherwise it requests the permissions, taking the settings route
 * for REQUEST_INSTALL_PACKAGES. Results go back through the static permission listener, which is
 * cleared after each delivery so that a later launch cannot deliver to a finished request. Each
 * lifecycle method also wraps its super call in the agent's tracing hooks.
 */
package com.calrero.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toast;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Launched authorization.
 */
public final class PermissionActivity extends Activity {

    /**
     * 单项权限时使用，哪个权限向系统请求
     */
    // KEY input permissions.
    public static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";

    /**
     * 单项权限时使用，是否向系统请求该项权限
     */
    // Rationale callback.
    private static RationaleListener sRationaleListener;

    /**
     * Permission callbacks.
     */
    private static PermissionListener sPermissionListener;

    // Target permissions.
    private String[] permissions;

    /**
     * Set before a launch in rationale mode and cleared after its single use.
     */
    public static void setRationaleListener(RationaleListener rationaleListener) {
        sRationaleListener = rationaleListener;
    }

    /**
     * Set the permissions listener.
     */
    public static void setPermissionListener(PermissionListener sPermissionListener) {
        // Set before a launch in request mode and cleared once a result is delivered.
        PermissionActivity.sPermissionListener = sPermissionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // A launch without the permissions extra cannot do anything. Both listeners are dropped
        // and the activity ends with no callback.
        permissions = getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS);
        if (permissions == null) {
            sRationaleListener = null;
            sPermissionListener = null;
            finish();
            // Each early return ends the create trace opened by startTracing, so the trace is
            // closed on every path.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Ask for permission to go to Rationale.
        if (sRationaleListener != null) {

            // Is the permission requires a description of?
            boolean isRationale = false;
            // Stops at the first permission that needs a rationale. For [A, B] where only B needs
            // one, isRationale ends true.
            for (String permission : permissions) {
                isRationale = shouldShowRequestPermissionRationale(permission);
                if (isRationale) {
                    break;
                }
            }

            sRationaleListener.onRationaleResult(isRationale);
            // Cleared after the call, so when DefaultRequest.resume relaunches this activity, the
            // request path is taken.
            sRationaleListener = null;

            // End this page.
            finish();

            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // When the install-packages permission is in the array, no system request is made for any
        // of the permissions.
        boolean isRequestUnKnowPermission = false;
        for (String permission : permissions) {
            // REQUEST_INSTALL_PACKAGES is not requested through requestPermissions. From API 26 it
            // goes through the unknown-sources settings screen, or reports success at once when it
            // is already allowed; below API 26 there is nothing to request, so it reports success.
            if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)) {
                isRequestUnKnowPermission = true;
                if (Build.VERSION.SDK_INT >= 26) {
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        // Shows the request_install_packages text and then opens the
                        // unknown-sources screen. The return from that screen arrives in
                        // onActivityResult.
                        Toast.makeText(this,getResources().getString(R.string.request_install_packages),Toast.LENGTH_LONG).show();
                        //not has permission
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 1);
                    } else {
                        requestPermissionsResult();
                    }
                } else {
                    requestPermissionsResult();
                }
            }
        }

        // A permission listener must be set to receive the result. Request code 1 is not checked
        // when the result returns.
        if (!isRequestUnKnowPermission && sPermissionListener != null) {
            // Start request permissions.
            requestPermissions(permissions, 1);
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sPermissionListener != null) {
            sPermissionListener.onRequestPermissionsResult(permissions, grantResults);
        }

        // Cleared even if it was already null, and the activity then finishes, so each launch
        // delivers at most one result.
        sPermissionListener = null;
        finish();
    }

    /**
     * resultCode and data are not read. Returning from the settings screen is always reported
     * through onSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        requestPermissionsResult();
    }

    /**
     * Shared by the install-packages paths: it reports success, clears the listener and finishes.
     */
    private void requestPermissionsResult() {
        if (sPermissionListener != null) {
            sPermissionListener.onSuccess();
        }

        sPermissionListener = null;
        finish();
    }

    /**
     * This and the lifecycle overrides below only add tracing calls and keep the framework
     * behaviour through super.
     */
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
     * Permissions listener.  (PermissionListener)
     */
    interface PermissionListener {

        /**
         * Permissions which are known to have
         */
        void onSuccess();


        /**
         * Permission request result callback.
         */
        void onRequestPermissionsResult(String permissions[], int[] grantResults);

    }

    /**
     * To tell the user the reason for the request permission callback.
     */
    interface RationaleListener {

        /**
         * To tell the user a reason.
         */
        void onRationaleResult(boolean grant);

    }
}
