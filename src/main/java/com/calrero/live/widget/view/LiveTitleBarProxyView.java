/*
 * Hosts a portrait and a landscape title bar from one layout and shows only the one matching the
 * current orientation. Every data setter is forwarded to both bars, so after a rotation the newly
 * shown bar already holds the same title, heat and notice. Notice data is kept in
 * liveRoomNoticeBean and is shown in portrait only. A rotation re-applies both the bar choice and
 * the notice rule.
 */
package com.calrero.live.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calrero.live.R;
import com.calrero.live.bean.LiveRoomNoticeBean;
import com.calrero.live.mvvm.viewmodel.LiveRoomViewModel;

/**
 * 直播间头部控件代理
 * <p>1.分享返回按钮
 * <p>2.标题栏
 * <p>3.直播通知
 */

public class LiveTitleBarProxyView extends FrameLayout {
    private LiveTitleBarView mTitleBarView;
    private LiveTitleBarViewLand mTitleBarViewLand;
    private LiveRoomNoticeBean liveRoomNoticeBean;

    public LiveTitleBarProxyView(Context context) {
        this(context, null);
    }

    public LiveTitleBarProxyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTitleBarProxyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_title_bar_proxy, this, true);

        mTitleBarView = (LiveTitleBarView) findViewById(R.id.live_title_bar_portrait);
        mTitleBarViewLand = (LiveTitleBarViewLand) findViewById(R.id.live_title_bar_land);
        // The initial choice comes from the current resources; later changes arrive through
        // onConfigurationChanged.
        setupShowTitleBar(context.getResources().getConfiguration().orientation);
    }

    private void setupShowTitleBar(int orientation) {
        // Orientations other than landscape or portrait leave both bars as the layout set them.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTitleBarViewLand.setVisibility(VISIBLE);
            mTitleBarView.setVisibility(GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mTitleBarView.setVisibility(VISIBLE);
            mTitleBarViewLand.setVisibility(GONE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the host keeps this view across a rotation instead of recreating it;
        // the stored notice bean is then reapplied for the new orientation.
        setupShowTitleBar(newConfig.orientation);
        setupShowLiveNotice(newConfig.orientation);
    }

    public void showLiveTitle(String liveIconUrl, String liveTitle) {
        mTitleBarView.showLiveTitle(liveIconUrl, liveTitle);
        mTitleBarViewLand.showLiveTitle(liveIconUrl, liveTitle);
    }

    private void setupShowLiveNotice(int orientation) {
        // Landscape always hides the notice; portrait shows it only when a stored bean exists and
        // is flagged for display.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideLiveNotice();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (liveRoomNoticeBean != null && liveRoomNoticeBean.isShowNotice()) {
                showLiveNotice(liveRoomNoticeBean.getNoticeContent());
            } else {
                hideLiveNotice();
            }
        }
    }

    /**
     * The bean must be non-null and is modified in place: its show flag is set from the room
     * status, then cleared when both content and link are empty. A live room with content "" and
     * link "" ends hidden. With only a link set it stays flagged, but the bars ignore empty text,
     * so the row keeps its previous visibility.
     */
    public void fillLiveRoomNoticeData(int liveRoomStatus, LiveRoomNoticeBean liveRoomNoticeBean) {
        this.liveRoomNoticeBean = liveRoomNoticeBean;
        if (LiveRoomViewModel.isLiveRoomStatusLiving(liveRoomStatus)) {
            this.liveRoomNoticeBean.setShowNotice(true);
        } else {
            this.liveRoomNoticeBean.setShowNotice(false);
        }

        if (this.liveRoomNoticeBean.isShowNotice()
                && TextUtils.isEmpty(this.liveRoomNoticeBean.getNoticeContent())
                && TextUtils.isEmpty(this.liveRoomNoticeBean.getNoticeLink())) {
            this.liveRoomNoticeBean.setShowNotice(false);
        }
        setupShowLiveNotice(getResources().getConfiguration().orientation);
    }

    private void showLiveNotice(String noticeContent) {
        mTitleBarView.showLiveNotice(noticeContent);
        mTitleBarViewLand.showLiveNotice(noticeContent);
    }

    private void hideLiveNotice() {
        mTitleBarView.hideLiveNotice();
        mTitleBarViewLand.hideLiveNotice();
    }

    public String getLiveRoomNoticeLink() {
        // Returns an empty string before any notice data arrives.
        return liveRoomNoticeBean == null ? "" : liveRoomNoticeBean.getNoticeLink();
    }

    public void showLiveHot(long hot) {
        mTitleBarView.showLiveHot(hot);
        mTitleBarViewLand.showLiveHot(hot);
    }

    /**
     * Landscape only; the portrait bar has no quality button.
     */
    public void showVideoQuality(String quality) {
        mTitleBarViewLand.showVideoQuality(quality);
    }

    public void setOnTitleBarClickListener(BaseLiveTitleBarView.OnTitleBarClickListener onTitleBarClickListener) {
        mTitleBarView.setOnTitleBarClickListener(onTitleBarClickListener);
        mTitleBarViewLand.setOnTitleBarClickListener(onTitleBarClickListener);
    }

    public void setOnVideoQualityClickListener(LiveTitleBarViewLand.OnTitleBarVideoQualityClickListener videoQualityClickListener) {
        mTitleBarViewLand.setVideoQualityClickListener(videoQualityClickListener);
    }

}
