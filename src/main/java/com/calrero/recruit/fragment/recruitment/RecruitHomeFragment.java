/*
 * Drives the recruiter home screen. It loads the recruiter's jobs through HomeFragmentPresenter
 * and builds one pager page and one indicator tab per job. When there are no jobs, a load fails,
 * the network is down or talent recommendation is off, it shows a StatusView panel instead. The
 * presenter answers through the IHomeView callbacks, while EventBus events and AppDiffManager
 * theme updates arrive from outside. Shared flags such as mHomeRecommendOpen, mNeedRefresh and
 * canSearch tie these paths together. Views are bound in onViewCreated before registration, so
 * callbacks and events find them set, and an AppBarLayout offset listener reshapes the search and
 * sort controls as the header collapses.
 */
package com.calrero.recruit.fragment.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.MainSortActivity;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.activity.SearchActivity;
import com.calrero.recruit.event.HomeClickEvent;
import com.calrero.recruit.event.HomeItemClickEvent;
import com.calrero.recruit.event.HomeRecommendOpenEvent;
import com.calrero.recruit.event.MainFiltrateEvent;
import com.calrero.recruit.event.ReloadMainJobs;
import com.calrero.recruit.inter.IDiffData;
import com.calrero.recruit.inter.RecruitHomeScrollListener;
import com.calrero.recruit.inter.TabNavigationAble;
import com.calrero.recruit.net.result.AppDiffDataResult;
import com.calrero.recruit.net.result.BatchTinyResult;
import com.calrero.recruit.net.result.EmptyGuideConstantResult;
import com.calrero.recruit.net.result.home.HomePositionResult;
import com.calrero.recruit.net.result.home.IsRefreshResult;
import com.calrero.recruit.presenter.HomeFragmentPresenter;
import com.calrero.recruit.presenter.NotifySettingPresenter;
import com.calrero.recruit.util.AppDiffManager;
import com.calrero.recruit.util.HomeRecommendBatchTinyConstsManager;
import com.calrero.recruit.util.HomeRecommendGestureManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitBrowserUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.view.IHomeView;
import com.calrero.recruit.widget.StatusBarView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.TDMainNavigatorAdapter;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPFloatAdView;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Home tab for recruitment. It shows one job tab per job in a ViewPager, each backed by a
 * RecruitHomeItemFragment, above a search bar that collapses and an optional theme supplied by
 * AppDiffManager. The onCreate, onResume and onDestroy calls pass through FragmentCreateTimeAop,
 * and their actual work is in the static *AroundBody methods.
 */
public class RecruitHomeFragment extends AutoTLogV4Fragment implements RecruitHomeScrollListener, TabNavigationAble, AppDiffManager.ConfigListener, IHomeView {

    /**
     * Built once by the static initializer and passed to Factory.makeJP in the matching lifecycle
     * override, so they are set before any instance exists.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;
    /**
     * Prefix of each pager page's tag: setDatas gives page i the tag RECRUIT_ITEM_TAG + i, for
     * example "recruit_tag2" for the third job, and HomeClickEvent posts a HomeItemClickEvent with
     * the same string to reach the current page.
     */
    public static String RECRUIT_ITEM_TAG = "recruit_tag";
    public NBSTraceUnit _nbs_trace;
    private ViewPager mViewPager; // pager
    private MyAdapter mPagerAdapter; // pager适配器
    private TextView mFiltrateText; // 筛选栏
    private TextView mRecommend; // 推荐筛选tab
    private TextView mNews; // 最新筛选tab
    /**
     * Set to this fragment in onCreateAroundBody and returned by getListener, so it is null before
     * onCreate runs.
     */
    private RecruitHomeScrollListener mListener; // 监听
    /**
     * Cleared when a search tap starts the presenter's pre-search check. It is set again only by
     * onSearch or onSearchError, so taps in between are dropped.
     */
    private boolean canSearch = true; // 防重复点击标志
    private MagicIndicator mIndicator; // indicator
    private TDMainNavigatorAdapter mNavigatorAdapter;
    /**
     * Set by needRefresh (from ReloadMainJobs) and by onIsResrefsh. onResumeAroundBody consumes it
     * to reload positions, and the delayed step in onPositionData consumes it to jump back to page
     * 0.
     */
    private boolean mNeedRefresh;
    private LinearLayout mLlSelectBar;
    private RelativeLayout mRlIndicatorContainer;
    private TextView mNoPosition;
    private StatusView mStatusView;
    /**
     * Starts true and is overwritten from NotifySettingPresenter in
     * refreshUiByRecommendOpenStatus. It gates the reloads in onResume, the content in
     * onPositionData and the handling of HomeClickEvent.
     */
    private boolean mHomeRecommendOpen = true;
    private View mLineIndicatorDivider;
    /**
     * True only while an active theme with statusType 1 is applied. Only then does the offset
     * listener recolor and fade the search card.
     */
    private boolean mShowStrongTopTheme; // 强主题灰色标志
    private View mThemeTopBgColor; // 顶部背景颜色
    private ImageView mThemeTopBg; // 导航栏背景图
    private View mIndicatorGradient; // indicator右侧渐变索引
    private LPFloatAdView mAdView; // 活动
    private ImageView mSort;
    private HomeFragmentPresenter mPresenter;
    private CardView mFlSort; // 排序
    private CardView mFlSearchBtn; // 搜索按钮容器
    private CustomButton mSearchButton; // 搜索按钮
    private ImageView mIvSearchIcon; // 搜索按钮icon
    private TextView mTvSearchHint; // 搜索提示文案
    /**
     * Comes from the theme's searchBtnBgColor, or #0058FF when the theme gives none. It is used
     * while the expanded search button is still visible.
     */
    private int mSearchBtnBgStartColor; // 搜索背景颜色初始颜色
    /**
     * Set only by the strong theme, as black at alpha 0x33. The offset listener switches the card
     * to it once the search button has faded out.
     */
    private int mSearchBtnBgEndColor; // 搜索背景颜色结束颜色
    /**
     * The last HomeRecommendOpenEvent received. If it is non-null, the next successful
     * onPositionData jumps to page 0 and then clears it.
     */
    private HomeRecommendOpenEvent mHomeRecommendOpenEvent;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Starts at -1 so that the first real offset, normally 0 when expanded, differs from it and is
     * applied. After that it holds the latest vertical offset, which is 0 or negative.
     */
    private float mAppbarLayoutOffset = -1;

