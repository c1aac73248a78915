/*
 * Hosts a full-screen camera screen: onCreate reads a type and two flags from the launching
 * intent, requests the camera permission, and once it is granted installs a CameraFragment
 * configured with those values. The fragment hands its photo back through returnPhotoUri, which
 * sets RESULT_OK with the Uri and finishes. While alive, the activity is registered with the event
 * bus so that a CropEvent closes it. The static startCamera helpers build the intent with the same
 * extra keys that onCreate reads. The lifecycle overrides wrap their super calls with tracing
 * instrumentation.
 */
package com.calrero.widget.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.swift.activity.SwiftActivity;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.R;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

public class CameraActivity extends SwiftActivity {

    public final static String TAG = CameraActivity.class.getSimpleName();

    /**
     * 是否自定义跳转
     */
   boolean customJump = false;
    /**
     * 是否直接finish掉
     */
   boolean isfinish = false;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The theme must be set before super.onCreate so that the window is built with the
        // full-screen theme.
        setTheme(R.style.squarecamera__CameraFullScreenTheme);
        super.onCreate(savedInstanceState);
        showNoStatus();
        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.black));
        //设置layout内容
        setContentView(R.layout.squarecamera__activity_camera);
        // Defaults to -1 only for callers that skip startCamera, since both overloads put "type".
        int type = getIntent().getIntExtra("type", -1);
        // The three-argument startCamera omits this extra and "isfinish", so both flags stay
        // false.
        customJump = getIntent().getBooleanExtra("customjump",false);
        isfinish = getIntent().getBooleanExtra("isfinish",false);
        // The fragment appears only after the permission is granted. The event bus registration
        // below happens whatever the outcome and is undone in onDestroy.
        checkPermission(type,savedInstanceState);
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void showNoStatus() {
        if (null != getWindow()) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor needs API 21, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * 检查拍照权限
     */
    private void checkPermission(final int type, final Bundle savedInstanceState){
        LPPermission.with(this)
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        //权限申请成功
                        Bundle args = new Bundle();
                        args.putInt("type", type);
                        // The cast is needed because the chained setters are called on the
                        // CameraFragment type.
                        Fragment f = ((CameraFragment) CameraFragment.newInstance())
                                .setCustomJump(customJump).setIsfinish(isfinish);
                        f.setArguments(args);
                        //首次创建时添加拍照界面
                        if (savedInstanceState == null) {
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container, f, CameraFragment.TAG)
                                    .commit();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions, boolean never) {
                        // never means the user blocked further prompts, so a toast asks them to
                        // grant the camera manually. Otherwise nothing is shown, and the activity
                        // stays open with no fragment.
                        if (never) LPToast.normal("您需要手动授权使用相机功能！");
                        //权限申请失败
                    }
                })
                .start();
    }

    /**
    * @method returnPhotoUri
    * @功能 返回拍照结果uri并关闭页面
    *
    * @param uri
    *
    * @return void
    *
    * @see CameraFragment
    */
    public void returnPhotoUri(Uri uri) {
        Intent data = new Intent();
        data.setData(uri);

        // When the activity is embedded in a parent, the result is set on the parent so it reaches
        // the original caller.
        if (getParent() == null) {
            setResult(RESULT_OK, data);
        } else {
            getParent().setResult(Activity.RESULT_OK, data);
        }

        finish();
    }
    
    // 返回上一个fragment
    public void onCancel(View view){
    	getSupportFragmentManager().popBackStack();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Called by the event bus when a CropEvent is posted. The isFinishing check avoids a second
     * finish if the activity is already closing.
     */
    public void onEventMainThread(CropEvent event){
        if (!this.isFinishing()){
            finish();
        }
    }

    /**
     * It wraps the {@link #startActivityForResult(Intent, int)} method, so that the calling activity
     * can receive a photo {@link android.net.Uri} when the process finishes.
     * @param activity The calling activity
     * @param type The camera type passed on to the camera fragment
     * @param requestCode The request code that identifies the current request
     * @param customJump Whether a custom jump is used
     * @param isFinish Whether the activity finishes directly
     */
    public final static void startCamera(Activity activity,int type , int requestCode, boolean customJump, boolean isFinish) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("customjump",customJump);
        intent.putExtra("isfinish",isFinish);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Shorter form that leaves customJump and isfinish false in the launched activity.
     */
    public final static void startCamera(Activity activity,int type , int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onRestart() {
        // Begin and end markers bracket super so that the traced span covers the framework's own
        // work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start before super runs. The end marker after super closes the traced span.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the state monitor before the framework handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
