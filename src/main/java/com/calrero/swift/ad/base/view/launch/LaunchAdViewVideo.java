/*
 * Plays a launch-screen video ad and shows a skip button with a seconds countdown, a mute toggle,
 * an optional logo strip and a link button. startVideo sets listeners on the video view. Once the
 * video is prepared, its duration is split into whole seconds, stored in the static countDownTime,
 * and a millisecond remainder. VideoStartRunnable is posted after that remainder, and
 * VideoRunnable then ticks once a second until it calls onAdDismiss. The countdown counters and
 * the current VideoRunnable are static, so every instance shares them. onPause saves the position
 * and cancels the ticks, and onResume seeks back so the seek-complete listener can rebuild the
 * countdown from the time left.
 */
package com.calrero.swift.ad.base.view.launch;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.swift.ad.R;
import com.calrero.swift.ad.lp.cuswidget.CustomVideoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class LaunchAdViewVideo extends FrameLayout {

    ImageView AdLaunchLogo;
    FrameLayout adRlLaunchLogo;
    FrameLayout launchFlVideo;
    CustomVideoView launchVideo;
    TextView adNextStepVideo;
    LinearLayout rlHeader;
    ImageView imCloseVolumeVideo;
    //广告文本展示
    TextView adAdText;

    MediaPlayer mediaPlayer;
    /**
     * Static so that the static VideoStartRunnable can cancel and replace it. Only one tick chain
     * is tracked at a time.
     */
    static VideoRunnable videoRunnable;
    VideoStartRunnable videoStartRunnable;
    /**
     * Delay in milliseconds between showing the last number, 1, and the final tick that dismisses
     * the ad. setAdvanceTime stores 1000 minus the requested lead time. Static, so the value is
     * shared by every instance.
     */
    private static int advanceTime = 500;//提前关闭的毫秒数
    //延迟execution秒关闭广告
    static int countDownTime;
    /**
     * Number of one-second ticks since the per-second countdown began. initStartRunable resets it,
     * and so does the tick that dismisses the ad.
     */
    static int timePass;
    boolean showCountDownTime = true;
    //是否显示广告文本展示
    boolean showAd = true;
    /**
     * setIsMute flips this after it applies a volume, so after that call true means the volume is
     * 0. onPause also flips it without touching the player.
     */
    private boolean isMute;
    private TextView btnEnterAd;
    private View btnEnterAdParent;
    //视频的默认显示路径
    String defaultLaunchVideo;
    /**
     * Drawable resource ids. A value of 0 means none has been set.
     */
    int defaultVolumeImage;
    int defaultNotVolumeImage;
    int defaultLogo;
    AdNextStepVideoCallback adNextStepVideoCallback;
    VolumeVideoClick volumeVideoClick;
    VideoViewCallback videoViewCallback;
    /**
     * Playback position in milliseconds saved by onPause. A value of -1 means no resume is
     * pending.
     */
    int mPositionWhenPaused = -1;

    /**
     * The retriever is created before init because init may autoplay defaultLaunchVideo, and
     * setBackground then needs the retriever.
     */
    public LaunchAdViewVideo(Context context) {
        super(context);
        isMute = false;
        defaultVolumeImage = 0;
        defaultNotVolumeImage = 0;
        defaultLogo = 0;
        mediaMetadataRetriever = new MediaMetadataRetriever();
        init(context, null);
    }

    public LaunchAdViewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        isMute = false;
        defaultVolumeImage = 0;
        defaultNotVolumeImage = 0;
        defaultLogo = 0;
        mediaMetadataRetriever = new MediaMetadataRetriever();
        init(context, attrs);
    }


    public LaunchAdViewVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        isMute = false;
        defaultVolumeImage = 0;
        defaultNotVolumeImage = 0;
        defaultLogo = 0;
        mediaMetadataRetriever = new MediaMetadataRetriever();
        init(context, attrs);
    }

    /**
     * Attributes are read before inflating because initView uses showCountDownTime, showAd,
     * defaultLogo and defaultLaunchVideo. Integer attributes that are absent read as 0.
     */
    private void init(Context context, AttributeSet attrs) {

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.LaunchAdViewVideo);
            defaultLaunchVideo = typedArray.getString(R.styleable.LaunchAdViewVideo_defaultPath);
            showCountDownTime = typedArray.getBoolean(R.styleable.LaunchAdViewVideo_showCountDownTime, true);
            showAd = typedArray.getBoolean(R.styleable.LaunchAdViewVideo_showAd, true);
            countDownTime = typedArray.getInt(R.styleable.LaunchAdViewVideo_countDownTime, 0);
            defaultVolumeImage = typedArray.getInt(R.styleable.LaunchAdViewVideo_defaultVolumeImage, 0);
            defaultNotVolumeImage = typedArray.getInt(R.styleable.LaunchAdViewVideo_defaultNotVolumeImage, 0);
            defaultLogo=typedArray.getInt(R.styleable.LaunchAdViewVideo_defaultVideoLogo,0);
            typedArray.recycle();


        }
        LayoutInflater.from(context).inflate(R.layout._ad_launch_video, this);
        initView();
        initData();
    }

    //初始化一些可扩展的数据
    private void initData() {

        // Runs after initView, so the mute button background set there only uses the attribute
        // value. These fallbacks affect the icons that setIsMute sets later.
        if (defaultNotVolumeImage == 0) {
            defaultNotVolumeImage = R.drawable._adviewvideo_notvolume;
        }
        if (defaultVolumeImage == 0) {
            defaultVolumeImage = R.drawable._adviewvideo_volume;
        }


    }

    //是否展示去广告详情的按钮
    public void showAdLinkButton(boolean isShow) {
        btnEnterAd.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void initView() {
        btnEnterAd = findViewById(R.id._fl_ad_goto_detail);
        btnEnterAdParent = findViewById(R.id._fl_ad_goto_detail_parent);
        adRlLaunchLogo = findViewById(R.id._ad_rl_launch_logo);
        AdLaunchLogo = findViewById(R.id._ad_launch_logo);
        launchFlVideo = findViewById(R.id._launch_fl_video);
        if (defaultLogo!=0){
            AdLaunchLogo.setBackgroundResource(defaultLogo);
        }
        launchVideo = findViewById(R.id._launch_video);
        adNextStepVideo = findViewById(R.id._ad_next_step_video);
        rlHeader = findViewById(R.id.rl_header);
        imCloseVolumeVideo = findViewById(R.id._im_close_volume_video);
        adAdText = findViewById(R.id._ad_ad_text);
        if (defaultNotVolumeImage != 0) {
            imCloseVolumeVideo.setBackgroundResource(defaultNotVolumeImage);
        }
        if (!showCountDownTime) {
            rlHeader.setVisibility(GONE);
        }

        // Toggles the volume first, then reports the new mute state to the listener.
        imCloseVolumeVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                //静音跟打开
                setIsMute();
                if (null != volumeVideoClick) {
                    volumeVideoClick.onClick(isMute);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        if (!showAd) {
            adAdText.setVisibility(GONE);
        }

        // Autoplays the path from the attributes. Passing isUpdate false hides the logo strip.
        if (!TextUtils.isEmpty(defaultLaunchVideo)) {
            startVideo(defaultLaunchVideo, false, defaultLogo);
        }


    }

    /**
     * The argument last is the millisecond remainder of the duration. For example, 5300 ms gives
     * countDownTime 5 and last 300. After 300 ms, VideoStartRunnable shows 5 and then ticks every
     * second. With 5000 ms, last is 0, so 5 appears at once and the ticks start directly.
     */
    private void initStartRunable(int last, boolean needToUpdate) {
        timePass = 0;
        if (last > 0) {
            // Pending runnables are cancelled so that only one countdown chain runs at a time.
            if (null != videoStartRunnable) {
                removeCallbacks(videoStartRunnable);
                videoStartRunnable = null;
            }
            if (null != videoRunnable) {
                removeCallbacks(videoRunnable);
                videoRunnable = null;
            }

            if (showCountDownTime) {
                if (needToUpdate) {
                    // On the resume path the partial second still counts as shown. For example,
                    // 2700 ms left gives countDownTime 2, so 3 is shown for 700 ms, then 2.
                    setMessageText(adNextStepVideo, countDownTime + 1);
                } else {
                    // On first play the header stays hidden until VideoStartRunnable fades it in.
                    rlHeader.setVisibility(View.GONE);
                }
                videoStartRunnable = new VideoStartRunnable(this, adNextStepVideo, rlHeader, adNextStepVideoCallback);
                postDelayed(videoStartRunnable, last);
            }

        } else {
            setMessageText(adNextStepVideo, countDownTime);
            rlHeader.setVisibility(VISIBLE);
            initRunnable();
        }
    }

    /**
     * Nothing is posted when the countdown is hidden or countDownTime is 0 or less.
     */
    private void initRunnable() {

        if (null != videoRunnable) {
            removeCallbacks(videoRunnable);
            videoRunnable = null;
        }
        if (showCountDownTime) {
            //更改显示数字
            if (countDownTime > 0) {
                videoRunnable = new VideoRunnable(this, adNextStepVideo, adNextStepVideoCallback);
                postDelayed(videoRunnable, 1000);
            }
        }

    }

    private MediaMetadataRetriever mediaMetadataRetriever;

    //设置logo背景图片
    public void setBackgroundRes(int defaultLogo) {
        // Takes effect only when a nonzero logo is passed; a 0 leaves the current logo.
        if (defaultLogo!=0){
            this.defaultLogo=defaultLogo;
            AdLaunchLogo.setBackgroundResource(defaultLogo);
        }

    }


    /**
     * The same object serves as the skip-button click listener and the end-of-countdown callback.
     * The runnables capture the callback when they are created, so it must be set before the video
     * is prepared. A null argument is ignored.
     */
    public void setAdNextStepVideoClick(AdNextStepVideoCallback adNextStepVideoClick) {
        if (null != adNextStepVideo && null != adNextStepVideoClick) {
            adNextStepVideoCallback = adNextStepVideoClick;
            adNextStepVideo.setOnClickListener(adNextStepVideoClick);
        }
    }

    /**
     * Only stores the id. It is shown the next time setIsMute turns the volume back on.
     */
    public void setDefaulVolumeImage(int defaultVolumeImageId) {
        defaultVolumeImage = defaultVolumeImageId;
    }

    public void setDefaultNotVolumeImage(int defaultNotVolumeImage) {
        this.defaultNotVolumeImage = defaultNotVolumeImage;
        if (defaultNotVolumeImage != 0) {
            imCloseVolumeVideo.setBackgroundResource(defaultNotVolumeImage);
        }
    }

    //设置广告时长,单位(s)
    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;

        if (countDownTime > 0) {
            showCountDownTime = true;
            rlHeader.setVisibility(VISIBLE);
        }
    }

    public void setVolumeVideoClick(VolumeVideoClick volumeVideoClick) {
        this.volumeVideoClick = volumeVideoClick;
    }

    public void setVideoViewCallback(VideoViewCallback videoViewCallback) {
        this.videoViewCallback = videoViewCallback;
    }

    /**
     * Only the header's visibility changes. The showCountDownTime field, which controls the
     * runnables, keeps its value.
     */
    public void setShowCountDownTime(boolean showCountDownTime) {
        if (rlHeader == null) {
            return;
        }
        if (showCountDownTime) {
            rlHeader.setVisibility(VISIBLE);
        } else {
            rlHeader.setVisibility(GONE);
        }

    }

    //控制倒计时结束后提前关闭广告的时机.
    public void setAdvanceTime(int advanceTime) {
        if (advanceTime < 0) {
            this.advanceTime = 1000;
        } else if (advanceTime > 1000) {
            this.advanceTime = 0;
        } else {

            this.advanceTime = 1000 - advanceTime;
        }
    }

    //设置广告文本显示
    public void setShowAdText(boolean isShow) {
        if (adAdText == null) {
            return;
        }
        if (isShow) {
            adAdText.setVisibility(VISIBLE);
        } else {
            adAdText.setVisibility(GONE);
        }
    }

    /**
     * Any playback in progress is stopped and its listeners detached before the new source is set
     * up.
     */
    public void startVideo(String videoPath, boolean isUpdate, int defaultLogo) {

        if (launchVideo.isPlaying()) {
            launchVideo.stopPlayback();
            launchVideo.setOnErrorListener(null);
            launchVideo.setOnPreparedListener(null);
            launchVideo.setOnCompletionListener(null);
        }

        // isUpdate false hides the logo strip and lifts the link button 60 dp from the bottom.
        // true shows the strip with the given logo and removes that padding.
        if (!isUpdate){
            adRlLaunchLogo.setVisibility(GONE);
            int margin = SizeUtils.dp2px(60);
            btnEnterAdParent.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), margin);

        }else {
            adRlLaunchLogo.setVisibility(VISIBLE);
            // Returning true consumes every touch on the logo strip so it does not reach the views
            // underneath.
            adRlLaunchLogo.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return true;
                }
            });

            AdLaunchLogo.setImageResource(defaultLogo);
            btnEnterAdParent.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);

        }





        // Maps MediaPlayer error codes to a code string and message for videoViewCallback, then
        // stops playback. Returning true marks the error as handled, so MediaPlayer does not also
        // call the completion listener.
        launchVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        if (null != videoViewCallback) {
                            videoViewCallback.onError(String.valueOf(MediaPlayer.MEDIA_ERROR_SERVER_DIED), "媒体服务器挂掉了");

                        }
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
                            if (null != videoViewCallback) {
                                videoViewCallback.onError(String.valueOf(MediaPlayer.MEDIA_ERROR_IO), "文件不存在或错误，或网络不可访问错误");
                            }
                        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                            if (null != videoViewCallback) {
                                videoViewCallback.onError(String.valueOf(MediaPlayer.MEDIA_ERROR_TIMED_OUT), "超时");
                            }
                        } else {
                            if (null != videoViewCallback) {
                                videoViewCallback.onError("MEDIA_ERROR_SYSTEM", "无法播放该视频");
                            }

                        }
                        break;
                    default:
                        if (null != videoViewCallback) {
                            videoViewCallback.onError("MEDIA_ERROR_SYSTEM", "无法播放该视频");
                        }


                }
                launchVideo.stopPlayback();
                return true;
            }
        });

        // The preview frame is set before the path so something is shown while the player
        // prepares.
        setBackground(videoPath);
        launchVideo.setVideoPath(videoPath);

        launchVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // The preview background is cleared only once the first video frame actually
                // renders.
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                launchVideo.setBackgroundColor(Color.TRANSPARENT);
                                break;
                        }

                        return true;
                    }
                });

                //seek完成以后再开始播放
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        // Only seeks started by onResume act here. For example, a 15000 ms video
                        // paused at 6400 leaves 8600 ms, which gives countDownTime 8, a 600 ms
                        // remainder, and a 9 shown for that remainder.
                        if (mPositionWhenPaused >= 0) {
                            long dur = launchVideo.getDuration() - mPositionWhenPaused;
                            countDownTime = (int) (dur / 1000);
                            initStartRunable((int) (dur % 1000), true);
                            mPositionWhenPaused = -1;
                            mediaPlayer.start();
                        }
                    }
                });

                // Despite its name, this holds the total duration. It is used only on first
                // preparation, when no resume is pending. Resumed playback gets its countdown from
                // the seek-complete listener.
                long currentPosition = launchVideo.getDuration();
                if (mPositionWhenPaused == -1) {
                    countDownTime = (int) (currentPosition / 1000);
                    initStartRunable((int) (currentPosition % 1000), false);
                    if (null != videoViewCallback) {
                        videoViewCallback.onPreStart();
                    }
                }
                // The player is stored so setIsMute can change its volume. The setIsMute call that
                // follows applies the state opposite to the current isMute.
                LaunchAdViewVideo.this.mediaPlayer = mediaPlayer;
                setIsMute();

            }
        });
        launchVideo.start();
        launchVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // With the player cleared, later mute clicks no longer change any volume.
                LaunchAdViewVideo.this.mediaPlayer = null;


            }
        });
        // Clicks on the link button go only to videoViewCallback.
        btnEnterAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                if (null != videoViewCallback) {
                    videoViewCallback.onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * 应该写在onResume()里
     */
    public void onResume() {
        if (launchVideo != null) {
            // Only a positive position seeks; the seek completion then restarts playback and the
            // countdown. Position 0 restarts through the first-preparation path instead.
            if (mPositionWhenPaused == 0) {
                mPositionWhenPaused = -1;
                launchVideo.start();
            } else if (mPositionWhenPaused > 0) {

                launchVideo.seekTo(mPositionWhenPaused);

                // Converts milliseconds to the microseconds that getFrameAtTime expects, adding 1
                // as setBackground does. For example, 6400 becomes 6400001.
                long previewTimeUs = mPositionWhenPaused * 1000 + 1;
                setBackgrounds(previewTimeUs);
            }
        }
    }

    /**
     * 压后台
     */
    public void onPause() {
        isMute = !isMute;
        if (launchVideo != null) {
            // This saved position drives onResume. Cancelling the runnables stops the countdown
            // from running while in the background.
            mPositionWhenPaused = launchVideo.getCurrentPosition();
            reMoveRunable();

        }
    }

    /**
     * Reads from the data source that setBackground last gave the retriever.
     */
    private void setBackgrounds(long previewTimeUs) {
        Bitmap frame = mediaMetadataRetriever.getFrameAtTime(previewTimeUs);
        launchVideo.setBackground(new BitmapDrawable(null, frame));
    }

    //设置背景
    private void setBackground(String path) {
        // The extracted frame fills the video view until MEDIA_INFO_VIDEO_RENDERING_START makes
        // the background transparent. Paths that are not existing local files get no preview.
        // Runtime exceptions are caught.
        if (new File(path).exists()) {
            try {
                //第一帧时间戳
                long previewTimeUs = 1;

                mediaMetadataRetriever.setDataSource(path);

                Bitmap frame = mediaMetadataRetriever.getFrameAtTime(previewTimeUs);
                launchVideo.setBackground(new BitmapDrawable(null, frame));

            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Static and holding only weak references, so a pending tick does not keep the view alive. If
     * the view has been collected, the chain simply stops.
     */
    private static class VideoRunnable implements Runnable {

        WeakReference<View> weakReference;
        WeakReference<AdNextStepVideoCallback> ad;
        WeakReference<TextView> weakReferenceText;


        VideoRunnable(View text, TextView textView, AdNextStepVideoCallback adNextStepVideoCallback) {
            weakReference = new WeakReference<>(text);
            weakReferenceText = new WeakReference<>(textView);
            ad = new WeakReference<>(adNextStepVideoCallback);
        }


        @Override
        public void run() {
            // Example with countDownTime 5: the ticks show 4, 3, 2, 1. At 1 the next tick waits
            // advanceTime (500 ms by default) instead of 1000. That tick computes 0, resets
            // timePass and dismisses the ad.
            timePass++;
            int last = countDownTime - timePass;
            TextView textView = weakReferenceText.get();
            if (textView != null) {
                setMessageText(textView, last);
            }

            if (last <= 0) {
                timePass = 0;
                AdNextStepVideoCallback callback = ad.get();
                if (null != callback) {
                    callback.onAdDismiss();
                }
            } else {
                View view = weakReference.get();
                if (null != view) {
                    if (last == 1) {
                        if (advanceTime == 0) {
                            AdNextStepVideoCallback callback = ad.get();
                            if (null != callback) {
                                callback.onAdDismiss();
                            }
                        } else {

                            view.postDelayed(this, advanceTime);
                        }
                    } else {

                        view.postDelayed(this, 1000);

                    }
                }

            }


        }
    }

    /**
     * 0 is never written, so when the countdown ends the label keeps its last number.
     */
    private static void setMessageText(TextView textView, int last) {
        if (last != 0) {
            textView.setText("跳过 " + last);
        }
    }

    /**
     * Does nothing until a prepared player is stored. Example: with isMute false it sets the
     * volume to 0, shows the not-volume icon, and leaves isMute true.
     */
    private void setIsMute() {
        if (null != mediaPlayer && null != launchVideo) {
            if (!isMute) {
                if (defaultNotVolumeImage != 0) {
                    imCloseVolumeVideo.setImageResource(defaultNotVolumeImage);
                }
                mediaPlayer.setVolume(0f, 0f);
            } else {
                if (defaultVolumeImage != 0) {
                    imCloseVolumeVideo.setImageResource(defaultVolumeImage);
                }
                mediaPlayer.setVolume(1f, 1f);
            }

            isMute = !isMute;
        }
    }

    /**
     * Runs once after the sub-second remainder. It shows the whole-second count, reveals the
     * header, and starts the per-second VideoRunnable chain.
     */
    private static class VideoStartRunnable implements Runnable {

        WeakReference<View> weakReference;
        WeakReference<AdNextStepVideoCallback> ad;
        WeakReference<TextView> weakReferenceText;
        WeakReference<View> weakReferenceViewLayout;


        VideoStartRunnable(View text, TextView textView, View viewLayout, AdNextStepVideoCallback adNextStepVideoCallback) {
            weakReference = new WeakReference<>(text);
            weakReferenceText = new WeakReference<>(textView);
            ad = new WeakReference<>(adNextStepVideoCallback);
            weakReferenceViewLayout = new WeakReference<>(viewLayout);
        }


        @Override
        public void run() {


            // A video shorter than one second gives countDownTime 0, and the ad is dismissed
            // immediately.
            if (countDownTime > 0) {
                TextView textView = weakReferenceText.get();
                AdNextStepVideoCallback callback = ad.get();
                View viewLayout = weakReferenceViewLayout.get();
                if (textView != null && viewLayout != null) {
                    setMessageText(textView, countDownTime);
                    // The fade from alpha 0 to 1 over 500 ms runs only when the header was hidden,
                    // which happens on first play.
                    if (viewLayout.getVisibility() == View.GONE) {
                        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(viewLayout, "alpha", 0, 1);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.start();
                    }
                    viewLayout.setVisibility(View.VISIBLE);
                }

                View view = weakReference.get();
                if (null != view) {
                    // Any chain already scheduled is removed first, because videoRunnable is
                    // static and another one may be pending.
                    if (null != videoRunnable) {
                        view.removeCallbacks(videoRunnable);
                        videoRunnable = null;
                    }
                }
                if (textView != null && view != null) {
                    videoRunnable = new VideoRunnable(view, textView, callback);
                    view.postDelayed(videoRunnable, 1000);
                }
            } else {
                AdNextStepVideoCallback callback = ad.get();
                if (null != callback) {
                    callback.onAdDismiss();
                }
            }


        }
    }

    //事件暴露
    public interface AdNextStepVideoCallback extends OnClickListener {
        void onAdDismiss();
    }

    /**
     * onPreStart fires once, when the video is first prepared. onError receives either a
     * MediaPlayer code as a string or MEDIA_ERROR_SYSTEM.
     */
    public interface VideoViewCallback {
        void onPreStart();

        void onError(String code, String message);

        void onClick();

    }

    /**
     * Receives the mute state after the toggle has been applied.
     */
    public interface VolumeVideoClick {
        void onClick(boolean isMute);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches every player listener, stops playback, drops both player references and
        // releases the frame retriever. The countdown runnables are then cancelled so no dismissal
        // fires after detach.
        super.onDetachedFromWindow();

        if (launchVideo != null) {
            launchVideo.setOnCompletionListener(null);
            launchVideo.setOnPreparedListener(null);
            launchVideo.setOnErrorListener(null);
            if (launchVideo.isPlaying()) {
                launchVideo.stopPlayback();
            }


            launchVideo = null;
            mediaPlayer = null;
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        reMoveRunable();
    }

    /**
     * Called both when pausing and when detaching. It clears the stored references, so the next
     * start creates fresh runnables.
     */
    private void reMoveRunable() {
        if (videoStartRunnable != null) {
            removeCallbacks(videoStartRunnable);
            videoStartRunnable = null;
        }
        if (videoRunnable != null) {
            removeCallbacks(videoRunnable);
            videoRunnable = null;
        }
    }


}
