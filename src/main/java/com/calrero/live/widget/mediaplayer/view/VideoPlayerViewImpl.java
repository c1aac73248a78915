/*
 * Builds a layered player view: a video container, a cover image, a lazily inflated status overlay
 * (loading spinner, network error with reload, ended message) and a danmaku layer on top. Each
 * public show method maps to a view-type code (0 video, 1 cover, 2 loading, 3 paused, 4 net error,
 * 5 ended) that showPlayerView turns into visibility changes, remembering the code in
 * mCurrentViewType. That code decides whether the spinner restarts on reattach and whether speed
 * updates reach the loading text. Danmaku calls only take effect between initDanmakuConfig and
 * releaseDanmaku, with mDanmakuContext being non-null as the marker.
 */
package com.calrero.live.widget.mediaplayer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.calrero.live.R;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.live.utils.LiveImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.Locale;

import calrero.danmaku.LPDanmakuConfig;
import calrero.danmaku.LPDanmakuContext;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuTextureView;

/**
 * @Description 自定义播放器 view
 */
public class VideoPlayerViewImpl extends ConstraintLayout implements IVideoPlayerView {
    private FrameLayout mFlPlayerView;
    private ViewStub mVsPlayerStatus;
    private ImageView mIvCover;
    /**
     * Last code passed to showPlayerView; starts at 0, the video state, before any show call.
     */
    private int mCurrentViewType = 0;

    private OnReloadListener mReloadListener;

    private LinearLayout mLlLoading;
    private ImageView mLoadingAnimationView;
    private TextView mtvLoadingMsg;
    private ValueAnimator mLoadingAnimator;

    private LinearLayout mLlNetError;
    private TextView mtvBtnReload;

    private TextView mTvPlayerTrip;

    private DanmakuTextureView mDanmakuView;
    private LPDanmakuContext mDanmakuContext;
    /**
     * Defaults to false, so the cover image stays hidden in the cover, paused and loading states
     * until enabled.
     */
    private boolean coverEnable = false;

    public VideoPlayerViewImpl(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerViewImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every construction path inflates the layout and
     * builds the animator exactly once.
     */
    public VideoPlayerViewImpl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayerView(context);
    }

    @Override
    public void setCoverEnable(boolean coverEnable) {
        this.coverEnable = coverEnable;
    }

