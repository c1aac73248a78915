/*
 * Renders the top section of the company homepage (logo, name, label line, working-hours row,
 * welfare tags and a rotating ranking banner) from the bean stored by init. The banner is a
 * ViewSwitcher whose two child views are reused. A CountDownTimer expires every three seconds,
 * advances mIndex around the list, fills the hidden view with the next ranking, slides it in and
 * then restarts itself. stopFlipping cancels that timer; it runs for an empty list and from the
 * hosting activity's onDestroy. Taps on the working-hours row or a welfare tag open the
 * working-time dialog, and ranking views report taps through mRankingListener.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.bean.CompanyRankingInfoBean;
import com.calrero.company.bean.CompanyTagInfoBean;
import com.calrero.recruit.util.CompanyUtil;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.RecruitCompanyRankingView;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.recruit.widget.SimpleItemViewDecoration;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class CompanyHomepageBasicInfoLayout extends CompanyHomepageBaseLayout {
    private RoundImageView mLogoIv;
    private TextView mNameTv;
    private TextView mMarkTv;
    private CompanyHomepageWorkTimeLayout mWorkTimeLayout;
    private RecyclerView mWelfareRl;
    private ViewSwitcher mRankingVS;

    private List<CompanyRankingInfoBean> mRankingData;

    private CountDownTimer mCountDownTimer;
    /**
     * With the step equal to the total time, onTick does no useful work. Each expiry of the 3000
     * ms timer advances the banner by one ranking.
     */
    private final int MAX_TIME = 3000;
    private final int STEP_TIME = 3000;
    /**
     * Index of the ranking being displayed. makeView and nextStep both read it, and the timer
     * wraps it back to 0 after the last item.
     */
    private int mIndex = 0;

    private boolean mIsFlipping = false;

    private CompanyWelfareAdapter adapter;

    public CompanyHomepageBasicInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public CompanyHomepageBasicInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageBasicInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int onChildLayoutId() {
        return R.layout.recruit_layout_company_homepage_base_info;
    }

    @Override
    public void initChildView() {
        mLogoIv = findViewById(R.id.iv_logo);
        mNameTv = findViewById(R.id.tv_name);
        mMarkTv = findViewById(R.id.tv_mark);
        mWorkTimeLayout = findViewById(R.id.ll_work_time);
        mWelfareRl = findViewById(R.id.rc_welfare);

        CompanyUtil.initRecyclerView(mWelfareRl, true);

        mWelfareRl.addItemDecoration(
                new SimpleItemViewDecoration(18, 12, 18, false)
        );

        mWorkTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracing enter and exit calls bracket the handler. The dialog needs the bean, so
                // taps before data arrives do nothing.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                if (mInfoBean != null) {
                    new CompanyHomepageWorkTimeDialog(mInfoBean).show(mHostActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mRankingVS = findViewById(R.id.vs_ranking);
    }

    @Override
    public void renderUI() {
        // Runs on every data load, because isNeedShow always returns true and init calls this only
        // after mInfoBean is set.
        renderCompanyLogo(mInfoBean.getCompLogo());
        renderCompanyName(mInfoBean.getCompShowName());
        renderCompanyMark(CompanyUtil.generateMarkGapString(" · ", mInfoBean.getCompLabels()));
        renderCompanyWorkTime();
        renderRanking(mInfoBean.getTopCompTagDtoList());
        renderCompanyWelfare(mInfoBean.getCompTags());
    }

    @Override
    public CharSequence onTitle() {
        // No heading here; the base class hides the title text when the title is null.
        return null;
    }

    @Override
    public boolean isNeedShow() {
        return true;
    }

    public void renderRanking(List<CompanyRankingInfoBean> data) {
        mRankingData = data;
        if (ListUtils.isEmpty(mRankingData)) {
            stopFlipping();
            mRankingVS.setVisibility(GONE);
            return;
        }

        // removeAllViews must come before setFactory. setFactory adds two views built by makeView,
        // and a ViewSwitcher throws once a third child is added, so a second render would fail
        // without clearing first.
        mRankingVS.setVisibility(VISIBLE);
        mRankingVS.removeAllViews();
        // With mIndex reset to 0, both views built by the factory start on the first ranking. The
        // hidden one is refilled in nextStep before it is ever shown.
        mIndex = 0;
        mRankingVS.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                RecruitCompanyRankingView pageView = new RecruitCompanyRankingView(getContext());
                CompanyRankingInfoBean dataVM = mRankingData.get(mIndex);
                pageView.setData(dataVM);
                pageView.setOnRankingListener(mRankingListener);
                return pageView;
            }
        });

        setRankingData();

    }

    public void renderCompanyLogo(String bean) {
        mLogoIv.setVisibility(VISIBLE);
        // The logo id is appended to the image base URL, and Glide shows the default logo drawable
        // while the image loads.
        Glide.with(getContext())
                .load(Utils.createImageUrl(Global.IMG_URL + bean))
                .placeholder(R.drawable.recruit_company_logo_default)
                .into(mLogoIv);
    }

    public void renderCompanyName(CharSequence bean) {
        mNameTv.setVisibility(VISIBLE);
        mNameTv.setText(bean.toString());
    }


    public void renderCompanyMark(CharSequence bean) {
        mMarkTv.setText(bean);
    }

    public void renderCompanyWorkTime() {
        mWorkTimeLayout.setVisibility(VISIBLE);
        mWorkTimeLayout.renderUI(mInfoBean);
    }


    public void renderCompanyWelfare(final List<CompanyTagInfoBean> welfareList) {
        if (ListUtils.isEmpty(welfareList)) {
            mWelfareRl.setVisibility(GONE);
        } else {
            if (mWelfareRl.getVisibility() != VISIBLE) {
                mWelfareRl.setVisibility(VISIBLE);
            }
            // The adapter is created once and reused, so later renders only swap its data. The
            // click listener is set again on each render so it captures the newest list.
            if (adapter == null) {
                adapter = new CompanyWelfareAdapter(mHostActivity);
                mWelfareRl.setAdapter(adapter);
            }

            adapter.setNewData(welfareList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!ListUtils.isEmpty(welfareList) || position < welfareList.size()) {
                        new CompanyHomepageWorkTimeDialog(mInfoBean).show(mHostActivity);
                    }
                }
            });
        }
    }

    /**
     * Height of the name text in pixels. The activity uses it as the scroll distance over which
     * the title bar fades in. It is 0 until the view has been laid out.
     */
    public int getTitleHeight() {
        return mNameTv.getHeight();
    }


    /**
     * A static class, so it holds no reference to the enclosing layout. Each tag's icon is loaded
     * through Glide using the context passed in, which is the host activity.
     */
    private static class CompanyWelfareAdapter extends BaseQuickAdapter<CompanyTagInfoBean, BaseViewHolder> {
        private Context context;

        public CompanyWelfareAdapter(Context context) {
            super(R.layout.recruit_item_company_homepage_welfare);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyTagInfoBean item) {
            ImageView iconIv = helper.getView(R.id.iv_icon);
            TextView nameTv = helper.getView(R.id.tv_welfare);

            nameTv.setText(item.getName());
            Glide.with(context)
                    .load(Utils.createImageUrl(Global.IMG_URL + item.getImgId()))
                    .placeholder(R.drawable.recruit_icon_ui_mark_white)
                    .into(iconIv);
        }
    }

    public void setRankingData() {
        // A single ranking is shown without animations and without starting a timer, so it never
        // rotates.
        if (mRankingData.size() == 1) {
            mIndex = 0;

            mRankingVS.setInAnimation(null);
            mRankingVS.setOutAnimation(null);
        }

        // With two or more rankings, each view slides in from the bottom and out to the top, and
        // the timer starts.
        if (mRankingData.size() > 1) {
            mRankingVS.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
            mRankingVS.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top));
            startFlipping();
        }
    }

    public void startFlipping() {
        // Any running timer is cancelled first, so two timers never advance the banner at the same
        // time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new CountDownTimer(MAX_TIME, STEP_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Example with three rankings: mIndex goes 0, 1, 2, then (2 + 1) % 3 = 0, back to
                // the first.
                mIndex = mIndex + 1;
                mIndex = mIndex % mRankingData.size();
                nextStep();
            }
        };

        if (mRankingData.size() > 1) {
            mCountDownTimer.start();
        }
    }

    private void nextStep() {
        if (mRankingVS != null) {
            // getNextView returns the currently hidden child. Filling it before showNext makes the
            // incoming view slide in already showing the new ranking.
            RecruitCompanyRankingView pageView = (RecruitCompanyRankingView) mRankingVS.getNextView();
            pageView.setData(mRankingData.get(mIndex));
            pageView.setOnRankingListener(mRankingListener);

            mRankingVS.showNext();

            // Restarting the same timer is what makes the rotation repeat. Once stopFlipping has
            // cleared it, no further step is scheduled.
            if (mCountDownTimer != null && mRankingData.size() > 1) {
                mCountDownTimer.start();
            }
        }
    }

    public void stopFlipping() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private OnRankingClickListener mRankingListener = new OnRankingClickListener() {
        @Override
        public void onClick(String content) {
            // Empty content is ignored. Otherwise the content string is passed to the web view
            // screen, which is opened from the host activity.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            CommonWebViewActivity.startActivity(mHostActivity, content);
        }
    };


    public interface OnRankingClickListener {
        void onClick(String content);
    }
}
