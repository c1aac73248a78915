/*
 * Full-screen image crop screen: it reads an image Uri from the "extra_url" intent extra and shows
 * it in a CropIwaView with no grid and a white border. On confirm it crops into a new timestamped
 * JPEG under the app's files directory. While cropping, a progress dialog is shown. The result
 * then goes out twice, as an EventBus event (CropSuccessEvent or CropFailEvent) and as a broadcast
 * ("crop_image_success" or "crop_image_fail"), before the screen finishes with the exit animation.
 * The save config is built in initView, before cropImage uses it. The lifecycle overrides only
 * wrap the superclass calls with NBS instrumentation.
 */
package com.calrero.photocut;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.photocut.config.CropIwaSaveConfig;
import com.calrero.photocut.event.CropFailEvent;
import com.calrero.photocut.event.CropSuccessEvent;
import com.calrero.photocut.image.CropImageTask;
import com.calrero.photocut.util.IntentUtils;
import com.calrero.photocut.view.CropIwaView;
import com.calrero.photocut.view.ProgressDialogFragment;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.camera.CropEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;

public class CropActivity extends BaseActivity
        implements View.OnClickListener
{
    private CropIwaView cropView;
    /**
     * Output destination for the crop; set only when the intent carries an image Uri and reused
     * for every confirm on this screen.
     */
    private CropIwaSaveConfig config;
    /**
     * Created lazily on the first showProgressDialog and reused afterwards; dismissDialog does
     * nothing while it is still null.
     */
    private ProgressDialogFragment dialogFragment;

    protected void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crop);
        // -16777216 is the ARGB int 0xFF000000, opaque black, matching the dark crop screen.
        StatusBarCompat.setStatusBarColor(this, -16777216);
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView()
    {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        this.cropView = ((CropIwaView)findViewById(R.id.crop_view));
        // Without a Uri under "extra_url" the activity finishes at once and config stays null.
        if ((getIntent() != null) && (getIntent().getParcelableExtra("extra_url") != null)) {
            Uri uri = (Uri)getIntent().getParcelableExtra("extra_url");
            // The output name is fixed once here, so a second confirm on the same screen writes to
            // the same Uri.
            this.config = new CropIwaSaveConfig(createNewEmptyFile());
            this.cropView.configureOverlay().setShouldDrawGrid(false);
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            this.cropView.configureOverlay().setBorderColor(-1);
            this.cropView.configureOverlay().setBorderStrokeWidth(5);
            this.cropView.setImageUri(uri);
        } else {
            finish();
        }
    }

    /**
     * Builds a file Uri, not a content Uri, for filesDir/<millis>.jpg; for example, a
     * currentTimeMillis of 12345 gives 12345.jpg. Only the path is built here; no file is created
     * on disk.
     */
    private Uri createNewEmptyFile()
    {
        return Uri.fromFile(new File(getFilesDir(), System.currentTimeMillis() + ".jpg"));
    }

    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
            // analytics failures must not affect the click
        }
        if (view.getId() == R.id.tv_cancel)
        {
            // Cancel finishes without posting any event or broadcast; the exit animation is
            // applied after finish.
            finish();
            IntentUtils.finishActivityAnim(this);
        }
        else if (view.getId() == R.id.tv_confirm) {
            cropImage();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void cropImage()
    {
        // The dialog is shown and a CropEvent is posted before cropping starts. Each outcome in
        // the listener below dismisses the dialog first.
        showProgressDialog();
        EventBus.getDefault().post(new CropEvent("confirm_corp"));
        this.cropView.crop(this.config, new CropImageTask.OnCropResultListener()
        {
            public void onCropSuccess(Uri croppedUri)
            {
                CropActivity.this.dismissDialog();
                // Success goes out on two channels: the EventBus event for in-process subscribers
                // and a broadcast carrying the cropped Uri under "broadcast_crop_url".
                EventBus.getDefault().post(new CropSuccessEvent(croppedUri));
                Intent intent = new Intent();
                intent.setAction("crop_image_success");
                intent.putExtra("broadcast_crop_url", croppedUri);
                CropActivity.this.sendBroadcast(intent);
                CropActivity.this.finish();
                IntentUtils.finishActivityAnim(CropActivity.this);
            }

            public void onCropFailed(Throwable e)
            {
                CropActivity.this.dismissDialog();
                EventBus.getDefault().post(new CropFailEvent(e));
                Intent intent = new Intent();
                intent.setAction("crop_image_fail");
                // The failure broadcast reuses the "broadcast_crop_url" key but carries the
                // Throwable, which is stored as a Serializable extra.
                intent.putExtra("broadcast_crop_url", e);
                CropActivity.this.sendBroadcast(intent);
                CropActivity.this.finish();
                IntentUtils.finishActivityAnim(CropActivity.this);
            }
        });
    }

    private void showProgressDialog()
    {
        FragmentManager fm = getSupportFragmentManager();
        // Any fragment already under the dialog's class-name tag is removed in the same
        // transaction that adds the shared dialog. This way a leftover dialog is replaced rather
        // than stacked.
        Fragment f = fm.findFragmentByTag(ProgressDialogFragment.class.getName());
        FragmentTransaction tran = fm.beginTransaction();
        if (f != null) {
            tran.remove(f);
        }
        if (this.dialogFragment == null) {
            this.dialogFragment = new ProgressDialogFragment();
        }
        tran.add(this.dialogFragment, ProgressDialogFragment.class.getName());
        // commitAllowingStateLoss still commits after the activity state has been saved; the cost
        // is that the dialog may not be restored.
        tran.commitAllowingStateLoss();
    }

    private void dismissDialog()
    {
        if (this.dialogFragment != null) {
            // Dismissing while allowing state loss avoids an exception when the crop finishes
            // after the activity state has been saved.
            this.dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * This and the following lifecycle overrides only add NBS instrumentation calls around the
     * superclass calls.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
