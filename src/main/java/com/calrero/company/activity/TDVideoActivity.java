/*
 * Plays a company video from a URL passed in the intent, with its own back button in place of the
 * title bar. initView binds the VideoView and the back button; initParam then reads the URL and
 * company id, attaches a MediaController, shows a loading indicator and starts playback once the
 * player reports it is prepared. getDataInfo exposes the company id and URL for analytics.
 * Lifecycle overrides wrap super calls with networkbench agent hooks.
 */
package com.calrero.company.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.TDAnalyticsInfoBean;
import com.calrero.company.R;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class TDVideoActivity extends BaseActivity {
    private VideoView mVideoView;
    /**
     * Read from the intent in initParam and reported through getDataInfo.
     */
    private String url;
    /**
     * -1 when the launching intent has no "compId" extra.
     */
    private long compId;

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }


    @Override
    protected void initParam() {
        // mVideoView is used below, so this depends on initView having bound it first.
        url = getIntent().getStringExtra("videoUrl");
        compId = getIntent().getLongExtra("compId", -1);
        // A null or empty URL only shows a toast and stops here; no player is set up and the
        // loading indicator is never started.
        if (TextUtils.isEmpty(url)) {
            LPToast.normal("视频地址异常");
            return;
        }
        Uri uri = Uri.parse(url);


        // The false flag leaves out the fast-forward and rewind buttons.
        final MediaController mediaController = new MediaController(this, false);
        mediaController.setVisibility(View.VISIBLE);
        mVideoView.setMediaController(mediaController);

        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        // The loading indicator stays up until onPrepared below calls endLoading.
        startLoading("");


        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback and the controller wait for this callback because VideoView prepares
                // the stream asynchronously after setVideoURI.
                endLoading();
                mVideoView.start();
                mediaController.show();

            }
        });

    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.company_activity_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mVideoView = findViewById(R.id.video_view);
        // The stock title bar is hidden; ivBack from the layout takes its place for closing the
        // screen.
        titleBar.setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Click reporting is wrapped so that any exception it throws cannot stop finish()
                // from running.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        showNoStatus();
    }

    @Override
    public Object getDataInfo() {
        // Fills the bean returned by TDAnalyticsInfoBean.getInstance() with this screen's company
        // id and video URL; before initParam runs these are still null and 0.
        return TDAnalyticsInfoBean.getInstance().setCompId(compId).setVideo_url(url);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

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
