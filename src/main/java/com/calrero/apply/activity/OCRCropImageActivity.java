/*
 * Runs one chain of steps. onCreate shows the source image in the crop view. Confirm crops it into
 * output. The presenter uploads the cropped file, and a successful upload starts recognition on
 * the first returned URL. A failed crop, upload or recognition shows a toast and leaves the page
 * open to try again. Successful recognition broadcasts the result and finishes. The presenter
 * reports back through the IOCRCropImageView callbacks.
 */
package com.calrero.apply.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.recruitment.OCRCropImagePresenter;
import com.calrero.apply.inter.view.recruitment.IOCRCropImageView;
import com.calrero.apply.net.param.OCRParam;
import com.calrero.photocut.config.CropIwaSaveConfig;
import com.calrero.photocut.image.CropImageTask;
import com.calrero.photocut.view.CropIwaView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * Crops a photo of text ("source") into "output", uploads it and has the server read it (OCR).
 * The lines read go to the page that started it as the "PerfectPerformanceActivity" broadcast.
 * CropIwaView has a free crop box only, so "aspect_x"/"aspect_y" (0, 0 from every caller) are
 * not read.
 */
public class OCRCropImageActivity extends BaseActivity implements IOCRCropImageView, View.OnClickListener {

    private CropIwaView cropView;
    private Uri output;
    private OCRCropImagePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.act_crop);
        super.onCreate(savedInstanceState);
        // A black status bar with light icons to match the dark crop screen.
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        presenter = new OCRCropImagePresenter(this);
        Uri source = getIntent().getParcelableExtra("source");
        output = getIntent().getParcelableExtra("output");
        if (source == null || output == null) {
            // Both URIs are required; if either is missing, the page closes before any view is
            // wired.
            finish();
        } else {
            cropView = (CropIwaView) findViewById(R.id.crop_view);
            // The overlay draws only the crop box, with no grid lines inside it.
            cropView.configureOverlay().setShouldDrawGrid(false);
            cropView.setImageUri(source);
            findViewById(R.id.tv_cancel).setOnClickListener(this);
            findViewById(R.id.tv_confirm).setOnClickListener(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Click hook for analytics. Any exception it throws is swallowed so the click is still
            // handled.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_confirm) {
            crop();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void crop() {
        // The loading view stays up through the crop and the upload. Crop failure, upload success
        // and upload failure each hide it.
        showLoadingView(1, "正在上传照片");
        cropView.crop(new CropIwaSaveConfig(output), new CropImageTask.OnCropResultListener() {
            @Override
            public void onCropSuccess(Uri croppedUri) {
                // The upload gets the cropped file's path, not its URI, as a one-element array.
                presenter.uploadPhoto(new String[]{croppedUri.getPath()});
            }

            @Override
            public void onCropFailed(Throwable e) {
                hideLoadingView();
                LPToast.normal("图片裁剪失败");
            }
        });
    }

    @Override
    public void onUploadSuccess(List<String> imageUrl) {
        hideLoadingView();
        // Only the first URL is sent, matching the single path that was uploaded.
        presenter.startDistinguish(new OCRParam(imageUrl.get(0)));
    }

    @Override
    public void onUploadFail(String msg) {
        hideLoadingView();
        LPToast.normal(msg);
    }

    @Override
    public void onDistinguishSuccess(List<String> tabs) {
        // Only receivers of this app (holding the permission) get the text.
        Intent intent = new Intent("PerfectPerformanceActivity");
        // The same string is both the action and the extra key. The lines are copied into an
        // ArrayList because putStringArrayListExtra takes only that type.
        intent.putStringArrayListExtra("PerfectPerformanceActivity", new ArrayList<>(tabs));
        sendBroadcast(intent, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
        finish();
    }

    @Override
    public void onDistinguishFail(String msg) {
        // A recognition failure keeps the crop on screen, so the user can adjust it and confirm
        // again.
        LPToast.normal(msg);
    }
}