    static {
        // Must run before any lifecycle override, because onCreate, onResume and onDestroy read
        // the static parts it fills.
        initStaticParts();
    }

    // 生成切面所需的连接点信息
    private static void initStaticParts() {
        // Records the source file name and the declaring class for the join point signatures built
        // below.
        Factory factory = new Factory("RecruitHomeFragment.java", RecruitHomeFragment.class);
        // The signature describes public void onCreate(Bundle savedInstanceState); the "1"
        // modifier string is the value of Modifier.PUBLIC.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.recruitment.RecruitHomeFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        // Signature for public void onResume() with no parameters.
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.recruitment.RecruitHomeFragment",
                        "", "", "", "void"), 0);
        // Signature for public void onDestroy() with no parameters.
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.fragment.recruitment.RecruitHomeFragment",
                        "", "", "", "void"), 458);
    }

    /**
     * The aspect receives a closure, and the closure calls onCreateAroundBody. The order of args
     * must match the unpacking in RecruitHomeFragmentOnCreateClosure.run.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 交由 FragmentCreateTimeAop 切面执行
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // The aspect is a singleton obtained through aspectOf. The real lifecycle work runs only
        // when the closure handed to it invokes onCreateAroundBody.
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        // The joinPoint built above travels inside args, so the aspect and the body both see the
        // same join point for this call.
        aop.onPageCollectionCreateTimesV4(new RecruitHomeFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * It is static and receives the fragment explicitly, so the closure can run the real body
     * without calling onCreate again, which would re-enter the aspect.
     */
    static final void onCreateAroundBody(RecruitHomeFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // Static code cannot use super, so the private bridge super$onCreate performs the
        // superclass call.
        fragment.super$onCreate(savedInstanceState);
        // Assigned during create, so getListener already returns this fragment when views and
        // child pages are built.
        fragment.mListener = fragment;
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The NBS begin and end calls bracket only the inflation, so the view-creation time they
        // report covers the layout inflate.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.fragment.recruitment.RecruitHomeFragment", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.recruit_home, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.fragment.recruitment.RecruitHomeFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initView because the search listeners and initData call
        // it, and initData does so at once.
        mPresenter = new HomeFragmentPresenter(this, getContext());
        initView(view);
        // initData runs after initView because EventBus and AppDiffManager may deliver updates
        // that touch the views just bound.
        initData();
    }

    /**
     * Returns -1 until the first offset callback. After that it returns the last vertical offset,
     * which is 0 when expanded and more negative as the bar collapses.
     */
    public float getAppbarLayoutOffset() {
        return mAppbarLayoutOffset;
    }

    private void initView(View view) {
        mStatusView = view.findViewById(R.id.status_view);
        mLlSelectBar = view.findViewById(R.id.ll_select_bar);
        mRlIndicatorContainer = view.findViewById(R.id.rl_indicator_container);
        mLineIndicatorDivider = view.findViewById(R.id.line_indicator_divider);
        // 找到推荐
        mRecommend = view.findViewById(R.id.recommend);
        // 最新
        mNews = view.findViewById(R.id.news);
        mViewPager = view.findViewById(R.id.view_pager);
        // Keeps up to five pages on each side of the current one alive. With a few jobs, switching
        // tabs therefore reuses the existing item fragments instead of having
        // FragmentStatePagerAdapter rebuild them.
        mViewPager.setOffscreenPageLimit(5);
        mIndicator = view.findViewById(R.id.main_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setReselectWhenLayout(false);
        mNavigatorAdapter = new TDMainNavigatorAdapter();
        commonNavigator.setAdapter(mNavigatorAdapter);
        // The navigator adapter reads the pager through this callback. mViewPager is assigned
        // above, so it is non-null by the time the adapter asks.
        mNavigatorAdapter.setOnItemViewPagerListener(new TDMainNavigatorAdapter.OnItemViewPager() {
            @Override
            public ViewPager getViewPager() {
                return mViewPager;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that tab selection and scrolling follow page
        // changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mNoPosition = view.findViewById(R.id.no_position_title);
        mThemeTopBgColor = view.findViewById(R.id.theme_top_bg_color);
        mThemeTopBg = view.findViewById(R.id.theme_top_bg);
        mIndicatorGradient = view.findViewById(R.id.main_indicator_gradient);
        mAdView = view.findViewById(R.id.float_ad);
        mFiltrateText = view.findViewById(R.id.recruit_main_filtrate);
        View mFilter = mFiltrateText.findViewById(R.id.recruit_main_filtrate);
        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // When there are no pages, getItem returns a new unattached
                // RecruitHomeItemFragment, so this call still has a target but changes nothing on
                // screen.
                mPagerAdapter.getItem(mViewPager.getCurrentItem()).filtrate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // The header buttons are restyled first. The current page is told to switch only
                // when at least one page exists, which avoids calling a throwaway fragment.
                selectRecommend();
                if (mPagerAdapter.getCount() > 0) {
                    mPagerAdapter.getItem(mViewPager.getCurrentItem()).selectRecommend();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                selectNews();
                if (mPagerAdapter.getCount() > 0) {
                    mPagerAdapter.getItem(mViewPager.getCurrentItem()).selectNews();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The child fragment manager scopes the job pages to this fragment, so they are destroyed
        // with it.
        mPagerAdapter = new MyAdapter(getChildFragmentManager()); // 适配器
        mViewPager.setAdapter(mPagerAdapter); // 设置适配器
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                // A page becomes ready only through init followed by loadMatchedResumes here. The
                // first page gets no selection callback when the pager first shows it, so
                // onPositionData calls init on it directly.
                RecruitHomeItemFragment item = mPagerAdapter.getItem(position);
                item.init();
                item.loadMatchedResumes();
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        mFlSort = view.findViewById(R.id.fl_main_sort);
        mSort = view.findViewById(R.id.main_sort);
        mFlSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Opens the sort screen with no extras. Any reordering is expected to come back
                // through a later position reload.
                Intent intent = new Intent(getContext(), MainSortActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mAdView.setFloatListener(new LPFloatAdView.LPFloatAdListener() {
            @Override
            public void onCloseClick() {
                // Closing hides the floating ad view for the rest of this view's life.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void adShowDetail(LPAdInfo lpAdInfo) {

            }

            @Override
            public void adDidClick(LPAdInfo lpAdInfo) {
                // Only a non-empty targetLink is parsed into a Uri and routed through
                // RecruitBrowserUtils. Clicks on an ad without a link do nothing.
                if (!TextUtils.isEmpty(lpAdInfo.targetLink)) {
                    RecruitBrowserUtils.handRecruitInnerUri(getContext(), Uri.parse(lpAdInfo.targetLink));
                }
            }

            @Override
            public void adDismiss(LPAdInfo lpAdInfo) {

            }
        });
        mTvSearchHint = view.findViewById(R.id.tv_search_hint);
        mFlSearchBtn = view.findViewById(R.id.fl_search_btn);
        mSearchButton = view.findViewById(R.id.search_button);
        mIvSearchIcon = view.findViewById(R.id.iv_search_icon);
        // The hint text and the search button below start the same check. Both share the canSearch
        // gate, so a second tap before the presenter answers is ignored.
        mTvSearchHint.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (canSearch) {
                    canSearch = false;
                    mPresenter.beforeSearchCheck();
                }
            }

        });
        mFlSearchBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (canSearch) {
                    canSearch = false;
                    mPresenter.beforeSearchCheck();
                }
            }
        });
        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        mCollapsingToolbarLayout = view.findViewById(R.id.collapsing_layout);
        // Deferred by 100 ms because initAppbarLayoutAnimation reads measured sizes, which are
        // still 0 before the first layout pass.
        mAppBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAppbarLayoutAnimation();
            }
        }, 100);
    }

    /**
     * Installs an offset listener that interpolates the search controls between expanded and
     * collapsed. For a collapsing bar of height H=300 px at offset -100, the width factor is
     * 1-100/300≈0.67, the alpha factor is 1-100/200=0.5 and the icon factor is 0. At -250 they are
     * 0.17, 0 and (250-200)/100=0.5. At -300 they are 0, 0 and 1.
     */
    private void initAppbarLayoutAnimation() {
        // The expanded sizes are captured once, after the delayed layout, and every later frame
        // scales from these fixed starting values.
        final int rlSearchWidth = mTvSearchHint.getMeasuredWidth();
        final float collapsingBarHeight = mCollapsingToolbarLayout.getMeasuredHeight();
        final float searchBtnWidth = mFlSearchBtn.getMeasuredWidth();
        final float searchBtnEndingWidth = SizeUtils.dp2px(18);
        final float sortBtnEndingMargin = SizeUtils.dp2px(44);
        final float length26px = SizeUtils.dp2px(26);
        final float lenght32px = SizeUtils.dp2px(32);
        // Holds the pixel difference between the 32dp and 26dp conversions. The search card height
        // grows by this amount as the bar collapses.
        final float length6px = lenght32px - length26px;
        AppBarLayout.BaseOnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Layout passes repeat the same offset, so the listener returns early when the
                // offset has not changed.
                if (mAppbarLayoutOffset == verticalOffset)
                    return;
                mAppbarLayoutOffset = verticalOffset;
                // The width factor runs from 1 when expanded to 0 when the bar has scrolled its
                // full collapsing height, and is clamped at 1 before being inverted.
                float searchWidthX = Math.abs(mAppbarLayoutOffset / collapsingBarHeight);
                if (searchWidthX >= 1) {
                    searchWidthX = 1;
                }
                searchWidthX = 1 - searchWidthX;
                // The alpha factor reaches 0 after two thirds of the height, sooner than the width
                // factor, so the hint fades out before it finishes shrinking.
                float searchAlphaX = Math.abs(mAppbarLayoutOffset / (collapsingBarHeight * 2 / 3f));
                if (searchAlphaX >= 1) {
                    searchAlphaX = 1;
                }
                searchAlphaX = 1 - searchAlphaX;
                float searchIconX = 0;
                // The icon factor stays 0 for the first two thirds of the height, then rises
                // linearly to 1 over the last third.
                if (Math.abs(mAppbarLayoutOffset) > collapsingBarHeight * 2 / 3f) {
                    searchIconX = (Math.abs(mAppbarLayoutOffset) - collapsingBarHeight * 2 / 3f) / (collapsingBarHeight / 3f);
                }
                mTvSearchHint.setAlpha(searchAlphaX);
                // The hint is hidden only when fully collapsed. Visibility is set only when it
                // differs, to avoid needless layout requests.
                if (searchWidthX == 0 && mTvSearchHint.getVisibility() != View.GONE) {
                    mTvSearchHint.setVisibility(View.GONE);
                } else if (searchWidthX > 0 && mTvSearchHint.getVisibility() != View.VISIBLE) {
                    mTvSearchHint.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvSearchHint.getLayoutParams();
                // The hint width shrinks in proportion. For example, a 600 px hint at a width
                // factor of 0.67 becomes 400 px.
                layoutParams.width = (int) (rlSearchWidth * searchWidthX);
                mTvSearchHint.setLayoutParams(layoutParams);
                // Only the strong theme recolors the card. While the search button is still
                // visible, the card uses the start color and fades out with it. After the
                // two-thirds point it uses the end color and fades in with the icon, for example
                // to alpha 0.5 at offset -250 when H is 300.
                if (mShowStrongTopTheme) {
                    if (searchAlphaX > 0 && searchAlphaX <= 1) {
                        mFlSearchBtn.setCardBackgroundColor(mSearchBtnBgStartColor);
                        mFlSearchBtn.setAlpha(searchAlphaX);
                    } else {
                        mFlSearchBtn.setCardBackgroundColor(mSearchBtnBgEndColor);
                        mFlSearchBtn.setAlpha(searchIconX);
                    }
                }
                // The search button follows the hint's alpha and is removed from layout at alpha
                // 0, so it cannot take taps while invisible.
                mSearchButton.setAlpha(searchAlphaX);
                if (searchAlphaX == 0) {
                    if (mSearchButton.getVisibility() == View.VISIBLE) {
                        mSearchButton.setVisibility(View.GONE);
                    }
                } else if (mSearchButton.getVisibility() == View.GONE) {
                    mSearchButton.setVisibility(View.VISIBLE);
                }
                // The collapsed search icon fades in over the last third of the collapse and is
                // GONE while its factor is 0.
                mIvSearchIcon.setAlpha(searchIconX);
                if (searchIconX == 0 && mIvSearchIcon.getVisibility() == View.VISIBLE) {
                    mIvSearchIcon.setVisibility(View.GONE);
                } else if (searchIconX > 0 && mIvSearchIcon.getVisibility() == View.GONE) {
                    mIvSearchIcon.setVisibility(View.VISIBLE);
                }

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mFlSearchBtn.getLayoutParams();
                // Between the ends, the card narrows by up to 18dp and grows from 26dp to 32dp
                // tall. Halfway, for example, it is 9dp narrower and about 29dp tall.
                layoutParams1.width = (int) (searchBtnWidth - searchBtnEndingWidth * (1 - searchWidthX));
                layoutParams1.height = (int) (length26px + length6px * (1 - searchWidthX));
                // The exact ends override the interpolation: fully collapsed becomes a 32dp
                // square, not the interpolated width, and fully expanded returns to the measured
                // width at 26dp height.
                if (searchWidthX == 0) {
                    layoutParams1.width = (int) lenght32px;
                    layoutParams1.height = (int) lenght32px;
                } else if (searchWidthX == 1) {
                    layoutParams1.width = (int) searchBtnWidth;
                    layoutParams1.height = (int) length26px;
                }
                // The card's right margin goes from 10dp when expanded to 0 when collapsed.
                layoutParams1.rightMargin = (int) (searchWidthX * SizeUtils.dp2px(10));
                mFlSearchBtn.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams sortLayoutParams = (RelativeLayout.LayoutParams) mFlSort.getLayoutParams();
                // The sort button's margin goes from 12dp when expanded to 56dp when collapsed,
                // making room for the shrunken search card. Halfway it is 22dp+12dp=34dp.
                sortLayoutParams.rightMargin = (int) (sortBtnEndingMargin * (1 - searchWidthX)) + SizeUtils.dp2px(12);
                mFlSort.setLayoutParams(sortLayoutParams);
                // The theme image and color layer move with the offset, so they scroll up with the
                // bar. They are only moved when a theme has made them visible.
                if (mThemeTopBg.getVisibility() == View.VISIBLE) {
                    mThemeTopBg.setTranslationY(mAppbarLayoutOffset);
                }
                if (mThemeTopBgColor.getVisibility() == View.VISIBLE) {
                    mThemeTopBgColor.setTranslationY(mAppbarLayoutOffset);
                }
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
    }

    /**
     * Only index 0 (recommend) and index 1 (newest) act, and negative values are dropped. The work
     * is posted to the root view so that it runs after any pending layout, which means getView
     * must already be non-null when this is called.
     */
    @Override
    public void selectTab(final int index) {
        if (index >= 0) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (index == 0) {
                        selectRecommend();
                        if (mPagerAdapter.getCount() > 0) {
                            mPagerAdapter.getItem(mViewPager.getCurrentItem()).selectRecommend();
                        }
                    } else if (index == 1) {
                        selectNews();
                        if (mPagerAdapter.getCount() > 0) {
                            mPagerAdapter.getItem(mViewPager.getCurrentItem()).selectNews();
                        }
                    }
                }
            });
        }
    }

    private void initData() {
        // Both registrations are undone in onDestroyAroundBody.
        com.calrero.swift.event.EventBus.getDefault().register(this);
        AppDiffManager.get().registerListener(this);
        // This starts the first load. The presenter answers with onCommondOpenStatusResponse,
        // which reads the setting and then either calls showRecommendUi, which requests positions
        // leading to onPositionData, or shows the hint panel.
        mPresenter.getRecommonOpenSetting();
    }

    private void getBatchTinyConstsSplitData() {
        // Called on every resume with a null second argument. resetFilter later reads
        // HomeRecommendBatchTinyConstsManager.getBatchConstsData for its age bounds.
        HomeRecommendBatchTinyConstsManager.get(getActivity(), null);
    }

    @Override
    public void onResume() {
        // 交由 FragmentCreateTimeAop 切面执行
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        // The resume work runs inside the aspect through the closure and onResumeAroundBody, in
        // the same way as onCreate.
        aop.onPageCollectionResumeV4(new RecruitHomeFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real resume body, which the closure calls with the fragment and the join point in the
     * order packed into args.
     */
    static final void onResumeAroundBody(RecruitHomeFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.recruit.fragment.recruitment.RecruitHomeFragment");
        fragment.super$onResume();
        // While recommendation is on, it always asks the presenter whether a refresh is needed;
        // onIsResrefsh loads positions when the answer is yes. A flag already set by needRefresh
        // triggers a load here as well, and the flag is cleared first.
        if (fragment.mHomeRecommendOpen) {
            if (fragment.mPresenter != null) {
                fragment.mPresenter.getIsRefreshData();
            }
            if (fragment.mNeedRefresh && fragment.mPresenter != null) {
                fragment.mNeedRefresh = false;
                fragment.mPresenter.getPositionData();
            }
        }
        // This runs whether or not recommendation is open, so the filter age bounds are requested
        // on each resume.
        fragment.getBatchTinyConstsSplitData();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.recruit.fragment.recruitment.RecruitHomeFragment");
    }

    @Override
    public void onDestroy() {
        // 交由 FragmentCreateTimeAop 切面执行
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        // The destroy work runs through the aspect, and onDestroyAroundBody performs it.
        aop.onPageCollectionDestroyV4(new RecruitHomeFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * After the superclass destroy, it undoes the two registrations made in initData and resets
     * the shared HomeRecommendGestureManager singleton, so gesture and first-load state does not
     * carry over to the next home fragment.
     */
    static final void onDestroyAroundBody(RecruitHomeFragment fragment, JoinPoint joinPoint) {
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
        AppDiffManager.get().unregisterListener(fragment);
        HomeRecommendGestureManager.getInstance().resetGesture();
        HomeRecommendGestureManager.getInstance().resetFisrtLoadRecommendResumeListSuccessFlag();
    }

    /**
     * Applies an AppDiffManager theme. It returns early when the fragment is detached, because the
     * code below needs a Context for sizes and resources.
     */
    @Override
    public void dataUpdate(IDiffData data) {
        if (getContext() == null) {
            return;
        }
        // Reset first so that data of another type, or a theme outside its time window, leaves the
        // plain search card behavior in place.
        mShowStrongTopTheme = false;
        if (data != null) {
            // Type 0 is the only type handled here, and it is cast to AppDiffDataResult.Recommend.
            if (data.getDiffType() == 0) {
                AppDiffDataResult.Recommend recommendData = (AppDiffDataResult.Recommend) data;
                int statusBarHeight = StatusBarView.getStatusBarHeight(getContext());
                // The theme layers cover the status bar plus 96dp. For example, a 72 px status bar
                // plus 288 px for 96dp at 3x density gives 360 px.
                int height = statusBarHeight + SizeUtils.dp2px(96);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mThemeTopBgColor.getLayoutParams();
                layoutParams.height = height;
                mThemeTopBgColor.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mThemeTopBg.getLayoutParams();
                layoutParams1.height = height;
                mThemeTopBg.setLayoutParams(layoutParams1);
                try {
                    if (recommendData.navigationBgImg != null) {
                        // The image loads asynchronously and is set even when the time check below
                        // fails. It only shows once that check has made mThemeTopBg visible.
                        Glide.with(mThemeTopBg).load(Utils.createImageUrl(recommendData.navigationBgImg)).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // An image narrower than the screen is switched to FIT_CENTER.
                                // Wider ones keep the scale type from the layout.
                                if (resource.getIntrinsicWidth() < ScreenUtils.getScreenWidth()) {
                                    mThemeTopBg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                                mThemeTopBg.setImageDrawable(resource);
                                if (mAppBarLayout != null) {
                                    mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }
                    // The theme applies only strictly between startTime and endTime, both in epoch
                    // milliseconds compared with the current time, and only with a positive
                    // version.
                    if (recommendData.startTime < System.currentTimeMillis() && recommendData.endTime > System.currentTimeMillis() && recommendData.version > 0) {
                        mThemeTopBg.setVisibility(View.VISIBLE);
                        mThemeTopBgColor.setVisibility(View.VISIBLE);
                        mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                        Activity activity = getActivity();
                        if (recommendData.navigationBgColor != null) {
                            // Color.parseColor throws IllegalArgumentException on a malformed
                            // string. The catch below then skips every later step, and the changes
                            // already made stay applied.
                            mThemeTopBgColor.setBackgroundColor(Color.parseColor(recommendData.navigationBgColor));
                        }
                        // With statusType 1 the header is dark: white tab text, a translucent
                        // black sort card and light status bar icons. Any other value uses dark
                        // text on white.
                        if (recommendData.statusType == 1) { // 强头部
                            mShowStrongTopTheme = true;
                            mTvSearchHint.setBackgroundResource(R.drawable.recruit_main_search_bg_top_no_stroke);
                            mNavigatorAdapter.setTextColor(Color.WHITE);
                            mSort.setImageResource(R.drawable.main_sort_black);
                            mNoPosition.setTextColor(Color.WHITE);
                            // Black at alpha 0x33, about 20% opacity. The sort card uses it at
                            // once, and the search card switches to it when collapsed.
                            mSearchBtnBgEndColor = Color.parseColor("#33000000");
                            mFlSort.setCardBackgroundColor(mSearchBtnBgEndColor);
                            if (activity != null) {
                                StatusBarCompat.setLightStatusBar(activity.getWindow(), false); // 修改状态栏字体颜色白色
                            }
                        } else {
                            mShowStrongTopTheme = false;
                            mTvSearchHint.setBackgroundResource(R.drawable.recruit_main_search_bg_top);
                            mNavigatorAdapter.setTextColor(Color.parseColor("#07132b"));
                            mNoPosition.setTextColor(Color.parseColor("#07132b"));
                            mSort.setImageResource(R.drawable.recruit_icon_home_sort);
                            mFlSort.setCardBackgroundColor(Color.WHITE);
                            if (activity != null) {
                                StatusBarCompat.setLightStatusBar(activity.getWindow(), true); // 修改状态栏字体颜色黑色
                            }
                        }
                        if (recommendData.searchBtnBgColor != null) {
                            mSearchBtnBgStartColor = Color.parseColor(recommendData.searchBtnBgColor);
                        } else {
                            mSearchBtnBgStartColor = Color.parseColor("#0058FF");
                        }
                        mFlSearchBtn.setCardBackgroundColor(mSearchBtnBgStartColor);
                        if (recommendData.gradientColor != null) {
                            // The gradient runs from the theme color on the right edge to fully
                            // transparent (0) on the left, fading the right end of the tab strip.
                            int colors[] = new int[]{Color.parseColor(recommendData.gradientColor), 0};
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setShape(GradientDrawable.LINEAR_GRADIENT);
                            gradientDrawable.setColors(colors);
                            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                            // Sets a 40dp by 20dp intrinsic size, which the indicator gradient
                            // view uses when it wraps its background.
                            gradientDrawable.setSize(SizeUtils.dp2px(40), SizeUtils.dp2px(20));
                            mIndicatorGradient.setBackground(gradientDrawable);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reverts a removed type-0 theme to the defaults: hidden theme layers, a #F5F7FA bar, dark
     * text, a white sort card, the default blue search card and dark status bar icons.
     */
    @Override
    public void deleteConfig(IDiffData data) {
        if (data != null) {
            if (data.getDiffType() == 0) {
                Activity activity = getActivity();
                if (activity != null) {
                    StatusBarCompat.setLightStatusBar(activity.getWindow(), true);
                }
                mShowStrongTopTheme = false;
                mThemeTopBg.setVisibility(View.GONE);
                mThemeTopBgColor.setVisibility(View.GONE);
                mAppBarLayout.setBackgroundColor(Color.parseColor("#F5F7FA"));
                mTvSearchHint.setBackgroundResource(R.drawable.recruit_main_search_bg_top);
                mNavigatorAdapter.setTextColor(Color.parseColor("#07132b"));
                mSort.setImageResource(R.drawable.recruit_icon_home_sort);
                mFlSort.setCardBackgroundColor(Color.WHITE);
                mFlSearchBtn.setCardBackgroundColor(getResources().getColor(R.color.recruit_color_0058FF));
                // The fade is restored to the same #f5f7fa as the default bar background, so the
                // right edge of the tab strip blends into it.
                int colors[] = new int[]{Color.parseColor("#f5f7fa"), 0};
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setColors(colors);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                gradientDrawable.setSize(SizeUtils.dp2px(40), SizeUtils.dp2px(20));
                mIndicatorGradient.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * Holds one RecruitHomeItemFragment per job and rebuilds them all whenever the job list
     * changes.
     */
    private static class MyAdapter extends FragmentStatePagerAdapter {

        /**
         * Null until the first setDatas, and getCount reports 0 until then.
         */
        private List<RecruitHomeItemFragment> mFragments;

        private final FragmentManager mFragmentManager;

        MyAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        /**
         * The list must be non-null because its size is read. Callers pass the jobs only after
         * checking them for null, or an empty ArrayList. Old pages are removed from the fragment
         * manager before new ones are created, each with a cleared filter, its job card and the
         * tag RECRUIT_ITEM_TAG + index.
         */
        public void setDatas(List<HomePositionResult.JobCardForm> list) {
            if (mFragments != null && mFragments.size() > 0) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                for (RecruitHomeItemFragment fragment : mFragments) {
                    ft.remove(fragment);
                }
                ft.commit();
                // Runs the removal now rather than on a later main-loop pass, so the old pages are
                // gone before mFragments is replaced. notifyDataSetChanged then lets the pager
                // drop them.
                mFragmentManager.executePendingTransactions();
                notifyDataSetChanged();
            }
            mFragments = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                RecruitHomeItemFragment fragment = new RecruitHomeItemFragment();
                fragment.clearFilter();
                fragment.setCardForm(list.get(i));
                fragment.setFragmentTag(RECRUIT_ITEM_TAG + i);
                mFragments.add(fragment);
            }


        }

        @NonNull
        @Override
        public RecruitHomeItemFragment getItem(int position) {
            // A null list or an out-of-range position returns a new fragment that is not stored or
            // attached. For example, with no jobs, current item 0 gets a fresh throwaway instance
            // on every call.
            if (mFragments == null || mFragments.size() <= position)
                return new RecruitHomeItemFragment();
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // A page count of 0 before any data keeps the pager empty.
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager discard and recreate every page on each
            // notifyDataSetChanged, which is needed because setDatas replaces the whole fragment
            // list.
            return POSITION_NONE;
        }
    }


    /**
     * The floating ad slides out while the job list scrolls and slides back in once scrolling is
     * idle.
     */
    @Override
    public void onScrollStateChanged(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            mAdView.slideIn();
        } else {
            mAdView.slideOut();
        }
    }

    @Override
    public void onCommondOpenStatusResponse() {
        refreshUiByRecommendOpenStatus();
    }

    /**
     * Resets the header to a neutral state before deciding: no-position text hidden, indicator
     * shown, sort hidden, select bar hidden and the bar expanded. Each branch below then shows
     * what it needs.
     */
    @Override
    public void onPositionData(final HomePositionResult positionResult) {
        mNoPosition.setVisibility(View.GONE);
        mIndicator.setVisibility(View.VISIBLE);
        mFlSort.setVisibility(View.INVISIBLE);
        mLlSelectBar.setVisibility(View.GONE);
        expandAppBarLayout(true);
        // A missing result or missing data is handled as a load error. loadError only replaces the
        // screen when no tabs exist yet, so jobs already loaded stay visible.
        if (positionResult == null || positionResult.data == null) {
            loadError();
            return;
        }
        if (mHomeRecommendOpen) {
            mStatusView.showContent();
            EmptyGuideConstantResult.GuideItem groutARequirement = GuideConstantManager.getInstance().getGroutARequirement();
            // Status 2 shows jobs. 1, 0 and 3 show the no-jobs panel with different buttons, and
            // any other value leaves the content view showing with the pages unchanged.
            if (positionResult.data.userJobPublishStatus == 2) { // 可以正常展示职位数据了
                if (positionResult.data.jobs != null) {
                    mLlSelectBar.setVisibility(View.VISIBLE);
                    List<HomePositionResult.JobCardForm> positions = positionResult.data.jobs;
                    mNavigatorAdapter.setData(positions);
                    mNavigatorAdapter.notifyDataSetChanged();
                    // The sort button appears only with three or more jobs. With two it stays
                    // INVISIBLE from the reset above, and the job count is attached to the sort
                    // icon as click data.
                    if (positions.size() >= 3) {
                        mFlSort.setVisibility(View.VISIBLE);
                        Map customParams = new HashMap<String, String>();
                        customParams.put("count", String.valueOf(positions.size()));
                        AutoTlogHelper.setClickDataInfo(mSort, customParams);
                    }
                    mPagerAdapter.setDatas(positionResult.data.jobs);
                    mPagerAdapter.notifyDataSetChanged();
                    // With a null event the filter count is 0, so the label resets to plain "筛选"
                    // and the current page's filtered flag is cleared.
                    resetFilter(false, null);
                    // 在职位卡片创建完成时了后再通知显示卡片
                    mViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A pending refresh or recommend-open event sends the pager back to
                            // page 0 and clears both triggers.
                            if (mNeedRefresh || mHomeRecommendOpenEvent != null) {
                                mNeedRefresh = false;
                                mHomeRecommendOpenEvent = null;
                                mViewPager.setCurrentItem(0);
                            }
                            boolean jobIdIn = false;
                            int index = 0;
                            // Looks for the page whose jobId equals currentJobId. For ids [5, 8,
                            // 9] and current 8, index 1 is selected with animation, and the page
                            // listener then runs init on it.
                            for (int i = 0; i < positionResult.data.jobs.size(); i++) {
                                if (positionResult.data.jobs.get(i).jobId == positionResult.data.currentJobId) {
                                    index = i;
                                    if (i != 0) {
                                        jobIdIn = true;
                                        mViewPager.setCurrentItem(i, true);
                                        mIndicator.onPageSelected(i);
                                    }
                                    break;
                                }
                            }
                            // When the current job is first or not found, the pager fires no
                            // selection callback for page 0, so its init is called here.
                            if (!jobIdIn && index == 0 && mPagerAdapter.getCount() > 0) {
                                mPagerAdapter.getItem(0).init();
                            }
                        }
                    }, 100);
                }
            } else if (positionResult.data.userJobPublishStatus == 1) { // 没有发布职位
                // No published job at the moment: the panel's button switches
                // RecruitmentTabHomeActivity to tab 3. The guide item's content is shown, and its
                // title replaces the default title only when non-empty.
                mStatusView.showError();
                mStatusView.addExposureLog("1");
                mStatusView.showTitleTeno(true);
                mStatusView.setButtonTextTeno("去“我的”主页");
                mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (getActivity() instanceof RecruitmentTabHomeActivity) {
                            ((RecruitmentTabHomeActivity) getActivity()).setCurrentFragment(3);
                        }
                    }
                });
                mStatusView.setContentTeno(positionResult.data.noPublishJobNotice);
                mStatusView.setTitleTeno("这里暂无数据");
                mStatusView.setContentTeno(groutARequirement.content);
                mStatusView.setImageTeno(R.drawable.recruit_icon_empty_job_teno);
                if (!TextUtils.isEmpty(groutARequirement.title)) {
                    mStatusView.setTitleTeno(groutARequirement.title);
                }
                // Clears pages and tabs so the tab count reads 0. The no-position title then takes
                // the indicator's place.
                mPagerAdapter.setDatas(new ArrayList<>());
                mPagerAdapter.notifyDataSetChanged();
                mNavigatorAdapter.setData(new ArrayList<HomePositionResult.JobCardForm>());
                mNoPosition.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.INVISIBLE);
            } else if (positionResult.data.userJobPublishStatus == 0) { // 都没有发布过职位
                // No job ever published: the button opens CreateJobActivity when the fragment is
                // still attached.
                mStatusView.showError();
                mStatusView.addExposureLog("1");
                mStatusView.showTitleTeno(true);
                mStatusView.setButtonTextTeno("去发职位");
                mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (getActivity() != null) {
                            CreateJobActivity.startActivity(getActivity());
                        }
                    }
                });
                mStatusView.setTitleTeno("这里暂无数据");
                mStatusView.setContentTeno(groutARequirement.content);
                mStatusView.setImageTeno(R.drawable.recruit_icon_empty_job_teno);
                if (!TextUtils.isEmpty(groutARequirement.title)) {
                    mStatusView.setTitleTeno(groutARequirement.title);
                }
                mPagerAdapter.setDatas(new ArrayList<>());
                mPagerAdapter.notifyDataSetChanged();
                mNavigatorAdapter.setData(new ArrayList<HomePositionResult.JobCardForm>());
                mNoPosition.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.INVISIBLE);
            } else if (positionResult.data.userJobPublishStatus == 3) { // 职位被驳回
                // Job rejected: the button switches RecruitmentTabHomeActivity to tab 2. Unlike
                // the other two panels, the title area is not explicitly turned on here.
                mStatusView.showError();
                mStatusView.addExposureLog("1");
                mStatusView.setButtonTextTeno("去查看驳回原因");
                mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (getActivity() instanceof RecruitmentTabHomeActivity) {
                            ((RecruitmentTabHomeActivity) getActivity()).setCurrentFragment(2);
                        }
                    }
                });
                mStatusView.setTitleTeno("这里暂无数据");
                mStatusView.setContentTeno(groutARequirement.content);
                mStatusView.setImageTeno(R.drawable.recruit_icon_empty_job_teno);
                if (!TextUtils.isEmpty(groutARequirement.title)) {
                    mStatusView.setTitleTeno(groutARequirement.title);
                }
                mPagerAdapter.setDatas(new ArrayList<>());
                mPagerAdapter.notifyDataSetChanged();
                mNavigatorAdapter.setData(new ArrayList<HomePositionResult.JobCardForm>());
                mNoPosition.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.INVISIBLE);
            }

        } else {
            // With recommendation off, the job data is ignored and the hint panel is shown
            // instead.
            showOpenRecommendHintUi();
        }
    }

    @Override
    public void onIsResrefsh(IsRefreshResult result) {
        // Only a positive answer acts. It sets mNeedRefresh and reloads, and the flag then makes
        // the delayed step in onPositionData return to page 0.
        if (result != null && result.data != null && result.data.needRefresh) {
            mNeedRefresh = result.data.needRefresh;
            mPresenter.getPositionData();
        }
    }

    @Override
    public void noNetWork() {
        // Shows the no-network panel, whose button retries getPositionData. Unlike loadError, it
        // replaces the screen even when tabs already exist.
        mLlSelectBar.setVisibility(View.GONE);
        expandAppBarLayout(true);
        mStatusView.showNoNet();
        mStatusView.addExposureLog("3");
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View view) {
                mPresenter.getPositionData();
            }

        });
        mFlSort.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadError() {
        // Errors replace the screen only when no tab has loaded. A failed refresh after a
        // successful load leaves the old jobs on screen.
        if (mNavigatorAdapter.getCount() == 0) {
            mLlSelectBar.setVisibility(View.GONE);
            expandAppBarLayout(true);
            mStatusView.showError();
            mStatusView.addExposureLog("2");
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    mPresenter.getPositionData();
                }
            });
            mFlSort.setVisibility(View.INVISIBLE);
        }
    }

    //==============================事件==============================
    @Override
    public void onSearch() {
        // Reopens the search gate before navigating, so returning from SearchActivity allows
        // another search.
        canSearch = true;
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSearchError() {
        canSearch = true;
    }

    @Override
    public void needRefresh() {
        // Only marks the flag. The actual reload happens on the next onResumeAroundBody while
        // recommendation is open.
        mNeedRefresh = true;
    }

    // 通知页面刷新
    public void onEventMainThread(HomeClickEvent event) {
        if (event == null)
            return;
        if (mHomeRecommendOpen) {
            if (event.isScrollToRefreshClick) { // 补位卡片点击刷新回调
                expandAppBarLayout(true);
                int positionIndex = mViewPager.getCurrentItem();
                HomeItemClickEvent homeItemClickEvent = new HomeItemClickEvent();
                homeItemClickEvent.tag = RECRUIT_ITEM_TAG + positionIndex;
                EventBus.getDefault().post(homeItemClickEvent);
            } else if (event.isRefresh) {
                mPresenter.getIsRefreshData();
            }
        } else {
            showOpenRecommendHintUi();
        }
    }


    /**
     * Defers the reload of jobs to the next resume through needRefresh.
     */
    public void onEventMainThread(ReloadMainJobs event) {
        if (event != null) {
            needRefresh();
        }
    }


    /**
     * The event is stored even when null, and a null then cancels a pending jump to page 0. Only a
     * non-null event re-reads the setting and refreshes the UI.
     */
    public void onEventMainThread(HomeRecommendOpenEvent event) {
        mHomeRecommendOpenEvent = event;
        if (event != null) { // 是否打开人才推荐
            refreshUiByRecommendOpenStatus();
        }
    }

    private void refreshUiByRecommendOpenStatus() {
        // The setting is read from NotifySettingPresenter at call time, so the UI follows whatever
        // value is stored there.
        mHomeRecommendOpen = NotifySettingPresenter.getNotifyHomeRecommendOn();
        if (mHomeRecommendOpen) {
            showRecommendUi();
        } else {
            showOpenRecommendHintUi();
        }
    }


    /**
     * Counts the active filters for the label. For example, with msgType true, two education
     * codes, one hope kind, one school grade, the default salary range 0–999 with spareCount 0 and
     * default ages, the count is 4, giving "筛选·4" in blue with the filtered icon.
     */
    public void resetFilter(boolean msgType, MainFiltrateEvent event) {
        int count = 0;
        if (event != null) {
            count += event.eduLevelCodes == null ? 0 : event.eduLevelCodes.size();
            if (msgType) { // 社招
                count += event.usercHopeKinds == null ? 0 : event.usercHopeKinds.size();
                count += event.workYearCodes == null ? 0 : event.workYearCodes.size();
            } else { // 校招
                count += event.studentUsercHopes == null ? 0 : event.studentUsercHopes.size();
                count += event.graduateRanges == null ? 0 : event.graduateRanges.size();
            }
            count += event.schoolGrades == null ? 0 : event.schoolGrades.size();
            // Any salary range other than exactly 0–999 counts as one filter. Otherwise spareCount
            // is added as it stands.
            if (event.salaryLow != 0 || event.salaryHigh != 999) {
                count++;
            } else {
                count += event.spareCount;
            }
            //年龄
            int currentAgeLow = 16;
            int currentAgeHL = 61;
            BatchTinyResult batchTinyData = HomeRecommendBatchTinyConstsManager.getBatchConstsData();
            if (batchTinyData != null && batchTinyData.data != null && batchTinyData.data.ageRange != null) {
                currentAgeLow = batchTinyData.data.ageRange.ageLow;
                currentAgeHL = batchTinyData.data.ageRange.beyondAgeHigh;
            }
            if (event.ageLow != currentAgeLow || event.ageHigh < currentAgeHL) {
                count++;
            }
        }

        if (count != 0) {
            mFiltrateText.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
            String text = "筛选·" + count;
            mFiltrateText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.recruit_main_filtrated_icon, null), null);
            mFiltrateText.setText(text);
        } else {
            mFiltrateText.setTextColor(getResources().getColor(R.color.recruit_color_07132B));
            mFiltrateText.setText("筛选");
            mFiltrateText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.recruit_main_filtrate_icon, null), null);
        }
        // 职位当前filter标志
        mPagerAdapter.getItem(mViewPager.getCurrentItem()).setCurrentIsMainFiltrateFlag(count != 0);
    }

    /**
     * Index 0 highlights "recommend" and every other value highlights "newest". Only the header is
     * restyled, and the pages are not told.
     */
    public void resetSelected(int index) {
        if (index == 0) {
            selectRecommend();
        } else {
            selectNews();
        }
    }

    /**
     * Mirrors selectRecommend. The unselected tab gets normal weight, dark text and no background,
     * and the selected tab gets bold blue text on the selected background.
     */
    private void selectNews() {
        mRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRecommend.setTextColor(getResources().getColor(R.color.recruit_color_07132B));
        mRecommend.setBackground(null);
        mRecommend.postInvalidate();
        mNews.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mNews.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
        mNews.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.recruit_main_type_bg_selected, null));
        mNews.postInvalidate();
    }

    private void selectRecommend() {
        mNews.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mNews.setTextColor(getResources().getColor(R.color.recruit_color_07132B));
        mNews.setBackground(null);
        mNews.postInvalidate();
        mRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mRecommend.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
        mRecommend.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.recruit_main_type_bg_selected, null));
        mRecommend.postInvalidate();
    }

    /**
     * Hides the tabs, divider and select bar and shows the empty panel. Its button only saves the
     * allowed setting; the screen switches back only when refreshUiByRecommendOpenStatus runs
     * again through onCommondOpenStatusResponse or a HomeRecommendOpenEvent.
     */
    private void showOpenRecommendHintUi() {
        expandAppBarLayout(true);
        mRlIndicatorContainer.setVisibility(View.GONE);
        mLineIndicatorDivider.setVisibility(View.GONE);
        mLlSelectBar.setVisibility(View.GONE);
        mStatusView.showEmpty();
        mStatusView.setContentTeno("你已关闭了人才推荐功能，找不到合适您的人才简历了");
        mStatusView.showButtonTeno(true);
        mStatusView.setButtonTextTeno("打开人才推荐");
        mStatusView.setImageTeno(R.drawable.recruit_icon_empty_job_teno);
        mStatusView.setOnTenoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                NotifySettingPresenter presenter = new NotifySettingPresenter();
                presenter.saveHomeRecommendAllowed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Restores the tab area and requests positions. The presenter answers through onPositionData,
     * noNetWork or loadError.
     */
    private void showRecommendUi() {
        mRlIndicatorContainer.setVisibility(View.VISIBLE);
        mLineIndicatorDivider.setVisibility(View.VISIBLE);
        mLlSelectBar.setVisibility(View.VISIBLE);
        mStatusView.showContent();
        mPresenter.getPositionData();
    }

    /**
     * Returns this fragment once onCreate has run, and null before that.
     */
    public RecruitHomeScrollListener getListener() {
        return mListener;
    }

    /**
     * 展开或收起顶部
     *
     * @param expanded 是否展开
     */
    public void expandAppBarLayout(boolean expanded) {
        // AppBarLayout animates the change when the bar is already laid out.
        mAppBarLayout.setExpanded(expanded);
    }

    @Override
    public void onPause() {
        // The NBS pause is recorded before the superclass pause, with the fragment's current
        // visibility.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The NBS start and end calls bracket the superclass onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.recruitment.RecruitHomeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.recruitment.RecruitHomeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility hint to NBS before passing it on to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 供切面回调执行父类生命周期方法
    private void super$onCreate(Bundle savedInstanceState) {
        // The static around-body methods cannot use super, so these private bridges call the
        // superclass lifecycle methods for them.
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
