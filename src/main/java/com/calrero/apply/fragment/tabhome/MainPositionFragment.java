/*
 * Hosts the home tab of recommended positions. It has a collapsible header with a rotating
 * search-suggestion marquee, a tab indicator bound to a ViewPager of child pages, and an ad-driven
 * entrance on the right. MainPositionPresenter loads the job wants and reports back through the
 * view callbacks, which show the pages, the empty page, or the no-network and error pages. Several
 * sources lead into reloadAllFragment, which re-applies the identity layout and restarts the
 * presenter: EventBus events, the theme Observer and status-layout retries. The search bar's
 * source and current alpha values are shared by the scroll animation and the theme updates.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.SearchActivity;
import com.calrero.apply.activity.SearchResultActivity;
import com.calrero.apply.adapter.MainPositionFragmentAdapter;
import com.calrero.apply.event.ChangeWorldCupSkinEvent;
import com.calrero.apply.inter.presenter.MainPositionPresenter;
import com.calrero.apply.inter.presenter.SearchPresenter;
import com.calrero.apply.inter.view.IMainPositionView;
import com.calrero.apply.manager.AppThemeManager;
import com.calrero.apply.manager.MainRecommendManager;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.SearchHistory;
import com.calrero.apply.model.SearchResultBuilder;
import com.calrero.apply.model.bean.JobWantDto;
import com.calrero.apply.model.bean.PositionRecommendBean;
import com.calrero.apply.model.bean.SearchSuggestBean;
import com.calrero.apply.net.result.GetAppThemeConfigResult;
import com.calrero.apply.net.result.RecommendQueryRealtimeResult;
import com.calrero.apply.util.ApplyLogUtils;
import com.calrero.apply.util.SearchUtils;
import com.calrero.apply.widget.ApplyWorkDutyGuideView;
import com.calrero.apply.widget.magicindicator.TDMainNavigatorAdapter;
import com.calrero.base.ad.JobLPFloatAdView;
import com.calrero.base.ad.JobLPTipAdView;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.base.event.ApplyRoleSwitchSuccessEvent;
import com.calrero.base.event.ExactRecommendEvent;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.CustomInstructViewV2;
import com.calrero.base.widget.MarqueeView;
import com.calrero.swift.ad.LPAdSDKManager;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPTipAdInfo;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.Utils.statusbar.StatusBarTools;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts at once as the presenter's view, the ViewPager page listener, the click listener for header
 * buttons and an observer of the app theme manager.
 */
public class MainPositionFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, IMainPositionView, Observer {

    /**
     * Created in initData, so it is null until then; onPageSelected wraps its use in a try block.
     */
    private MainPositionPresenter mPresenter;

    /**
     * fl and magicIndicator are hidden by setLayoutGone whenever no job-want pages are shown; top
     * is invalidated after header backgrounds change so it redraws.
     */
    private View top, addBottomButton, fl, studentSearchBtn, searchBtn, emptyJobWantPage, toJobWantPage
            , mainFragmentLoading;
    private MarqueeView searchMarquee;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private LinearLayout llCollapse, searchBar;
    private MainPositionFragmentAdapter mAdapter;
    private TDMainNavigatorAdapter mTDMainNavigatorAdapter;
    private JobLPFloatAdView floatAd;
    private ApplyWorkDutyGuideView workDutyGuide;
    /**
     * Set only by the tip ad's success callback and null until then; initIdentity shows the right
     * entrance only when its content is non-empty, and doRightEnter needs a non-empty targetLink.
     */
    private LPTipAdInfo bottomRightInfo;

    private TextView recruitTopEntrance;
    private CustomInstructViewV2 recruitTips;
    private AppBarLayout barLayout;
    /**
     * Last vertical offset reported by the AppBarLayout: 0 when fully expanded, negative as it
     * collapses; compared against each new offset to find the scroll direction, and reset to 0 in
     * onDestroy.
     */
    private int barLayoutOffset = 0;
    /**
     * Filled from a BaseEvent carrying the recommend route key and read in onSuccessJobWant.
     */
    private String routerMainRecommendValue;

