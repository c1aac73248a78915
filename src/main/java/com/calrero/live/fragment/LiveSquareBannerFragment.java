/*
 * Displays one live card as a banner page: a poster image, a muted video preview in the container,
 * and either a live summary or an order summary chosen by the card's status. Instances come from
 * Builder.build, which hands over the card and a fakeItem flag; initParam's providers read the
 * card when the banner and video view models are created. initData obtains both view models,
 * configures the player and observes the card LiveData, and each non-null card sets the video
 * source, poster and summary panel. onResume starts playback, onPause and onStop stop it, and the
 * player state listener shows or hides the poster over the video.
 */
package com.calrero.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.calrero.live.R;
import com.calrero.live.base.fragment.LiveBaseFragment;
import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.bean.LiveVideoSourceBean;
import com.calrero.live.bean.PullStreamBean;
import com.calrero.live.mvvm.factory.ViewModelFactory;
import com.calrero.live.mvvm.viewmodel.LiveRoomViewModel;
import com.calrero.live.mvvm.viewmodel.LiveSquareBannerViewModel;
import com.calrero.live.mvvm.viewmodel.LiveSquareViewModel;
import com.calrero.live.mvvm.viewmodel.LiveVideoViewModel;
import com.calrero.live.router.TDLiveRouteUtil;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.live.utils.LiveImageLoader;
import com.calrero.live.widget.mediaplayer.IPlayStateChangeListener;
import com.calrero.live.widget.mediaplayer.player.PlayerStateRecord;
import com.calrero.td.base.constant.TDBaseUrlConstants;

import java.util.List;

/**
 * 直播广场 上方的直播 滚动展示控件 轮询控件 banner item 界面
 */
public class LiveSquareBannerFragment extends LiveBaseFragment implements View.OnClickListener {

    private View mClRootView;

    // 媒体播放控件
    private LiveVideoViewModel mLiveVideoViewModel;
    private FrameLayout mFlVideoContainer;
    private ImageView mIvLivePoster;


    // 业务处理数据
    private LiveSquareBannerViewModel mSquareBannerViewModel;

    // data block -------------------------------
    private View mLayoutLiveBrief;
    private ImageView mIvLiveIcon;
    private TextView mTvLiveHot;
    private TextView mTvLiveTitle;

    private View mLayoutOrderBrief;
    private TextView mTvLiveOrderHot;
    private TextView mTvBtnOrder;
    private TextView mTvLiveTime;

    // 数据加载data
    private Builder mBuilder;