    private void initPlayerView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_player_view_layout, this);
        mFlPlayerView = findViewById(R.id.fl_player_view);
        mIvCover = findViewById(R.id.iv_cover);
        mVsPlayerStatus = findViewById(R.id.vs_player_status);
        mDanmakuView = findViewById(R.id.danmaku_view);
        initLoadingAnimation();
    }

    private void initLoadingAnimation() {
        // Animates 0 to 360 degrees over 1000 ms, linear and repeating forever, which gives one
        // full spinner turn per second.
        mLoadingAnimator = ValueAnimator.ofFloat(0, 360);
        mLoadingAnimator.setDuration(1000);
        mLoadingAnimator.setInterpolator(new LinearInterpolator());
        mLoadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        mLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mLoadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = (float) animation.getAnimatedValue();
                // The spinner view only exists after the status overlay is inflated, so early
                // frames do nothing.
                if (mLoadingAnimationView != null) {
                    // The pivot is reset to the centre on every frame because the measured size is
                    // zero until layout; for a 48 px icon the pivot becomes 24, 24.
                    mLoadingAnimationView.setPivotX(mLoadingAnimationView.getMeasuredWidth() / 2f);
                    mLoadingAnimationView.setPivotY(mLoadingAnimationView.getMeasuredHeight() / 2f);
                    mLoadingAnimationView.setRotation(angle);
                }
            }
        });
    }

    private void startLoading() {
        mLoadingAnimator.start();
    }

    private void cancelLoading() {
        mLoadingAnimator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the animator, so it is restarted here if the view is still
        // in the loading state when it comes back.
        if (mCurrentViewType == 2) {
            startLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelLoading();
        super.onDetachedFromWindow();
    }

    @Override
    public void removeFromParent() {
        // The view is removed only when its parent is a ViewGroup; otherwise the call does
        // nothing.
        if (getParent() != null) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }

    @Override
    public ViewGroup videoView() {
        return mFlPlayerView;
    }

    private void showPlayerView(int viewType) {
        Log.d("VideoPlayerViewImpl", "showPlayerView() called with: viewType = [" + viewType + "]");
        // The type is stored before any branching, so even codes outside 0 to 5 become the current
        // type.
        mCurrentViewType = viewType;
        // 显示视频
        if (viewType == 0) {
            // A ViewStub loses its parent once inflated, so a null parent means the overlay
            // exists; setVisibility on an inflated stub applies to the inflated view.
            if (mVsPlayerStatus.getParent() == null) {
                mVsPlayerStatus.setVisibility(View.GONE);
                cancelLoading();
            }
            mFlPlayerView.setVisibility(VISIBLE);
            mIvCover.setVisibility(GONE);
            // 显示封面
        } else if (viewType == 1 || viewType == 3) {
            // 隐藏状态展示 View
            if (mVsPlayerStatus.getParent() == null) {
                mVsPlayerStatus.setVisibility(View.GONE);
                cancelLoading();
            }

            if (coverEnable) {
                mIvCover.setVisibility(VISIBLE);
            }
        } else {
            // First use of any overlay state inflates the status layout and wires its children,
            // which is why the child fields can be used unguarded in the switch below.
            if (mVsPlayerStatus.getParent() != null) {
                mVsPlayerStatus.setLayoutResource(R.layout.video_player_status_layout);
                onInitPlayerStatusView(mVsPlayerStatus.inflate());
            }
            if (mVsPlayerStatus.getParent() == null) {
                mVsPlayerStatus.setVisibility(View.VISIBLE);
            }
            // Codes other than 2, 4 and 5 reaching here show the overlay without changing any of
            // its children.
            switch (viewType) {
                // loading
                case 2:
                    mLlLoading.setVisibility(VISIBLE);
                    if (coverEnable) {
                        mIvCover.setVisibility(VISIBLE);
                    } else {
                        mIvCover.setVisibility(GONE);
                    }
                    mLlNetError.setVisibility(GONE);
                    mTvPlayerTrip.setVisibility(GONE);
                    startLoading();
                    break;
                case 5:
                    mLlLoading.setVisibility(GONE);
                    mLlNetError.setVisibility(GONE);
                    mTvPlayerTrip.setVisibility(VISIBLE);
                    mIvCover.setVisibility(GONE);
                    cancelLoading();
                    break;
                // no net
                case 4:
                    mLlLoading.setVisibility(GONE);
                    mLlNetError.setVisibility(VISIBLE);
                    mTvPlayerTrip.setVisibility(GONE);
                    mIvCover.setVisibility(GONE);
                    cancelLoading();
                    break;
            }
        }
    }

    private void onInitPlayerStatusView(View view) {
        mLlLoading = view.findViewById(R.id.ll_loading);
        mLoadingAnimationView = view.findViewById(R.id.iv_loading);
        mtvLoadingMsg = view.findViewById(R.id.tv_loading);
        mLlNetError = view.findViewById(R.id.ll_no_net);
        mtvBtnReload = view.findViewById(R.id.tv_btn_reload);
        // The instrumentation enter and exit calls bracket the listener; an exception from the
        // analytics hook is caught so the reload listener still runs.
        mtvBtnReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mReloadListener != null) {
                    mReloadListener.onReload();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTvPlayerTrip = view.findViewById(R.id.tv_player_tip);
    }

    public void showPlayerViewEnded(String msg) {
        showPlayerView(5);
        // showPlayerView(5) runs first because it inflates the overlay that owns mTvPlayerTrip.
        mTvPlayerTrip.setText(msg);
    }

    public void setPlayerViewCover(Bitmap coverBitmap) {
        // A null bitmap leaves the current cover image in place.
        if (coverBitmap != null) {
            mIvCover.setImageBitmap(coverBitmap);
        }
    }

    public void setPlayerViewCover(String url) {
        LiveImageLoader.loadImage(getContext(), url, mIvCover);
    }

    public void showPlayerViewCover() {
        showPlayerView(1);
    }

    public void showPlayerViewVideo() {
        showPlayerView(0);
    }

    public void showPlayerViewNetError() {
        showPlayerView(4);
    }

    public void showPlayerViewLoading() {
        showPlayerViewLoading("正在加载...");
    }

    public void updateLoadingSpeed(float speed) {
        // Speed text is only written in the loading state, which also guarantees the overlay and
        // mtvLoadingMsg exist. A speed of 3.5 shows as 正在加载...3.50KB/s; zero or negative speeds
        // keep the previous text.
        if (mCurrentViewType == 2) {
            if (speed > 0) {
                mtvLoadingMsg.setText(String.format(Locale.getDefault(), "正在加载...%.2fKB/s", speed));
            }
        }
    }

    public void showPlayerViewLoading(String msg) {
        // The default message is set after switching to loading, so a speed update then replaces
        // it.
        showPlayerView(2);
        mtvLoadingMsg.setText(msg);
    }

    public void showPlayerViewPaused() {
        showPlayerView(3);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        mReloadListener = onReloadListener;
    }

    public void initDanmakuConfig() {
        // Both early returns make the method idempotent: a second call leaves the existing context
        // and view setup untouched.
        if (mDanmakuView == null) {
            return;
        }
        if (mDanmakuContext != null) {
            return;
        }
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Key 1 matches the type value that sendDanmakuText gives each message.
        maxLinesPair.put(1, null);

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        mDanmakuContext = new LPDanmakuContext();
        mDanmakuView.setVisibility(View.VISIBLE);
        int screenheight = LiveBaseUtils.getScreenHeight();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The danmaku layer is sized to half the screen height, for example 960 px on a 1920 px
        // tall screen.
        layoutParams.height = screenheight / 2;
        mDanmakuView.setLayoutParams(layoutParams);

        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Drawing starts only once the view reports it is prepared, which follows the
                // prepare call at the end of this method.
                mDanmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        BaseCacheStuffer.Proxy cacheStufferAdapter = new BaseCacheStuffer.Proxy() {

            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

            }

            @Override
            public void releaseResource(BaseDanmaku danmaku) {

            }
        };
        mDanmakuContext.setCacheStuffer(new SimpleTextCacheStuffer(), cacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuStyle(3, 4, 4, 127);
        int margin = 10;
        mDanmakuContext.setDanmakuMargin(margin); // 间距

        mDanmakuView.enableDanmakuDrawingCache(true);

        // Preparing is the last real step, after the context is fully configured, so the view is
        // prepared with the final style, lines and margin.
        mDanmakuView.prepare(mDanmakuContext.getDanmakuContext());

        mDanmakuView.showFPS(false);
    }

    public boolean isInitDanmakuConfig() {
        return mDanmakuContext != null;
    }

    public void sendDanmakuText(String data, boolean isHighNess) {
        // Messages are dropped if the layer was never initialized or was released, and also when
        // the text is null or empty.
        if (!isInitDanmakuConfig() || TextUtils.isEmpty(data)) {
            return;
        }

        LPDanmakuConfig danmakuConfig = new LPDanmakuConfig();
        // 10 * 1000 gives a 10000 ms display time.
        danmakuConfig.duration = 10 * 1000; //显示时间
        danmakuConfig.isLive = true;
        danmakuConfig.verticalPadding = 10; //上下间距
        danmakuConfig.horizontalPadding = 20; //左右间距
        danmakuConfig.type = 1;
        danmakuConfig.text = data;
        danmakuConfig.textColor = Color.WHITE;
        danmakuConfig.textShadowColor = ContextCompat.getColor(getContext(), R.color.black);
        // A highlighted message gets a white border and priority 1; a normal one gets border
        // colour 0 and priority 0.
        if (isHighNess) {
            danmakuConfig.borderColor = Color.WHITE;
        } else {
            danmakuConfig.borderColor = 0;
        }
        danmakuConfig.priority = (byte) (isHighNess ? 1 : 0);

        // The view converts the base size 18 into the actual text size used for drawing.
        float textSize = mDanmakuView.calculateRealTextSize(18);

        danmakuConfig.textSize = textSize;
        // Scheduling 500 ms after the view's current time places the message just ahead of
        // playback so it is not already past when added.
        danmakuConfig.time = mDanmakuView.getCurrentTime() + 500;

        // The danmaku is built for the view's current width and height, so sizes are read at send
        // time.
        mDanmakuView.addDanmaku(mDanmakuContext.createDanmaku(danmakuConfig, mDanmakuView.getViewWidth(), mDanmakuView.getViewHeight()));
    }

    @Override
    public void showDanmaku() {
        // Show and hide are no-ops until initDanmakuConfig has run and after releaseDanmaku.
        if (isInitDanmakuConfig()) {
            mDanmakuView.setVisibility(VISIBLE);
            mDanmakuView.show();
        }
    }

    @Override
    public void hideDanmaku() {
        if (isInitDanmakuConfig()) {
            mDanmakuView.setVisibility(GONE);
            mDanmakuView.hide();
        }
    }

    @Override
    public void releaseDanmaku() {
        // Clearing the context first makes isInitDanmakuConfig false, which disables show, hide
        // and send, and lets a later initDanmakuConfig build a new context.
        mDanmakuContext = null;
        mDanmakuView.release();
    }

    @Override
    public VideoPlayerViewImpl playerView() {
        return this;
    }

    /**
     * Called from the reload button in the network error overlay, via setOnReloadListener.
     */
    public interface OnReloadListener {
        void onReload();
    }
}