    private ImageView headBg0, headBg1, ivSearchCollapse;
    private TextView tvToRecruitCollapse;
    private CommonNavigator commonNavigator;
    /**
     * 搜索条滑动改变的渐变比例：透明 -> 不透明
     */
    private float searchBarSourceAlpha = 0.3f, searchBarCurrentAlpha = searchBarSourceAlpha;
    /**
     * 状态布局
     */
    private LPStatusFrameLayout statusLayout;
    /**
     * Every reload variant does the same two steps: show loading, then rebuild all child pages.
     * The builder is installed on statusLayout only when the no-network or error page is about to
     * be shown.
     */
    private LPStatusFrameLayout.Builder builder = new LPStatusFrameLayout.Builder().setReloadListener(new IDefaultReloadListener
            () {
        @Override
        public void onNoNetReload(View v) {
            startLoading();
            reloadAllFragment();
        }

        @Override
        public void onNoDataReload(View v) {
            startLoading();
            reloadAllFragment();
        }

        @Override
        public void onErrorReload(View v) {
            startLoading();
            reloadAllFragment();
        }
    });

    /**
     * Passed as the marquee click type; the item listener treats 0 as "open the search page" and
     * any other value as "search directly" when the suggestion allows it.
     */
    private final int MARQUEE_VIEW_CLICK_TYPE_1 = 1;

