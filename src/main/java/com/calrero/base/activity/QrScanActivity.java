/*
 * Runs the camera QR scanner from ScanqrActivity with two additions. The scanner's permission
 * request waits until PermissionManager obtains CAMERA access. Each scan's text is then handed to
 * ParseRrScanResultService, and the page closes. A null or empty result only produces a toast,
 * after which the page still closes. The lifecycle overrides add NBS instrumentation calls around
 * the super calls.
 */
package com.calrero.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.zxing.Result;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.service.ParseRrScanResultService;
import com.calrero.base.utils.IntentUtil;
import com.calrero.permission.Permission;
import com.calrero.scanqr.ScanqrActivity;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public class QrScanActivity extends ScanqrActivity {

    /**
     * 处理扫码结果
     */
    @Override
    public void onProcessScanResult(Result rawResult, Bitmap parsedResult) {
        // The result is handled before finish(), so the service start or the toast happens while
        // the activity is still alive. The page closes whether or not text was found.
        parseRrScanResult(rawResult);

        finish();
        // Close animation paired with the open animation in startQrScanActivity.
        IntentUtil.finishActivityAnim(this);
    }

    private void parseRrScanResult(Result result) {
        // Text that passes the check goes to the service unchanged; whether it is a URL or
        // anything else is left to the service.
        if (result!=null&&!TextUtils.isEmpty(result.getText())) {
            ParseRrScanResultService.startService(result.getText());
        } else {
            LPToast.normal("什么都没有～～");
        }
    }

    @Override
    protected boolean interceptPermissionRequest(final PermissionChain chain) {
        PermissionManager.requestPermission(this, "相机", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[] permissions) {
                chain.runPermissionRequest();
            }
        }, Permission.CAMERA);
        return true;
    }
    /**
     * Plain explicit intent with no extras; the scanner needs nothing from the caller.
     */
    public static void startQrScanActivity(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, QrScanActivity.class);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
