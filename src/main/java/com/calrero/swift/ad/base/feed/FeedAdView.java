/*
 * Base LinearLayout for one feed ad. setAdInfo stores the ad and hands it to the subclass's
 * setupView. An exposure is reported through the manager's sendShowAd 1500 ms after the view
 * becomes visible while it is on screen. Visibility changes schedule that report, and detaching
 * cancels a pending one. While the view is attached, a process lifecycle observer marks when the
 * app goes to the background, so that coming back to the foreground does not count as a new
 * exposure.
 */
package com.calrero.swift.ad.base.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calrero.swift.ad.base.bean.FeedAdInfo;
import com.calrero.swift.ad.base.view.ViewUtils;
import com.calrero.swift.ad.lp.bean.LPFeedAdInfo;
import com.calrero.swift.ad.lp.util.LogUtil;

/**
 * 瀑布流广告基类
 */
public abstract class FeedAdView<T extends FeedAdInfo> extends LinearLayout {

    public FeedAdView(Context context) {
        super(context);
    }

    public FeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected FeedAdManager manager;
    protected T adInfo;
    protected OnCloseClickListener closeClickListener;
    /**
     * Time the decor view last became hidden, used to ignore a quick hide and show.
     */
    private long lastVisibilityChangeTime;
    private boolean hasSendShow;
    private boolean processHasToBackground;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending exposure so a detached view never reports it, and removes the process
        // observer added on attach.
        removeCallbacks(eRunable);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
    }

    public void setManager(FeedAdManager manager) {
        this.manager = manager;
    }

    /**
     * 对广告数据进行填充,
     *
     * @param adInfo
     */
    public void setAdInfo(T adInfo) {
        this.adInfo = adInfo;
        // setupView gets the same ad that was just stored, so a subclass may read either.
        setupView(adInfo);
    }

    public T getAdInfo(){
        return adInfo;
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
    }

    protected abstract void setupView(T adInfo);


    /**
     * 自定义各子类的关闭事件
     *
     * @param listener
     */
    public void setCloseClickListener(OnCloseClickListener listener) {
        closeClickListener = listener;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (ViewUtils.isDecorView(changedView) && visibility != VISIBLE) {
            lastVisibilityChangeTime = System.currentTimeMillis();
        }
        // On becoming visible after a trip to the background, only the flag is cleared. A decor
        // view shown again within 300 ms of being hidden (hidden at 1000, shown at 1200) reports
        // nothing. In every other case an exposure is scheduled.
        if (visibility == VISIBLE) {
            //恢复到前台不需要去记录视图恢复的时间戳,不可见再可见取的是程序进入后台的时间戳
            if (processHasToBackground) {
                processHasToBackground = false;
            } else {
                long time = System.currentTimeMillis();
                if (ViewUtils.isDecorView(changedView)) {
                    if (time - lastVisibilityChangeTime > 300) {
                        if (time - lastVisibilityChangeTime > 300) {
                            hasSendShow = false;
                            sendAdShow();
                        }
                        return;
                    }
                }
                hasSendShow = false;
                sendAdShow();
            }
        }
    }

    /**
     * 视图在屏幕内时延迟发送广告曝光事件
     */
    private void sendAdShow() {
        // Only a view on screen schedules a report. Any pending one is removed first, so a burst
        // of visibility changes yields one report 1500 ms after the last change.
        if (ViewUtils.isViewInScreen(this)) {
            removeCallbacks(eRunable);
            postDelayed(eRunable, 1500);
        }
    }

    private Runnable eRunable = new Runnable() {
        @Override
        public void run() {
            // Without a manager nothing is reported.
            if (manager != null) {
                hasSendShow = true;
                manager.sendShowAd(adInfo);
                if (LogUtil.isDebug()) {
                    LogUtil.showLog("FeedAdView " + FeedAdView.this + "   send Log show!!!!!");
                }
            }
        }
    };

    /**
     * 设置分割线高度
     */
    public abstract void setDividerHeight(int height);

    /**
     * 设置分割线颜色
     */
    public abstract void setDividerColor(int color);

    /**
     * 是否显示分割线
     *
     * @param show
     */
    public abstract void showDivider(boolean show);

    public interface OnCloseClickListener {
        public void onCloseClick(LPFeedAdInfo adInfo);
    }


    private LifecycleObserver observer = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // The process-wide ON_STOP sets the flag that the next VISIBLE change consumes.
            if (event == Lifecycle.Event.ON_STOP) {
                processHasToBackground = true;
            }
        }
    };
}