    @Override
    protected int onLayoutId() {
        return R.layout.app_fragment_main_position;
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        barLayout = findViewById(R.id.topParent);
        workDutyGuide = findViewById(R.id.workDutyGuide);
        floatAd = findViewById(R.id.float_ad);
        top = this.findViewById(R.id.top);
        fl = this.findViewById(R.id.fl);
        searchBar = this.findViewById(R.id.search_bar);
        searchMarquee = this.findViewById(R.id.marquee);
        magicIndicator = this.findViewById(R.id.pager_select);
        mViewPager = this.findViewById(R.id.main_position_body);
        recruitTopEntrance = this.findViewById(R.id.recruit_entrance_top);
        recruitTips = this.findViewById(R.id.recruit_tips);

        // init viewpager
        mViewPager.setOffscreenPageLimit(3);

        // init btn click
        addBottomButton = this.findViewById(R.id.add_icon);
        studentSearchBtn = this.findViewById(R.id.studentSearchBtn);
        llCollapse = this.findViewById(R.id.llCollapse);
        this.studentSearchBtn.setOnClickListener(this);
        this.addBottomButton.setOnClickListener(this);
        this.mViewPager.addOnPageChangeListener(this);
        this.recruitTopEntrance.setOnClickListener(this);

        // head bg
        headBg0 = findViewById(R.id.main_head_bg_0);
        headBg1 = findViewById(R.id.main_head_bg_1);

        // search
        searchBtn = this.findViewById(R.id.to_search_btn);
        searchBtn.setOnClickListener(this);

        // 空页面
        emptyJobWantPage = findViewById(R.id.empty_job_want_page);
        toJobWantPage = findViewById(R.id.to_job_want_page);
        toJobWantPage.setOnClickListener(this);

        // status layout
        statusLayout = findViewById(R.id.main_status_view);
        // Starts on the content view; the other status views appear only after the presenter
        // reports a failure.
        statusLayout.showContentView();

        // loading
        mainFragmentLoading = findViewById(R.id.main_fragment_loading);

        // getActivity can be null if the fragment is detached, so the status bar style is set only
        // when it exists.
        if (null != getActivity()) {
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), false);
        }

        // Applies the default header images and the identity layout before any data loads.
        setHeadStyleForDefault();
        initMainNavigator();

        // 首页head滑动相关的view
        initHeadScrollView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the onEventMainThread overloads below are
        // the handlers.
        EventBus.getDefault().register(this);

        // Uses the child fragment manager so the pages belong to this fragment; reloadAllFragment
        // removes them from that same manager.
        mAdapter = new MainPositionFragmentAdapter(getChildFragmentManager());
        mAdapter.setHostFragment(MainPositionFragment.this);
        mViewPager.setAdapter(mAdapter);

        searchBar.setVisibility(View.VISIBLE);
        this.searchBar.setOnClickListener(this);
        // init starts loading job wants; results come back through onSuccessJobWant,
        // onEmptyJobWant, onNoNetPage, onErrorPage and onComplete.
        mPresenter = new MainPositionPresenter(getContext(), this);
        mPresenter.init();

        // Runs after the search bar was made visible above, so for students it hides the bar
        // again; the marquee is then filled with the default suggestion until real suggestions
        // arrive.
        initIdentity();
        // 先用默认搜索词初始化
        loadGuessComplete(null);
    }

    /**
     * The same list instance is handed to the navigator adapter; updateTitleAdapter clears and
     * refills it in place, then notifies.
     */
    private List<TDMainNavigatorAdapter.NameWidthForm> titles = new ArrayList<>();

    /**
     * search_bar triggers marquee click type 0, which opens the search page; to_search_btn
     * triggers type 1, which searches directly when the current suggestion allows it.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_icon) {
            SchemeUtils.startApplyWishHomeActivity();
        } else if (id == R.id.search_bar) {
            this.searchMarquee.performItemClick(0);
        } else if (id == R.id.recruit_entrance_top) {
            doRightEnter();
        } else if (id == R.id.studentSearchBtn) {
            SearchActivity.start(getActivity());
        } else if (id == R.id.to_search_btn) {
            this.searchMarquee.performItemClick(MARQUEE_VIEW_CLICK_TYPE_1);
        } else if (id == R.id.to_job_want_page) {
            toJobWantPage();
        }
    }

    /**
     * 推荐tab导航
     */
    private void initMainNavigator() {
        // Without a context the navigator cannot be built, so the indicator is left without one.
        if (getContext() == null) {
            return;
        }

        // The adapter gets the pager through a callback instead of a stored reference.
        mTDMainNavigatorAdapter = new TDMainNavigatorAdapter().setData(titles)
                .setOnItemViewPagerListener(new TDMainNavigatorAdapter.OnItemViewPager() {
                    @Override
                    public ViewPager getViewPager() {
                        return mViewPager;
                    }
                });
        commonNavigator = new CommonNavigator(getContext());
        // 不允许手指滑动显示部分item
        commonNavigator.setSkimOver(false);
        // Keeps the navigator from re-selecting an item on each layout pass.
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setOverScrollMode(View.OVER_SCROLL_NEVER);
        commonNavigator.setAdapter(mTDMainNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so page changes move the selected tab and tab taps move
        // the pager.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 初始化首页头部滑动的view
     */
    private void initHeadScrollView() {
        // On each layout, subtracts the status bar height from the bar's scroll range and writes
        // the result into its totalScrollRange field, so the header stops collapsing below the
        // status bar; e.g. 300 px range and a 72 px status bar give 228. The same value becomes
        // headMaxScrollDistance for the animation percentage.
        barLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int
                    oldRight, int oldBottom) {
                int totalScrollRange = barLayout.getTotalScrollRange() - StatusBarTools.getStatusBarHeight
                        (BaseApplication.getGlobalContext());
                BaseUtils.setObjFieldVal(barLayout, "totalScrollRange", totalScrollRange);
                headMaxScrollDistance = totalScrollRange;
                DynamicSkin.dynamicHeader(barLayout, headBg0);
            }
        });

        // Duplicate offsets are skipped. The flag passed is true when the offset became more
        // negative, i.e. the header collapsed further; e.g. a previous offset of -50 and a new one
        // of -80 pass 80 and true.
        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                ApplyLogUtils.i("onOffsetChanged：ScrollRange：" + barLayout.getTotalScrollRange() + "  " +
                        "，verticalOffset：" + verticalOffset);
                if (barLayoutOffset == verticalOffset) {
                    return;
                }
                playScrollAnim(Math.abs(verticalOffset), verticalOffset <= barLayoutOffset);
                barLayoutOffset = verticalOffset;
            }
        });

        // The collapsed search icon behaves like the expanded search bar: click type 0 opens the
        // search page.
        ivSearchCollapse = findViewById(R.id.ivSearchCollapse);
        ivSearchCollapse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchMarquee.performItemClick(0);
            }
        });
        // The collapsed recruit text goes through the same handler as the expanded top entrance.
        tvToRecruitCollapse = findViewById(R.id.tvToRecruitCollapse);
        tvToRecruitCollapse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doRightEnter();
            }
        });
    }

    /**
     * head渐变的最大滑动的距离
     * 0 -> headMaxScrollDistance
     */
    private int headMaxScrollDistance;

    /**
     * 首页头部折叠/展开动画
     *
     * @param verticalOffset 滑动距离
     * @param toBottom       滑动展开
     */
    private void playScrollAnim(int verticalOffset, boolean toBottom) {
        // 学生身份不需要显示alpha动画
        if (UserInfoStore.isStudent()) {
            return;
        }

        // Fraction collapsed, e.g. offset 114 of a 228 px distance gives 0.5. toTop is true when
        // that fraction, rounded to two decimals, is at most 0.01, i.e. the header is back near
        // fully expanded.
        float percentage = (float) verticalOffset / headMaxScrollDistance;
        boolean toTop = Math.round(percentage * 100) / 100f <= 0.01f;
        boolean overToTop = Math.round(percentage * 100) / 100f >= 0.95f;
        ApplyLogUtils.i("playScrollAnim：alpha：" + percentage + "  toBottom：" + toTop + "  toTop：" + overToTop);

        // 动态背景
        if (toBottom) {
            // 搜索条
            searchBarCurrentAlpha = Math.max(searchBarSourceAlpha - percentage, 0);
        } else {
            // While collapsing, the background fades from the source alpha toward 0 (source 0.3,
            // fraction 0.1 gives 0.2). While expanding, it is capped at the source (fraction 0.1
            // gives min(0.9, 0.3) = 0.3), so it returns straight to the source value.
            searchBarCurrentAlpha = Math.min(1 - percentage, searchBarSourceAlpha);
        }
        // Paints the search bar background in a fixed color at the alpha just computed.
        BaseUtils.updateViewBgAlpha(searchBar, searchBarCurrentAlpha, "#fefffe");

        // 搜索条内部View和底部按钮
        int childCount = searchBar.getChildCount();
        // Children of the search bar fade out as the header collapses: a fraction of 0.5 leaves
        // them at alpha 0.5.
        for (int i = 0; i < childCount; i++) {
            View child = searchBar.getChildAt(i);
            child.setAlpha(1 - percentage);
        }
        if (1.0f == addBottomButton.getAlpha()) {
            addBottomButton.setAlpha(0.0f);
        }
        // The add button ends at alpha equal to the fraction, so it fades in as the header
        // collapses.
        addBottomButton.setAlpha(percentage);

        // 挤占游标
        if (toBottom && !TextUtils.isEmpty(recruitTopEntrance.getText()) && tvToRecruitCollapse.getVisibility() !=
                View.VISIBLE) {
            // The collapsed copy of the recruit entrance appears only while collapsing and only
            // when the top entrance has text, which it copies.
            tvToRecruitCollapse.setVisibility(View.VISIBLE);
            tvToRecruitCollapse.setText(recruitTopEntrance.getText());
        }
        // Cross-fade: the collapsed text rises with the fraction while the visible top entrance
        // falls by the same amount.
        tvToRecruitCollapse.setAlpha(percentage);
        if (recruitTopEntrance.getVisibility() == View.VISIBLE) {
            recruitTopEntrance.setAlpha(1 - percentage);
        }
        // 搜索
        if (toBottom && ivSearchCollapse.getVisibility() != View.VISIBLE) {
            // The collapsed search icon is made visible on the first collapsing step; its alpha is
            // set at the end of the method.
            ivSearchCollapse.setVisibility(View.VISIBLE);
        }

        // 重置
        if (toTop && !toBottom) {
            // Near fully expanded while expanding, the collapsed views are hidden and the add
            // button and search bar background go back to their resting state.
            tvToRecruitCollapse.setVisibility(View.GONE);
            ivSearchCollapse.setVisibility(View.GONE);
            this.addBottomButton.setAlpha(1.0f);
            BaseUtils.updateViewBgAlpha(searchBar, searchBarSourceAlpha, "#fefffe");
        }

        // Set after the reset block, so an icon that was just hidden still receives the current
        // fraction as its alpha.
        ivSearchCollapse.setAlpha(percentage);
    }

    /**
     * Called from setHeadStyleForDefault, initData, reloadAllFragment and both tip-ad callbacks,
     * so it must tolerate repeated calls. Students get only the student search button. Other users
     * get the search bar, collapse row and add button, plus the right entrance when ad content
     * exists.
     */
    private void initIdentity() {
        // 身份css处理
        if (Global.isStudent()) {
            this.searchBar.setVisibility(View.GONE);
            setAddBottomButtonGone(true);
            llCollapse.setVisibility(View.GONE);
            recruitTopEntrance.setVisibility(View.GONE);
            studentSearchBtn.setVisibility(View.VISIBLE);
        } else {
            this.searchBar.setVisibility(View.VISIBLE);
            setAddBottomButtonGone(false);
            llCollapse.setVisibility(View.VISIBLE);
            studentSearchBtn.setVisibility(View.GONE);

            if (null != bottomRightInfo && !TextUtils.isEmpty(bottomRightInfo.content)) {
                this.recruitTips.setVisibility(View.VISIBLE);
                recruitTopEntrance.setVisibility(View.VISIBLE);
                recruitTopEntrance.setText(bottomRightInfo.content);
                // Reports an ad impression on every call while ad content is present, including
                // calls made by reloads.
                LPAdSDKManager.getClient().didAdShow(bottomRightInfo);

                // 调整提示浮层的上边距
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.recruitTips
                        .getLayoutParams();
                // Moves the tip overlay 81 dp down from its container's top whenever the entrance
                // is shown.
                marginLayoutParams.topMargin = BaseUtils.dp2px(81);
                this.recruitTips.setLayoutParams(marginLayoutParams);
            } else {
                this.recruitTips.setVisibility(View.GONE);
                recruitTopEntrance.setVisibility(View.GONE);
            }
        }

        // 动画动态背景
        DynamicSkin.dynamicHeader(barLayout, headBg0);
        // Repaints the search bar skin only when it is not mid-gradient.
        updateSearchBarAlpha();
        top.invalidate();
    }

    /**
     * With no invalid expects, or fewer than 3, the wish detail opens with expect id 0. Otherwise
     * it opens with the first invalid expect's id, e.g. 3 invalid entries use entry 0's expectId.
     */
    private void toJobWantPage() {
        if (ListUtils.isEmpty(MainRecommendManager.getInstance().getInvalidExpects())
                || MainRecommendManager.getInstance().getInvalidExpects().size() < 3) {
            SchemeUtils.startApplyWishDetailActivity(ResumeInfoManager.getInstance().getDefaultResumeId(), 0);
        } else if (!ListUtils.isEmpty(MainRecommendManager.getInstance().getInvalidExpects())) {
            SchemeUtils.startApplyWishDetailActivity(ResumeInfoManager.getInstance().getDefaultResumeId(),
                    ((JobWantDto) MainRecommendManager.getInstance().getInvalidExpects().get(0)).expectId);
        }
    }

    /**
     * Students go to the identity change screen. Other users follow the ad's target link only when
     * one exists, reporting the click before routing.
     */
    private void doRightEnter() {
        if (UserInfoStore.isStudent()) {
            doChangeStudent();
        } else if (null != bottomRightInfo && !TextUtils.isEmpty(bottomRightInfo.targetLink)) {
            LPAdSDKManager.getClient().didAdClick(bottomRightInfo);
            RouterManager.jumpTo(bottomRightInfo.targetLink, getActivity());
        }
    }


    private void doChangeStudent() {
        SchemeUtils.startIdentityChangeActivity(getActivity());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The presenter records the new page and the recommendation manager refreshes; any exception
     * is printed and swallowed.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            mPresenter.setPageSelectedPosition(position);
            MainRecommendManager.getInstance().toInitRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs initData to have set the adapter; scrolls only the page currently shown.
     */
    public void scrollToTop() {
        mAdapter.getItem(mViewPager.getCurrentItem()).scrollToTop();
    }

    /**
     * Static, so it is shared by every instance and survives this fragment's destruction; keyed by
     * expect id and filled by the presenter.
     */
    private static Map<String, List<NameCodeBean>> mJobUninterestedReasons;

    /**
     * Returns null when no map has been delivered yet or the expect id is absent; otherwise it
     * returns the stored list.
     */
    public static List<NameCodeBean> getUninterestedReasons(String expectId) {
        if (null == mJobUninterestedReasons) {
            return null;
        }
        if (!mJobUninterestedReasons.containsKey(expectId)) {
            return null;
        }
        return mJobUninterestedReasons.get(expectId);
    }

    /**
     * Another component can ask for the child pages to be rebuilt through this event.
     */
    public void onEventMainThread(ReloadMainPositionChildFragment event) {
        reloadAllFragment();
    }

    /**
     * Unregisters from EventBus and clears the shared recommendation manager state, so a later
     * instance starts fresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MainRecommendManager.getInstance().onReset();
        barLayoutOffset = 0;
    }

    /**
     * Titles are rebuilt before the pages reload so tabs and pages line up. Setting position 0 on
     * the manager directly keeps it in step even when the pager was already on page 0, where no
     * page-selected callback is dispatched.
     */
    private void updateJobWant() {
        updateTitleAdapter();
        mAdapter.reload();
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        MainRecommendManager.getInstance().setPageSelectedPosition(0);
    }

    /**
     * One tab per recommendation bean: the job title, plus dqName only when showDp is set, else an
     * empty string. Both adapters are notified so the indicator re-lays out its tabs.
     */
    private void updateTitleAdapter() {
        titles.clear();
        for (PositionRecommendBean bean : MainRecommendManager.getInstance().getMainRecommendList()) {
            titles.add(new TDMainNavigatorAdapter.NameWidthForm(bean.getJobWantDto().expectJobtitleName, bean
                    .getJobWantDto().showDp ? bean.dqName : ""));
        }

        mTDMainNavigatorAdapter.setData(titles);
        mTDMainNavigatorAdapter.notifyDataSetChanged();
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * Null until setLayoutGone first runs; after that it decides the add button's visibility no
     * matter what setAddBottomButtonGone is passed.
     */
    private Boolean addBottomButtonGone;

    /**
     * The indicator becomes INVISIBLE rather than GONE, so it keeps its space. The add button is
     * hidden when the layout is hidden or the user is a student; e.g. gone false for a student
     * still stores true.
     */
    private void setLayoutGone(boolean gone) {
        fl.setVisibility(gone ? View.GONE : View.VISIBLE);
        magicIndicator.setVisibility(gone ? View.INVISIBLE : View.VISIBLE);
        addBottomButtonGone = gone || UserInfoStore.isStudent();
        setAddBottomButtonGone(addBottomButtonGone);
    }

    @Override
    public void setJobUninterestedReasons(Map<String, List<NameCodeBean>> result) {
        mJobUninterestedReasons = result;
    }

    @Override
    public void onSuccessJobWant() {
        setLayoutGone(false);
        statusLayout.showContentView();
        emptyJobWantPage.setVisibility(View.GONE);
        updateJobWant();
        // 调用底部推荐列表刷新
        if (!TextUtils.isEmpty(routerMainRecommendValue)) {
            MainRecommendManager.getInstance().toInitRefresh();
        } else {
            MainRecommendManager.getInstance().toInitRefresh();
        }
    }

    @Override
    public void onEmptyJobWant() {
        setLayoutGone(true);
        mAdapter.notifyDataSetChanged();
        statusLayout.showContentView();
        emptyJobWantPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoNetPage() {
        initStatusLayout();
        mAdapter.notifyDataSetChanged();
        statusLayout.showNoNetView();
    }

    @Override
    public void onErrorPage() {
        initStatusLayout();
        statusLayout.showErrorView();
    }

    @Override
    public void onComplete() {
        mainFragmentLoading.setVisibility(View.GONE);
        endLoading();
    }

    /**
     * Installs the builder again on each failure; the builder's reload handlers call
     * reloadAllFragment.
     */
    private void initStatusLayout() {
        setLayoutGone(true);
        emptyJobWantPage.setVisibility(View.GONE);
        statusLayout.setBuilder(builder);
    }

    /**
     * 来自接口的再推荐数据
     */
    @Override
    public void loadGuessComplete(RecommendQueryRealtimeResult recommendQuery) {
        List<SearchSuggestBean> list = new ArrayList<>();
        Tracking2FeInfo finalTracking2FeInfo = null;
        if (null == recommendQuery || null == recommendQuery.data) {
            list.add(SearchPresenter.DEFAULT_SEARCH_SUGGEST);
        } else {
            if (ListUtils.isEmpty(recommendQuery.data.recommendQueryModel)) {
                list.add(SearchPresenter.DEFAULT_SEARCH_SUGGEST);
            } else {
                String word;
                // Each keyword keeps its needSearch flag, which decides later whether a click may
                // search directly.
                for (RecommendQueryRealtimeResult.RecommendKeywordBean keyword : recommendQuery.data.recommendQueryModel) {
                    word = keyword.recommendWord;
                    list.add(new SearchSuggestBean(word, keyword.needSearch));
                }
            }
            // 创建2fe信息
            if (null != recommendQuery.data.passThroughDataVo && !TextUtils.isEmpty(recommendQuery.data.passThroughDataVo.ckId)) {
                // The tracking info is taken only when the data is non-null, so the
                // default-suggestion path leaves it null.
                finalTracking2FeInfo = recommendQuery.data.passThroughDataVo;
            }
        }
        searchMarquee.startWithList(list);
        // Copied into a local that is never reassigned so the anonymous listener can capture it.
        Tracking2FeInfo finalTracking2FeInfo1 = finalTracking2FeInfo;
        searchMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(MarqueeView.IMarqueeText item, final int position, int clickType) {
                // Items without text are ignored.
                if (null == item.textString()) {
                    return;
                }

                if (item instanceof SearchSuggestBean) {
                    final SearchSuggestBean suggestBean = (SearchSuggestBean) item;
                    // Every click on a suggestion is logged, whatever route it takes next.
                    addSearchLogRequest(suggestBean.textString());

                    // Click type 0 (search bar or collapsed icon), or a suggestion that may not
                    // search directly, opens the search page prefilled; only the to_search_btn
                    // path searches at once.
                    if (0 == clickType || !suggestBean.isAllowSearch()) {
                        SearchActivity.start(getActivity(), suggestBean);
                        return;
                    }

                    /**
                     * @see com.calrero.apply.activity.SearchResultActivity
                     */
                    SearchPresenter.toSaveNewHistory(suggestBean.textString());
                    // 跳转搜索结果页面
                    SearchUtils.getDefaultSearchLocation(getActivity(), new SearchUtils.DefaultSearchLocation() {
                        @Override
                        public void getDefaultSearchLocationListener(NameCodeForm nameCodeForm) {
                            SearchHistory history = new SearchHistory();
                            history.keyword = suggestBean.textString();
                            history.region = nameCodeForm.code;
                            history.regionText = nameCodeForm.name;
                            history.tracking2FeInfo = finalTracking2FeInfo1;
                            SearchResultActivity.intentSearchResultActivity(getActivity(), new SearchResultBuilder()
                                    .setScene("rec_word")
                                    .setSearchHistory(history)
                                    .setIsAreaDataFromLocal(false));
                        }
                    });

                }
            }
        });
    }

    /**
     * Sends the clicked keyword as the "text" parameter of an analytics log event.
     */
    private void addSearchLogRequest(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("text", keyword);
        TDAnalyticsUtils.addLogRequest("C000257567", params);
    }

    /**
     * A default-resume change rebuilds all pages; the recommend route key stores the event value's
     * string form. A failure such as a null value is printed and ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        try {
            if ("SET_DEFAULT_RESUME".equals(event.getKey())) {
                reloadAllFragment();
            } else if ("lptd://lp/p/recommend".equals(event.getKey())) {
                routerMainRecommendValue = event.getValue().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the result to the page at the manager's selected position rather than the pager's
     * current item.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAdapter != null) {
            Fragment frag = mAdapter.getItem(MainRecommendManager.getInstance().getPageSelectedPosition());
            if (frag != null) {
                frag.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Re-applies the identity layout and requests the tip ad again, then removes every child page.
     * commitAllowingStateLoss lets this run even after state is saved, e.g. from an event. After
     * 500 ms the presenter reloads the job wants, and its callbacks rebuild the adapter.
     */
    private void reloadAllFragment() {
        initIdentity();
        initRecruit();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment f : getChildFragmentManager().getFragments()) {
            transaction.remove(f);
        }
        transaction.commitAllowingStateLoss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.init();
            }
        }, 500);
    }

    /**
     * 精准推荐刷新
     */
    public void onEventMainThread(ExactRecommendEvent event) {
        reloadAllFragment();
    }

    /**
     * 切换身份成功后刷新
     */
    public void onEventMainThread(ApplyRoleSwitchSuccessEvent event) {
        mPresenter.saveCache(null);
        MainRecommendManager.getInstance().resetLoginGesture();
        reloadAllFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        notifyChildFragmentHiddenChanged(hidden);
    }

    private void notifyChildFragmentHiddenChanged(boolean hidden) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!ListUtils.isEmpty(fragments)) {
            for (Fragment f : fragments) {
                if (f != null) {
                    f.onHiddenChanged(hidden);
                }
            }
        }
    }

    /**
     * headBg0 holds the default header image and is hidden for students; headBg1 is always shown.
     * Ends by applying the identity layout and requesting the tip ad.
     */
    private void setHeadStyleForDefault() {
        ImageLoader.loadImage(getContext(), R.drawable.apply_bg_main_fragment_top_right, headBg0);
        headBg0.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headBg0.setVisibility(UserInfoStore.isStudent() ? View.GONE : View.VISIBLE);
        headBg1.setVisibility(View.VISIBLE);
        DynamicSkin.dynamicHeader(barLayout, headBg0);
        updateSearchBarAlpha();
        initIdentity();
        initRecruit();
    }

    /**
     * Only non-students request the tip ad; the listener is attached before the op code is set.
     * Success stores the ad info and refreshes the layout; failure refreshes with whatever info
     * was already held.
     */
    private void initRecruit() {
        // 右边按钮
        if (!UserInfoStore.isStudent()) {
            JobLPTipAdView jobLPTipAdView = new JobLPTipAdView(getContext()); // 提示广告
            jobLPTipAdView.setJobTipAdListener(new JobLPTipAdView.JobLPTipAdListener() {
                @Override
                public void adDidLoadSuccess(JobLPTipAdView tip, LPTipAdInfo bottomAndRightInfo) {
                    super.adDidLoadSuccess(tip, bottomAndRightInfo);
                    bottomRightInfo = bottomAndRightInfo;
                    initIdentity();// 刷新界面
                }

                @Override
                public void adDidLoadFailed(JobLPTipAdView tip, LPAdError error) {
                    super.adDidLoadFailed(tip, error);
                    initIdentity();
                }
            }, getActivity());
            jobLPTipAdView.setOPCode("lp_c_2222");
        }
    }

    /**
     * 需要时重新加载推荐搜索词
     */
    @Override
    public void onResume() {
        if (SearchUtils.isToRecommendQueryRealtime()) {
            mPresenter.loadGuess();
            SearchUtils.setToRecommendQueryRealtime(false);
        }
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppThemeManager.getInstance().addOb(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppThemeManager.getInstance().delOb(this);
    }

    /**
     * Restores the default header and search bar backgrounds only when either version equals -999;
     * other values leave the skin unchanged.
     */
    public void onEventMainThread(ChangeWorldCupSkinEvent event) {
        if (null == event) {
            return;
        }
        if (-999 == event.getAppRecVersion() || -999 == event.getStRecVersion()) {
            searchBar.setBackgroundResource(0);
            barLayout.setBackgroundResource(R.drawable.apply_bg_main_fragment_top);
            headBg0.setVisibility(UserInfoStore.isStudent() ? View.GONE : View.VISIBLE);
            searchBar.setBackgroundResource(R.drawable.base_bg_main_top_search);
            top.invalidate();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.d("ws", "update: o  arg " + o + " " + arg);
        GetAppThemeConfigResult.Data data = (GetAppThemeConfigResult.Data) o;
        if (null == data) {
            return;
        }
        // Runs before the repaint below, so that repaint uses the new source alpha. When the
        // search bar is not mid-gradient, the current alpha follows the new source value.
        boolean atSourceAlpha = searchBarCurrentAlpha == searchBarSourceAlpha;
        updateSearchBarAlpha(data);
        if (atSourceAlpha) {
            searchBarCurrentAlpha = searchBarSourceAlpha;
        }
        DynamicSkin.dynamicHeader(barLayout, headBg0);
        updateSearchBarAlpha();
        top.invalidate();
    }

    /**
     * Reads the search background alpha from the config and clamps it to 0..1; e.g. 1.4 becomes
     * 1.0 and -0.2 becomes 0.
     */
    private void updateSearchBarAlpha(GetAppThemeConfigResult.Data data) {
        if (null != data && null != data.getAPP_C_REC()) {
            searchBarSourceAlpha = data.getAPP_C_REC().getSearchBgAlpha();
            searchBarSourceAlpha = Math.min(1.0f, Math.max(0.0f, searchBarSourceAlpha));
        }
    }

    private void updateSearchBarAlpha() {
        // 搜索条处于滑动渐变中时不刷新背景
        if (searchBarCurrentAlpha != searchBarSourceAlpha) {
            // The comparison is exact. The two values match only before any scroll, after a theme
            // update at rest, or after the expanding branch's min() returned the source value itself.
            return;
        }
        // Applies the themed search bar background.
        DynamicSkin.dynamicSearchBar(searchBar);
    }

    /**
     * Before setLayoutGone first runs, the argument decides visibility. After that, the stored
     * flag wins. For example, initIdentity passing false for a non-student still leaves the button
     * hidden while the empty page is shown.
     */
    private void setAddBottomButtonGone(boolean gone) {
        if (null == addBottomButtonGone) {
            addBottomButton.setVisibility(gone ? View.GONE : View.VISIBLE);
        } else {
            // 已经初始化过了
            addBottomButton.setVisibility(addBottomButtonGone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns a view found in initView; it is null before initView runs.
     */
    public ApplyWorkDutyGuideView getWorkDutyGuideView() {
        return workDutyGuide;
    }

    public JobLPFloatAdView getFloatAd() {
        return floatAd;
    }

    /**
     * 0 when the header is fully expanded and negative as it collapses.
     */
    public int getBarLayoutOffset() {
        return barLayoutOffset;
    }
}
