/*
 * Runs a page with no layout of its own that shows a dialog for choosing a photo source and then
 * drives the capture-then-crop steps. initView shows the dialog. Choosing to take a photo sets
 * keepActivity, asks for the camera permission and, once it is granted, opens the camera with
 * request code 1001, keeping the returned Uri in photoUri. onActivityResult passes photoUri to
 * beginCrop, which starts the cropper with a new jpg in the external cache as its output, and then
 * finishes the page whatever the result was. Closing the dialog without choosing the camera, or
 * refusing the permission, ends the page at once.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;

import com.calrero.apply.R;
import com.calrero.apply.fragment.ChoosePhotoInOCRDialogFragment;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.ocrimagecrop.Crop;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.permission.Permission;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.UUID;

/**
 * 拍照或选择
 */
public class ResumeOcrActivity extends BaseActivity {
    /**
     * Set from Utils.openCamera only after the permission is granted, and read back in
     * onActivityResult. The result Intent is never used to find the photo.
     */
    private Uri photoUri;
    /**
     * Becomes true once the user picks the camera, so that a later dismissal of the dialog leaves
     * the page open for the camera result instead of finishing it.
     */
    private boolean keepActivity;

    @Override protected int onContentLayoutId() {
        return 0;
    }

    @Override protected void initParam() {

    }

    /**
     * Step one runs as soon as the view is set up, so the dialog appears as the page opens.
     */
    @Override protected void initView(Bundle viewBundle) {
        showDialog();
    }

    @Override protected void initData(Bundle dataBundle) {

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Instrumentation surrounds super.onCreate: tracing starts before the base setup and the
        // create-end mark is recorded after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //第一步显示选择图库或者拍照的弹框。
    public void showDialog() {
        // Only a take-photo listener is passed, and it is the only place keepActivity is set.
        ChoosePhotoInOCRDialogFragment fragment =
                ChoosePhotoInOCRDialogFragment.showChoosePhotoInOCRDialogFragment(getSupportFragmentManager(),
                        new ChoosePhotoInOCRDialogFragment.OnTakePhotoListener() {
                            @Override
                            public void onTakePhotoListener() {
                                //点击拍照，申请拍照权限
                                keepActivity = true;
                                // keepActivity is set before the request so that a dismissal after
                                // this choice does not close the page while the permission prompt
                                // or the camera is still pending.
                                PermissionManager.requestPermission(ResumeOcrActivity.this, "相机", new OnRequestListenerAdapter<String[]>() {
                                            @Override public void onSuccess(String[] result) {
                                                //第二步打开系统相机
                                                photoUri = Utils.openCamera(ResumeOcrActivity.this, 1001);
                                            }

                                            @Override public void onFail(String errorMsg) {
                                                //相机拒绝等同于没有选择图片，直接关闭页面
                                                finish();
                                            }
                                        },
                                        Permission.CAMERA);


                            }
                        });
        fragment.setDismissListener(new ChoosePhotoInOCRDialogFragment.onDismissListener() {
            @Override
            public void onDismiss() {
                //未点击拍照时关闭弹框即关闭页面，
                //否则会走onActivityResult
                if (!keepActivity) {
                    // A plain close, or any dismissal before the camera was chosen, ends the flow
                    // with no result.
                    finish();
                }
            }
        });
        //区分从哪里进入的简历创建
        fragment.setFrom("PerfectPerformance");
    }

    @Override protected CharSequence onPageTitle() {
        return null;
    }

    /**
     * Cropping starts only when the result is RESULT_OK for request 1001 and photoUri is set. Any
     * other case, such as a cancelled camera, goes straight to finish.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //第四步，回调剪裁
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (photoUri != null) {
                beginCrop(photoUri);
            }
        }
        // Runs on every path, including right after the crop screen is launched, so this page
        // never waits for the crop result.
        finish();
    }

    //第三步执行剪裁
    private void beginCrop(Uri source) {
        // Guards the direct call path; onActivityResult already checks for null.
        if (source == null) {
            return;
        }

        // The crop output goes to external storage, so if it is not mounted a toast is shown and
        // nothing is cropped. The caller still finishes the page.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            LPToast.normal(getString(R.string.tip_input_sdcard));
            return;
        }

        // Each crop writes to a new file named with a random UUID in image_cache, so repeated
        // captures do not overwrite each other.
        String dir = getExternalCacheDir() + "/calrero/cache/image_cache";
        Uri destination = Uri.fromFile(new File(dir, UUID.randomUUID().toString().concat(".jpg")));
        Crop crop = Crop.of(source, destination).withAspect(0, 0).from("PerfectPerformanceActivity");
        crop.start(this);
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
