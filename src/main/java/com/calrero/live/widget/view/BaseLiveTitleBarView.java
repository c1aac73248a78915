/*
 * Base title bar for a live room. It inflates a subclass-chosen layout, looks up the back, share,
 * feedback, title and notice views by fixed ids, and routes their clicks to one optional
 * OnTitleBarClickListener. Setup runs inside the constructor, so titleBarLayout and
 * onInitTitleView are called before any subclass constructor body or field initializer runs.
 * Public show and hide methods fill in the icon, title, heat count and notice text on the
 * looked-up views.
 */
package com.calrero.live.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.calrero.live.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 在组件容器中封装直播头部的视图，
 * <p>包括：
 * <p>1.返回按钮，
 * <p>2.直播头像，
 * <p>3.直播标题，
 * <p>4.热度，
 * <p>5.分享按钮，
 * <p>6.反馈按钮
 * <p>7.直播间通知
 */

public abstract class BaseLiveTitleBarView extends FrameLayout implements View.OnClickListener {
    /**
     * Optional; while it is null every click is ignored.
     */
    private OnTitleBarClickListener mOnTitleBarClickListener;
    private ImageView mIvBack;
    private ImageView mIvFeedBack;
    private ImageView mIvLiveIcon;
    private TextView mTvLiveTitle;
    private TextView mTvLiveHot;
    private View mLayoutNotice;
    private LinearLayout mLlLiveNotice;
    private TextView mTvLiveNotice;
    private LinearLayout mLlLiveDetail;
    private ImageView mIvShare;
    private View mLayoutTitle;
    private LinearLayout llShare;

    public BaseLiveTitleBarView(Context context) {
        this(context, null);
    }

    public BaseLiveTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLiveTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTitleBarView(context, titleBarLayout());
    }

    private void initTitleBarView(Context context, int layoutResId) {
        // Every layout returned by titleBarLayout must contain the ids looked up below. A missing
        // one yields a null view and a NullPointerException when its listener is set.
        LayoutInflater.from(context).inflate(layoutResId, this);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mLayoutTitle = findViewById(R.id.layout_title);
        initLiveTitleView(mLayoutTitle);

        mLayoutNotice = findViewById(R.id.layout_notice);
        initLiveNoticeView(mLayoutNotice);

        llShare = (LinearLayout) findViewById(R.id.ll_share);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mIvShare.setOnClickListener(this);

        mIvFeedBack = (ImageView) findViewById(R.id.iv_feed_back);
        mIvFeedBack.setOnClickListener(this);


        // Runs last, so subclasses see all base views already found and wired.
        onInitTitleView(mLayoutTitle, mLayoutNotice);
    }

    private void initLiveTitleView(View layoutTitle) {
        // Searched within the given container only, so these ids must sit under layout_title, just
        // as the notice ids must sit under layout_notice.
        mIvLiveIcon = layoutTitle.findViewById(R.id.iv_live_icon);
        mTvLiveTitle = layoutTitle.findViewById(R.id.tv_live_title);
        mTvLiveHot = layoutTitle.findViewById(R.id.tv_live_hot);
    }

    private void initLiveNoticeView(View layoutNotice) {
        mLlLiveDetail = layoutNotice.findViewById(R.id.ll_live_detail);
        mLlLiveDetail.setOnClickListener(this);
        mLlLiveNotice = layoutNotice.findViewById(R.id.ll_live_notice);
        mLlLiveNotice.setOnClickListener(this);
        mTvLiveNotice = layoutNotice.findViewById(R.id.tv_live_notice);
    }

    protected abstract int titleBarLayout();

    protected abstract void onInitTitleView(View layoutTitle, View layoutNotice);

    public void setOnTitleBarClickListener(OnTitleBarClickListener onTitleBarClickListener) {
        mOnTitleBarClickListener = onTitleBarClickListener;
    }

    public void showLiveTitle(String liveIconUrl, String liveTitle) {
        // Reveals the title, share and notice containers together; the notice row inside keeps
        // whatever state showLiveNotice or hideLiveNotice last gave it.
        mLayoutTitle.setVisibility(VISIBLE);
        llShare.setVisibility(VISIBLE);
        mLayoutNotice.setVisibility(VISIBLE);
        // Glide ties the request to the image view's lifecycle and crops the icon to a circle; a
        // new call replaces an earlier load into the same view.
        Glide.with(mIvLiveIcon)
                .load(liveIconUrl)
                .transform(new CircleCrop())
                .into(mIvLiveIcon);
        mTvLiveTitle.setText(liveTitle);
    }

    public void showLiveNotice(String noticeContent) {
        // Null or empty text leaves the row unchanged rather than hiding it; hideLiveNotice is the
        // only way to hide it.
        if (!TextUtils.isEmpty(noticeContent)) {
            mLlLiveNotice.setVisibility(VISIBLE);
            mTvLiveNotice.setText(noticeContent);
            // Selecting the text view is what lets a marquee-ellipsized TextView scroll, if the
            // layout uses that mode.
            mTvLiveNotice.setSelected(true);
        }
    }

    public void hideLiveNotice() {
        mLlLiveNotice.setVisibility(GONE);
    }

    public void showLiveHot(long hot) {
        // Shown as a plain decimal, e.g. 12500 appears as "12500", with no unit or grouping.
        mTvLiveHot.setText(String.valueOf(hot));
    }

    // 横竖屏切换
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole dispatch. The analytics call is wrapped so an
        // exception from it cannot stop the listener from running.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Dispatches by view id; each button maps to exactly one listener method.
        if (v.getId() == R.id.iv_back) {
            if (mOnTitleBarClickListener != null) {
                mOnTitleBarClickListener.onTitleBarBackClicked();
            }
        } else if (v.getId() == R.id.iv_share) {
            if (mOnTitleBarClickListener != null) {
                mOnTitleBarClickListener.onTitleBarShareClicked();
            }
        } else if (v.getId() == R.id.ll_live_detail) {
            if (mOnTitleBarClickListener != null) {
                mOnTitleBarClickListener.onTitleBarLiveDetailClicked();
            }
        } else if (v.getId() == R.id.ll_live_notice) {
            if (mOnTitleBarClickListener != null) {
                mOnTitleBarClickListener.onTitleBarLiveNoticeClicked();
            }
        } else if (v.getId() == R.id.iv_feed_back) {
            if (mOnTitleBarClickListener != null) {
                mOnTitleBarClickListener.onTitleBarFeedBack();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The proxy view passes one instance to both title bars, so callbacks arrive from whichever
     * bar is visible.
     */
    public interface OnTitleBarClickListener {
        void onTitleBarBackClicked();

        void onTitleBarShareClicked();

        void onTitleBarLiveNoticeClicked();

        void onTitleBarLiveDetailClicked();

        void onTitleBarFeedBack();
    }
}
