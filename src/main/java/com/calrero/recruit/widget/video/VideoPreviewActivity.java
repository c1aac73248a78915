/*
 * Shows a full-screen video player for either a remote URL or a local file path passed in the
 * launch intent. The static starters put exactly one of the two extras into the intent, and
 * initData picks the source. On Android 10 and later, a local path is resolved to a content Uri on
 * a pool thread before playback starts. The play icon, the rotating loading image and the message
 * text track the player's state. A receiver registered in onCreate and released in onDestroy
 * pauses playback when the screen turns off and warns when the network drops.
 */
package com.calrero.recruit.widget.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.base.ThreadPoolManager;
import com.calrero.recruit.util.NetWorkUtils;
import com.calrero.recruit.util.UriUtils;
import com.calrero.swift.widget.swipeback.SwipeBackLayout;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;

public class VideoPreviewActivity extends BaseActivityV2 {

    private static final String VIDEO_URL_ONLINE = "VIDEO_URL_ONLINE";   // 远程视频地址
    private static final String VIDEO_URL_LOCAL = "VIDEO_URL_LOCAL";   // 本地视频地址

    public NBSTraceUnit _nbs_trace;
    private ImageView mVBack;
    private VideoView mVVideoView;
    private TextView mVText;
    private ImageView mVCompanyVideoLoading;
    private ImageView mVCompanyVideoPlayIcon;
    private View mVClickView;
    /**
     * Kept in a field so that onDestroy can unregister the same instance that initBroadcast
     * registered.
     */
    private BroadcastReceiver mScreenReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after all setup, so the trace covers the
        // layout inflation and every init step.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_video_preview);
        setSwipeBackEnable(false);
        // Order matters: initData uses the video view, the text and the loading image, which
        // initView looks up first.
        initView();
        initData();
        initBroadcast();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVVideoView = findViewById(R.id.video_view);
        mVText = findViewById(R.id.text);
        mVCompanyVideoPlayIcon = findViewById(R.id.company_video_play_icon);
        mVClickView = findViewById(R.id.click_view);
        // Tapping the overlay toggles playback: a playing video pauses and shows the play icon,
        // otherwise start() is called and the icon is hidden.
        mVClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The analytics hook is wrapped in try/catch so that an exception there cannot
                // stop the play/pause toggle below.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if(mVVideoView.isPlaying()){
                    mVVideoView.pause();
                    mVCompanyVideoPlayIcon.setVisibility(View.VISIBLE);
                }else{
                    mVVideoView.start();
                    mVCompanyVideoPlayIcon.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListenerEx() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }

            // If the page is swiped away, playback is stopped so the player does not keep running
            // behind the closing screen.
            @Override
            public void onContentViewSwipedBack() {
                if (mVVideoView.isPlaying()){
                    mVVideoView.stopPlayback();
                }
            }
        });
        mVBack = findViewById(R.id.back);
        mVBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Playback is stopped before finish() so the audio ends together with the screen.
                if (mVVideoView.isPlaying()){
                    mVVideoView.stopPlayback();
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mVCompanyVideoLoading = findViewById(R.id.company_video_loading);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Playback starts as soon as the source is prepared. For local sources the spinner was
        // never shown, so showLoading(false) does nothing because of its visibility check.
        mVVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mVCompanyVideoPlayIcon.setVisibility(View.GONE);
                showLoading(false);
            }
        });
        // The play icon is shown again when playback ends, so a tap on the overlay can start the
        // video again.
        mVVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVCompanyVideoPlayIcon.setVisibility(View.VISIBLE);
            }
        });
        // Returning false does not consume the error, so VideoView falls back to its own default
        // error handling.
        mVVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        // Returning false leaves info events unhandled; nothing here reacts to buffering or
        // rendering states.
        mVVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        // 加载视频
        String videoUrlOnline = getIntent().getStringExtra(VIDEO_URL_ONLINE);
        // The online URL takes priority, and the local path is used only when the online extra is
        // missing or empty.
        String videoUrlLocal = getIntent().getStringExtra(VIDEO_URL_LOCAL);
        if (TextUtils.isEmpty(videoUrlOnline)) {
            // On Android 10 and later, the local path is turned into a content Uri through
            // setVideoURI below. Older versions open the file directly, and mVText is shown when
            // the file does not exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // android 10 及其以上
                setVideoURI(videoUrlLocal);
            } else if(new File(videoUrlLocal).exists()){
                mVText.setVisibility(View.GONE);
                mVVideoView.setVideoPath(videoUrlLocal);
            }else{
                mVText.setVisibility(View.VISIBLE);
            }
        } else {
            // Only remote playback shows the spinner; onPrepared hides it once the stream is
            // ready.
            mVVideoView.setVideoURI(Uri.parse(videoUrlOnline));
            showLoading(true);
        }
    }


    /**
     * 设置本地视频地址
     *
     * @param path
     */
    private void setVideoURI(final String path) {
        // The content-Uri lookup runs on a pool thread, and the views are touched only inside
        // runOnUiThread. A null Uri means no match was found, so the message text is shown instead
        // of a video.
        ThreadPoolManager.executeNow(new Runnable() {
            @Override
            public void run() {
                final Uri uri = UriUtils.getVideoContentUri(VideoPreviewActivity.this, path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uri == null) {
                            mVText.setVisibility(View.VISIBLE);
                        } else {
                            mVText.setVisibility(View.GONE);
                            mVVideoView.setVideoURI(uri);
                        }
                    }
                });
            }
        });
    }


    private void initBroadcast() {
        // Only screen-off and connectivity changes are subscribed, so these are the two actions
        // that reach ScreenBroadcastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);   // 网络
        mScreenReceiver = new ScreenBroadcastReceiver();
        registerReceiver(mScreenReceiver, filter);
    }

    /**
     * The visibility checks make repeated calls harmless: a second show does not restart the
     * rotation, and hide clears the animation before the view is gone.
     */
    private void showLoading(boolean isShow) {
        if (isShow) {
            if (mVCompanyVideoLoading.getVisibility() != View.VISIBLE) {
                mVCompanyVideoLoading.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_rotate);
                mVCompanyVideoLoading.startAnimation(animation);
            }
        } else {
            if (mVCompanyVideoLoading.getVisibility() == View.VISIBLE) {
                mVCompanyVideoLoading.clearAnimation();
                mVCompanyVideoLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition must be set right after super.finish(); it pairs with the enter
        // animation applied in the static starters.
        overridePendingTransition(R.anim.recruit_left_in, R.anim.recruit_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the receiver registered in onCreate is released. Each instance
        // registers one receiver, so one unregister matches it.
        if(mVVideoView.isPlaying()){
            mVVideoView.stopPlayback();
        }
        unregisterReceiver(mScreenReceiver);
    }


    /**
     * 监听亮屏/息屏/网络
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only screen-off and connectivity actions are in the filter from initBroadcast, so
            // those two branches are the ones that act.
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 锁屏
                if(mVVideoView.isPlaying()){
                    // The video is paused on screen-off and the play icon shown; it does not
                    // resume by itself, and a tap on the overlay is needed.
                    mVVideoView.pause();
                    mVCompanyVideoPlayIcon.setVisibility(View.VISIBLE);
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)){
                // 解锁
            }else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                // 网络
                if(!NetWorkUtils.isConnected(RecruitApplication.getContext())){
                    // A toast is shown only when the connection is lost; a regained connection
                    // does nothing.
                    LPToast.normal("当前网络不可用，请检查当前网络设置");
                }
            }
        }
    }

    /**
     * 吊起视频预览页面(本地地址)
     *
     * @param context
     * @param path
     */
    public static void startVideoPreview(Context context, String path) {
        // Launches the player for a local file path. The path is read back under VIDEO_URL_LOCAL
        // in initData.
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra(VIDEO_URL_LOCAL, path);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.recruit_right_in, R.anim.recruit_left_out);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            // Such a context has no overridePendingTransition, so only Activity callers get the
            // slide animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * Same launch logic as startVideoPreview, but the extra holds a remote URL, which initData
     * prefers over any local path.
     */
    public static void startVideoOnline(Context context, String url) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra(VIDEO_URL_ONLINE, url);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.recruit_right_in, R.anim.recruit_left_out);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the monitoring agent, then handled as usual by the base
        // class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only bracket the super calls with monitoring hooks; none of
     * them touch playback.
     */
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
