/*
 * Shows a company's homepage. On creation it binds the page views, wires the scroll fade and the
 * title-bar actions, shows a loading state and asks the presenter for the company data. The
 * presenter answers through the view callbacks. getHomepageData stores the bean, recolors the
 * background and hands the bean to the title bar and to each section layout in the content
 * container. showErrorMsg and showNoNet show an error state whose tap repeats the request.
 * Lifecycle overrides wrap the framework calls with performance-tracing hooks, and onDestroy stops
 * the basic-info layout's ranking timer.
 */
package com.calrero.recruit.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.bean.CompanyDetailInfoBean;
import com.calrero.recruit.inter.OnHomepageTitleBarClickListener;
import com.calrero.recruit.presenter.CompanyHomepagePresenter;
import com.calrero.recruit.util.Interactions;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ICompanyHomepageView;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class CompanyHomeActivity extends BaseActivityV2 implements ICompanyHomepageView {
    public NBSTraceUnit _nbs_trace;

    /*content*/
    private FrameLayout mLayout;
    private View mViewShadow;
    private StatusView mStatusView;

    /*title*/
    private CompanyHomepageTitleBarLayout mTitleBarLayout;
    private RecruitCustomScrollView mScrollView;
    /*content*/
    private LinearLayout mContentLayout;
    private CompanyHomepageBasicInfoLayout mBaseInfoLayout;

    private CompanyHomepageIntroduceLayout mIntroduceLayout;
    private CompanyHomepageLocationLayout mLocationLayout;
    private CompanyHomepageProductServiceLayout mProductServiceLayout;
    private CompanyHomepageRelativeLayout mRelativeLayout;

    /*data*/
    private CompanyHomepagePresenter mPresenter;
    /**
     * Last company data received. It is null until the first successful load, which is why sharing
     * checks it first.
     */
    private CompanyDetailInfoBean mInfoBean;

    /**
     * Starts this page without extras, so the company shown depends on the presenter's request and
     * not on the caller.
     */
    public static void startCompanyActivity(Activity target) {
        Intent intent = new Intent(target, CompanyHomeActivity.class);
        target.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing brackets the whole creation, from before super.onCreate until after the first
        // request has been sent.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_company_homepage);
        // Views must be bound before initData, because the request shows the loading state on
        // mStatusView and its callbacks write into these views.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mStatusView = (StatusView) findViewById(R.id.status_view);
        mLayout = (FrameLayout) findViewById(R.id.fl_container);
        mViewShadow = findViewById(R.id.view_shadow);

        mTitleBarLayout = (CompanyHomepageTitleBarLayout) findViewById(R.id.company_title_bar);

        mContentLayout = (LinearLayout) findViewById(R.id.ll_content_container);

        mBaseInfoLayout = (CompanyHomepageBasicInfoLayout) findViewById(R.id.company_base_info);
        mScrollView = (RecruitCustomScrollView) findViewById(R.id.scrollview);
        mIntroduceLayout = (CompanyHomepageIntroduceLayout) findViewById(R.id.company_introduction);
        mLocationLayout = (CompanyHomepageLocationLayout) findViewById(R.id.company_location);
        mProductServiceLayout = (CompanyHomepageProductServiceLayout) findViewById(R.id.company_product_service);
        mRelativeLayout = (CompanyHomepageRelativeLayout) findViewById(R.id.company_relative);

        mScrollView.setOnScrollChangedListener(new RecruitCustomScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The title bar fades in over a scroll range that starts at the section's top
                // margin and is as tall as the company name text. Example: with a 30 px margin and
                // a 60 px name height, a scroll of 60 px gives (60 - 30) / 60 = 0.5, so both
                // backgrounds get alpha 127. A scroll of 120 px gives 1.5, which is clamped to 1,
                // so the title bar becomes opaque (255) and the shadow fully transparent (0).
                int limitY = getResources().getDimensionPixelSize(R.dimen.recruit_company_homepage_item_layout_marginTop);
                float alpha = (float) (t - limitY) / mBaseInfoLayout.getTitleHeight();
                alpha = alpha <= 0 ? 0 : alpha;
                alpha = alpha > 1 ? 1 : alpha;

                mTitleBarLayout.setTitleAlpha(alpha);
                // Each background may be absent, so each alpha change is guarded. The title bar
                // and the shadow always move in opposite directions.
                if (mTitleBarLayout.getBackground() != null) {
                    mTitleBarLayout.getBackground().setAlpha((int) (alpha * 255));
                }
                if (mViewShadow.getBackground() != null) {
                    mViewShadow.getBackground().setAlpha((int) ((1 - alpha) * 255));
                }
            }
        });

        mTitleBarLayout.setClickListener(new OnHomepageTitleBarClickListener() {

            @Override
            public void onClickBack(View view) {
                finish();
            }

            @Override
            public void onClickShare(View view) {
                // Before data loads, sharing only shows a toast. The dialog is shown on the host
                // activity that init gave the basic-info layout, which is this activity.
                if (mInfoBean != null){
                    new CompanyShareDialog(mInfoBean).show(mBaseInfoLayout.mHostActivity);
                } else {
                    LPToast.normal("网络异常");
                }
            }

            @Override
            public void onClickEdit(View view) {
                Interactions.build(getActivity(), 32).jump(null);
            }
        });

        // Default background until the company's own color arrives in getHomepageData.
        changeBgColor("#4B4D5C");

    }

    private void initData() {
        mPresenter = new CompanyHomepagePresenter(this);
        // The loading state is shown only here. The retry listeners in showErrorMsg and showNoNet
        // call the presenter again without showing it.
        mStatusView.showLoading();
        mPresenter.getCompHomepageInfo(this);
    }


    @Override
    public void getHomepageData(CompanyDetailInfoBean bean, boolean editable) {
        // Content is shown even when bean is null. In that case the sections keep their unrendered
        // state and only the edit button's visibility is updated.
        mStatusView.showContent();
        if (bean != null) {
            mInfoBean = bean;

            changeBgColor(mInfoBean.getBgColor());

            mTitleBarLayout.init(this, mInfoBean);

            // Each CompanyHomepageBaseLayout child gets the same bean and decides through
            // isNeedShow whether to render or hide. Other children of the container are left
            // untouched.
            int childCount = mContentLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mContentLayout.getChildAt(i);
                if (childAt instanceof CompanyHomepageBaseLayout) {
                    CompanyHomepageBaseLayout child = (CompanyHomepageBaseLayout) childAt;
                    child.init(this, mInfoBean);
                }
            }
        }



        mTitleBarLayout.setShowEdit(editable);
    }

    @Override
    public void showErrorMsg(String msg) {
        mStatusView.showError();
        // setOnClickListener replaces any earlier listener, so repeated errors leave one retry per
        // tap, not several.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getCompHomepageInfo(CompanyHomeActivity.this);
            }
        });

        // An empty message keeps the status view's existing error text.
        if (!TextUtils.isEmpty(msg)) {
            mStatusView.setContentTeno(msg);
        }
    }

    @Override
    public void showNoNet() {
        // Same retry as showErrorMsg, but the default error text is always kept.
        mStatusView.showError();
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getCompHomepageInfo(CompanyHomeActivity.this);
            }
        });
    }

    /**
     * Color.parseColor throws on a null or unrecognized string. The exception is caught here and
     * the current background stays, so a bad color value leaves the default in place.
     */
    private void changeBgColor(String color) {
        try {
            mLayout.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The ranking banner restarts its CountDownTimer after every step. It has to be cancelled
        // here, or it would keep switching views after the page is gone.
        if (mBaseInfoLayout != null){
            mBaseInfoLayout.stopFlipping();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String className = this.getClass().getName();
        NBSActionInstrumentation.onKeyDownAction(keyCode, className);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        // Each lifecycle override brackets the framework call with begin and end tracing hooks
        // keyed by this class name.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
