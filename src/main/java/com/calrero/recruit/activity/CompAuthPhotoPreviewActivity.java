/*
 * Shows one image full screen in a zoomable PhotoView, loaded with Glide from the URL that show
 * puts in the URL extra. onCreate finds the view before initData loads into it, and a missing or
 * empty URL leaves the view blank.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览
 */
public class CompAuthPhotoPreviewActivity extends BaseActivityV2 {

    /**
     * Intent extra key holding the image URL.
     */
    public static final String URL = "URL";
    public NBSTraceUnit _nbs_trace;
    private PhotoView mImageView;

    /**
     * Starts the preview, passing the image URL as the URL extra.
     */
    public static void show(Activity context, String url) {
        Intent intent = new Intent(context, CompAuthPhotoPreviewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_single_photo_preview);
        // initView must run first, because initData loads the image into mImageView.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        if (!TextUtils.isEmpty(url)) {
            // Glide.with(this) ties the load to this activity's lifecycle, and dontAnimate makes
            // the image appear without a crossfade.
            Glide.with(this)
                    .load(Uri.parse(url))
                    .dontAnimate()
                    .into(mImageView);
        }
    }

    private void initView() {
        mImageView = (PhotoView) findViewById(R.id.image);
    }

    /**
     * This and the lifecycle overrides below only add instrumentation calls around super.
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
}