    /**
     * Must be set before the view model providers run, since the banner view model is created from
     * mBuilder's card; build does this right after construction.
     */
    public void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    @Override
    protected void initParam() {
        ViewModelFactory viewModelFactory = ViewModelFactory.of(this);
        viewModelFactory.addViewModelProvider(LiveSquareBannerViewModel.class, new ViewModelFactory.Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                // Without a builder the banner view model receives a null card.
                return new LiveSquareBannerViewModel(hostActivity.getApplication(),
                        mBuilder != null ? mBuilder.liveCardBean : null);
            }
        });

        viewModelFactory.addViewModelProvider(LiveVideoViewModel.class, new ViewModelFactory.Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                return new LiveVideoViewModel(hostActivity.getApplication());
            }
        });
    }

    @Override
    protected int onLayoutId() {
        return R.layout.live_square_layout_banner_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mClRootView = findViewById(R.id.cl_root_view);
        // The whole card is clickable and routes to the card's link in onClick.
        mClRootView.setOnClickListener(this);

        LiveBaseUtils.setViewRect(mClRootView, 12);
        mFlVideoContainer = (FrameLayout) findViewById(R.id.fl_video_container);
        mIvLivePoster = (ImageView) findViewById(R.id.iv_live_poster);

        initLiveBriefView();
        initLiveOrderBriefView();
    }

    private void initLiveBriefView() {
        // data
        mLayoutLiveBrief = findViewById(R.id.layout_live_brief);
        mIvLiveIcon = mLayoutLiveBrief.findViewById(R.id.iv_live_icon);
        mTvLiveHot = mLayoutLiveBrief.findViewById(R.id.tv_live_hot);
        mTvLiveTitle = mLayoutLiveBrief.findViewById(R.id.tv_live_title);
    }

    private void initLiveOrderBriefView() {
        // data
        mLayoutOrderBrief = findViewById(R.id.layout_live_order_brief);
        mTvLiveOrderHot = mLayoutOrderBrief.findViewById(R.id.tv_live_order_hot);
        mTvBtnOrder = mLayoutOrderBrief.findViewById(R.id.tv_btn_order);

        mTvBtnOrder.setOnClickListener(this);
        mTvLiveTime = mLayoutOrderBrief.findViewById(R.id.tv_live_time);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // ViewModel
        mSquareBannerViewModel = new ViewModelProvider(this,
                ViewModelFactory.of(this)).get(LiveSquareBannerViewModel.class);
        // The video view model is muted, given the poster listener and attached to the container
        // here, before any card arrives and sets a source.
        mLiveVideoViewModel = new ViewModelProvider(this,
                ViewModelFactory.of(this)).get(LiveVideoViewModel.class);

        // 设置静音
        mLiveVideoViewModel.setMute(true);
        // 注册 player 播放状态监听
        mLiveVideoViewModel.addPlayStateListener(mPlayStateChangeListener);
        // 设置 videoView
        mLiveVideoViewModel.attachVideoView(mFlVideoContainer);

        // MVVM -- 观察数据
        mSquareBannerViewModel.liveCardBeanLiveData.observe(this, new Observer<LiveSquareLiveCardBean>() {
            @Override
            public void onChanged(LiveSquareLiveCardBean liveCardBeanLiveData) {
                // 回传数据，更新界面
                if (liveCardBeanLiveData != null) {
                    // A null card leaves the previous display in place. For a non-null card the
                    // source is set before the poster; if the status is neither living nor
                    // ordering, neither summary panel's visibility is changed.
                    setVideoSource(liveCardBeanLiveData);
                    showLivePoster(liveCardBeanLiveData);
                    // 以下是辅助提示界面
                    if (LiveRoomViewModel.isLiveRoomStatusLiving(liveCardBeanLiveData.getStatus())) {
                        showLiveBrief(liveCardBeanLiveData);
                    } else if (LiveRoomViewModel.isLiveRoomStatusOrdering(liveCardBeanLiveData.getStatus())) {
                        showOrderBrief(liveCardBeanLiveData);
                    }
                }
            }
        });
    }

    private void showLivePoster(LiveSquareLiveCardBean liveSquareLiveCardBean) {
        // The image path from the card is appended directly to the fixed image domain constant to
        // form the URL.
        LiveImageLoader.loadImage(hostActivity, TDBaseUrlConstants.IMG_DOMAIN_NORMAL + liveSquareLiveCardBean.getImage(), mIvLivePoster);
    }

    private void showLiveBrief(LiveSquareLiveCardBean liveSquareLiveCardBean) {
        mLayoutLiveBrief.setVisibility(View.VISIBLE);
        mLayoutOrderBrief.setVisibility(View.GONE);

        // The status icon is loaded as an animated GIF from a bundled resource.
        Glide.with(hostActivity).asGif().load(
                R.mipmap.ic_live_square_banner_status_live).into(mIvLiveIcon);
        mTvLiveHot.setText(LiveSquareViewModel.getFormattedLiveHot(liveSquareLiveCardBean.getHot()));
        mTvLiveTitle.setText(liveSquareLiveCardBean.getTitle());
    }

    private void showOrderBrief(LiveSquareLiveCardBean liveSquareLiveCardBean) {
        mLayoutOrderBrief.setVisibility(View.VISIBLE);
        mLayoutLiveBrief.setVisibility(View.GONE);
        mTvLiveOrderHot.setText(LiveSquareViewModel.getFormattedLiveHot(liveSquareLiveCardBean.getHot()));
        // An already ordered card shows the disabled style and label, but clicking still calls
        // orderLive; the button only changes when the LiveData delivers an updated card.
        if (liveSquareLiveCardBean.isOrdered()) {
            mTvBtnOrder.setText("已预约");
            mTvBtnOrder.setBackgroundResource(R.drawable.live_square_bg_banner_order_disable_tag);
            mTvBtnOrder.setTextColor(getResources().getColor(R.color.BABCC5));
        } else {
            mTvBtnOrder.setText("预约");
            mTvBtnOrder.setBackgroundResource(R.drawable.live_square_bg_banner_order_tag);
            mTvBtnOrder.setTextColor(getResources().getColor(R.color.color_ff6400));
        }
        // When the card has no time text, the time view is left as it was, which may be the text
        // from an earlier card.
        if (!TextUtils.isEmpty(liveSquareLiveCardBean.getTimeShow())) {
            mTvLiveTime.setText(String.format("直播时间：%s", liveSquareLiveCardBean.getTimeShow()));
        }
    }

    @Override
    public void onClick(View v) {

        // Both the root view and the order button use this listener, so the view id picks the
        // action.
        if (v.getId() == R.id.tv_btn_order) {
            // 预约
            mSquareBannerViewModel.orderLive();
        } else if (v.getId() == R.id.cl_root_view) {
            // 跳转到直播卡片的链接
            LiveSquareLiveCardBean liveCardBeanLiveData = mSquareBannerViewModel.liveCardBeanLiveData.getValue();
            // No card loaded yet means there is no link to route to, so the click is ignored.
            if (liveCardBeanLiveData == null) return;
            TDLiveRouteUtil.routeJumpTo(hostActivity, liveCardBeanLiveData.getLink());
        }
    }

    /**
     * 设置视频源
     */
    private void setVideoSource(LiveSquareLiveCardBean liveSquareLiveCardBean) {
        // The status is passed before the source, and it is passed even when the source ends up
        // null.
        mLiveVideoViewModel.setLiveStatus(liveSquareLiveCardBean.getStatus());
        LiveVideoSourceBean curPlayVideoSource = null;
        // Only a living card gets a playable source; ordering or other states clear it by passing
        // null.
        if (LiveRoomViewModel.isLiveRoomStatusLiving(liveSquareLiveCardBean.getStatus())) {
            List<PullStreamBean> pullStreamBeans = liveSquareLiveCardBean.getPullStreamList();
            if (pullStreamBeans != null) {
                for (PullStreamBean pullStreamBean :
                        pullStreamBeans) {
                    // The loop has no break, so with several "hd" entries the last one wins; if
                    // none match, the source stays null.
                    if ("hd".equals(pullStreamBean.getDefinitionCode())) {
                        curPlayVideoSource = new LiveVideoSourceBean(pullStreamBean.getUrl(),
                                pullStreamBean.getDefinitionTag(),
                                pullStreamBean.getDefinitionCode());
                    }
                }
            }
        }
        // 设置视频播放地址
        mLiveVideoViewModel.setCurPlayVideoSource(curPlayVideoSource);
    }

    /**
     * 当页面显示时所需做的操作方法
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returns when initData has not created the video view model yet.
        if (mLiveVideoViewModel == null) return;
        // 当前是否是假的 视频界面 用于填充位置
        if (mBuilder != null && !mBuilder.fakeItem) mLiveVideoViewModel.playVideo();
    }

    /**
     * 当页面失去焦点时所需做到操作
     */
    @Override
    public void onPause() {
        // 当前页面失去焦点的时候，先停止播放视频
        mLiveVideoViewModel.stopPlayer();
        super.onPause();
    }

    /**
     * 当页面不显示时所需的操作方法
     */
    @Override
    public void onStop() {
        // 当前页面不再显示的时候，停止播放视频
        mLiveVideoViewModel.stopPlayer();
        super.onStop();
    }

    /**
     * 当页面销毁时所需的操作
     */
    @Override
    public void onDestroyView() {
        // The listener is removed so the view model stops touching mIvLivePoster once the view is
        // destroyed.
        if (mLiveVideoViewModel == null) return;
        // 移除对播放器状态的观察
        mLiveVideoViewModel.removePlayStateListener(mPlayStateChangeListener);
        super.onDestroyView();
    }

    /**
     * 播放器状态变化监听回调
     */
    private IPlayStateChangeListener mPlayStateChangeListener = new IPlayStateChangeListener() {

        @Override
        public void onPlayStateChanged(PlayerStateRecord playerStateRecord) {
            // Only player states 16 and 8 hide the poster; any other state puts it back over the
            // video container.
            if (playerStateRecord.getPlayerState() == 16
                    || playerStateRecord.getPlayerState() == 8) {
                mIvLivePoster.setVisibility(View.GONE);
            } else {
                mIvLivePoster.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSwitchQualityStarted(String qualityCode) {

        }

        @Override
        public void onSwitchQualityCompleted(String qualityCode, boolean isSuccess) {

        }
    };

    /**
     * Collects the card and flags before the fragment exists; the defaults are position -1 and
     * fakeItem false.
     */
    public static class Builder {
        int position;
        LiveSquareLiveCardBean liveCardBean;
        boolean fakeItem;

        public Builder(LiveSquareLiveCardBean liveCardBean) {
            this.position = -1;
            this.fakeItem = false;
            this.liveCardBean = liveCardBean;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setFakeItem(boolean fakeItem) {
            this.fakeItem = fakeItem;
            return this;
        }

        /**
         * The fragment keeps a reference to this builder, so setters called on it after build
         * still change what the fragment reads.
         */
        public LiveSquareBannerFragment build() {
            LiveSquareBannerFragment liveSquareBannerFragment = new LiveSquareBannerFragment();
            liveSquareBannerFragment.setBuilder(this);
            return liveSquareBannerFragment;
        }
    }

}
