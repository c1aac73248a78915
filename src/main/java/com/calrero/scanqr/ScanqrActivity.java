/*
 * Runs a camera QR scan screen that is launched for a result and returns the decoded text to the
 * caller. forResult starts it with an optional description extra. onCreate lays out a full-screen
 * view under a transparent status bar and creates a PermissionChain, and onStart then requests the
 * camera permission unless a subclass intercepts. A grant is confirmed by opening the camera
 * before the scan view is told to check its status; a refusal either closes the screen or shows a
 * dialog leading to the system app-settings page. The scan view's callback ends in
 * onProcessScanResult, which sets the result and finishes.
 */
package com.calrero.scanqr;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.scanqr.utils.Global;
import com.calrero.scanqr.utils.TestLog;
import com.calrero.widget.scanqr.ScanQRView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class ScanqrActivity extends AppCompatActivity{

    /**
     * Used both as the request code in forResult and as the result code passed to setResult, so
     * callers see 234 in both places.
     */
    public static final int REQUEST_CODE = 234;
    public static final String RESULT = "result";
    /**
     * Intent extra key written by forResult and read back in onCreate.
     */
    private static final String PARAM_QR_DESC = "qrDesc";
    public NBSTraceUnit _nbs_trace;
    protected ScanQRView mScanQRView;
    private Handler mHandler;
    private PermissionChain chain;

    private String mQrDesc;

    /**
     * From Lollipop the layout extends under a transparent status bar. On Marshmallow and later
     * the second setSystemUiVisibility call replaces the first set of flags, dropping
     * LAYOUT_STABLE and adding dark status-bar icons.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏全透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            windowParams.flags = windowParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Hook for subclasses: returning true skips the automatic camera request in onStart. The chain
     * passed in lets the subclass start the request later through runPermissionRequest.
     */
    protected boolean interceptPermissionRequest(PermissionChain chain) {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBar();
        setContentView(R.layout.activity_scanqr);
        mHandler = new Handler();
        findViewById(R.id.ib_menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                Global.finishActivityAnim(ScanqrActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Must be read before initViews, which applies the description to the scan view only when
        // it is non-null.
        mQrDesc = getIntent().getStringExtra(PARAM_QR_DESC);
        initViews();
        chain = new PermissionChain();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        mScanQRView = (ScanQRView)findViewById(R.id.scanView);
        // Forwards decoded results to onProcessScanResult so that subclasses can override the
        // handling there.
        mScanQRView.setOuterCallback(new ScanQRView.Callback() {
            @Override
            public void onProcessScanResult(Result result, Bitmap barcode) {
                ScanqrActivity.this.onProcessScanResult(result, barcode);
            }
        });
        if(mQrDesc != null){
            mScanQRView.setDescription(mQrDesc);
        }

        // The layout draws under the status bar, so the back button and the title are pushed down
        // by its height. Both views need margin-capable layout params or the casts throw.
        int statusBarHeight = Global.getStatusBarHeight(this);
        View iv_back = findViewById(R.id.ib_menu_back);
        ViewGroup.MarginLayoutParams backParams = (ViewGroup.MarginLayoutParams) iv_back.getLayoutParams();
        backParams.setMargins(0,statusBarHeight,0,0);
        iv_back.requestLayout();
        View tvTitle = findViewById(R.id.tvTitle);
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
        titleParams.setMargins(0,statusBarHeight,0,0);
        tvTitle.requestLayout();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // This runs on every start, so the permission flow repeats each time the screen becomes
        // visible again.
        if(!interceptPermissionRequest(chain)){
            chain.runPermissionRequest();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Hardware volume keys adjust the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanQRView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending posts on mHandler so none of them run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the decoded text under the RESULT extra, with REQUEST_CODE as the result code, then
     * finishes with the shared animation.
     */
    public void onProcessScanResult(Result rawResult, Bitmap barcode) {
        TestLog.log("scan success text is "+rawResult.getText());
        setResult(REQUEST_CODE,new Intent().putExtra(RESULT,rawResult.getText()));
        Global.finishActivityAnim(this);
    }

    /**
     * Shown when the camera permission is refused for good or when a grant fails the camera check.
     * The dialog cannot be dismissed with back or outside taps, and either button finishes this
     * screen.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.get_camera_permission));
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    AspectExecution.onDialogButtonClick(dialog, which);
                } catch (Exception e) {
                }
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI opens this app's own details page in system settings, where the
                // camera permission can be switched on.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                Global.finishActivityAnim(ScanqrActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    AspectExecution.onDialogButtonClick(dialog, which);
                } catch (Exception e) {
                }
                Global.finishActivityAnim(ScanqrActivity.this);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Confirms the camera really works by opening the default camera, reapplying its parameters
     * and running a brief preview. Any exception yields false after releasing whatever was opened,
     * including the case where Camera.open returns null because there is no back-facing camera.
     */
    public static boolean checkCameraPermissions(){
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
            mCamera.startPreview();
            mCamera.stopPreview();
            mCamera.release();
            return true;
        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return false;
    }

     /**
      * Starts the given scan activity or one of its subclasses for a result; a null param simply
      * leaves out the description extra.
      */
     public static <T extends ScanqrActivity> void forResult(Activity activity, Class<T> c, Param param){
        Intent it = new Intent();
        it.setClass(activity, c);
        if(param != null){
            it.putExtra(PARAM_QR_DESC,param.qrDesc);
        }
        activity.startActivityForResult(it, REQUEST_CODE);
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());

        return super.onKeyDown(keyCode, event);

    }

 public static class Param{
     public String qrDesc;
 }

    /**
     * Inner class bound to its activity; its protected constructor limits creation to the
     * activity, its package and subclasses.
     */
    public class PermissionChain{

        protected PermissionChain(){}

        public void runPermissionRequest(){
            permissionOps();
        }

        private void permissionOps() {
            LPPermission.with(ScanqrActivity.this).
                    permission(Permission.CAMERA).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    // A reported grant is checked twice, once through the permission API and once
                    // by opening the camera. If either check fails, the settings dialog is shown
                    // instead of starting the scan.
                    if(LPPermission.hasPermission(ScanqrActivity.this, Manifest.permission.CAMERA)
                            && checkCameraPermissions()){
                        TestLog.log("授权成功");
                        mScanQRView.checkStatus();
                    }else{
                        TestLog.log("授权失败！打开应用设置");
                        openAppDetails();
                    }
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions,boolean alwaysDenied) {
                    TestLog.log("授权失败！");
                    // A permanent denial sends the user to settings through the dialog; a one-time
                    // denial just closes the screen.
                    if(alwaysDenied){
                        openAppDetails();
                    }else{
                        Global.finishActivityAnim(ScanqrActivity.this);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
