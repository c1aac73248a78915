/*
 * Drives a live-streaming square screen. It loads one detail bean through LiveSquareViewModel,
 * then fills a top ad banner, a featured live banner, an ad-driven topic strip, a list of upcoming
 * broadcasts and a tabbed pager of playback categories. The view model is built from a provider
 * registered in initParam and observed in initViewModel. Pull-to-refresh, the error retry button
 * and two role-switch events reload it. Theme colors and images come from
 * LiveSquareThemeCacheManager keyed by currentThemeType, and updateSquareTheme pushes them through
 * two theme services with resource fallbacks whenever the theme changes.
 */
package com.calrero.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calrero.commtool.SizeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.core.utils.LPStatusBarUtils;
import com.calrero.live.R;
import com.calrero.live.activity.LiveListPagingActivity;
import com.calrero.live.adapter.LivePageAdapter;
import com.calrero.live.base.fragment.LiveBaseFragment;
import com.calrero.live.bean.LiveSquareDetailBean;
import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.bean.LiveSquareLiveCatBean;
import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.live.event.EventLiveSquareTheme;
import com.calrero.live.mvvm.factory.ViewModelFactory;
import com.calrero.live.mvvm.view.ILiveSquareView;
import com.calrero.live.mvvm.viewmodel.LiveSquareViewModel;
import com.calrero.live.router.TDLiveRouteUtil;
import com.calrero.live.router.manager.apply.TDLiveApplyRouteManager;
import com.calrero.live.theme.LiveSquarePlackBackThemeService;
import com.calrero.live.theme.LiveSquareThemeService;
import com.calrero.live.utils.LiveIntentUtil;
import com.calrero.live.utils.LiveLog;
import com.calrero.live.utils.LiveSquareThemeCacheManager;
import com.calrero.live.widget.square.LiveSquareBannerView;
import com.calrero.live.widget.square.SubtitleShowMoreView;
import com.calrero.live.widget.square.hotviews.HotHorizontalRecycleView;
import com.calrero.live.widget.square.orderliveview.OrderingLiveView;
import com.calrero.live.widget.square.orderliveview.OrderingLiveViewBuilder;
import com.calrero.live.widget.status.LiveStatusLayoutView;
import com.calrero.live.widget.view.NoneScrollViewPager;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.ad.base.view.banner.BannerConfig;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.service.LPCusBannerAdService;
import com.calrero.swift.ad.lp.view.LPBannerAdView;
import com.calrero.swift.ad.lp.view.LPCusBannerAdView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.lptheme.ThemeSetClient;
import com.calrero.td.base.lptheme.adapter.BackgroundColorSetAdapter;
import com.calrero.td.base.model.ApplySwitchRoleEvent;
import com.calrero.td.base.model.SwitchToApplyEvent;
import com.calrero.widget.StatusBarView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 直播广场页面 fragment
 */
public class LiveSquareFragment extends LiveBaseFragment implements ILiveSquareView, LiveSquareThemeCacheManager.ThemeConfigureChangeListener, LiveStatusLayoutView.OnErrorStatusRetryListener {

    // onDestroy 的切点静态信息
    private static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        // Runs once when the class loads, so onDestroyStaticPart is set before any instance can
        // reach onDestroy.
        initStaticParts();
    }

    /**
     * Builds the static join-point part describing the execution of this class's onDestroy;
     * onDestroy later combines it with the current instance into a full JoinPoint.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("LiveSquareFragment.java", LiveSquareFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.live.fragment.LiveSquareFragment", "", "", "", "void"), 766);
    }

    /**
     * 自定义标题栏
     */
    private StatusBarView mStatusBarView;
    /**
     * Its visibility is the switch for the custom title bar: mStatusBarView copies it, and
     * updateSquareTitleBarTheme themes the bar only while it is VISIBLE.
     */
    private Group mGroupLpTitleBar;
    private TextView mTvTitle;
    private ImageView mIvTitleBack;

    /**
     * Switches among loading, content, empty, network-error and data-error states; its retry
     * button calls back into onErrorStatusRetryCalled.
     */
    private LiveStatusLayoutView mLiveStatusView;
    private AppBarLayout mAppBarLayout;
    /**
     * Header above the featured live banner, shown only when the banner has cards and the bean
     * reports more live streams.
     */
    private SubtitleShowMoreView mLiveBannerTitleShowMoreView;
    /**
     * "精彩话题"标题栏
     */
    private SubtitleShowMoreView mTitleHotMoreView;
    /**
     * "回放"标题栏
     */
    private SubtitleShowMoreView mTitleLiveBackMoreView;
    private LiveSquareBannerView mSquareBannerView;
    private LPTenoPullToRefresh mLptPullRefresh;

    /**
     * Scene key for the theme cache. It is read from the "theme_type" argument, replaced on role
     * switches, and compared in onThemeConfigureChanged to filter cache updates; it stays null
     * when no such argument was given.
     */
    private String currentThemeType;

    /**
     * Assigned in initViewModel, which initData calls; the pull-to-refresh handler, the retry
     * callback and both event handlers all dereference it.
     */
    private LiveSquareViewModel mLiveSquareViewModel;

    /**
     * Both services are created in initThemeService from one ThemeSetClient: this one themes the
     * title bar, page background and section headers, the next one the playback tabs and edge
     * masks.
     */
    private LiveSquareThemeService themeService;
    private LiveSquarePlackBackThemeService plackBackThemeService;

    /**
     * updateSquareTheme at the end touches the banner, the ordering view, the title bar, the tab
     * layout and the root view, so this must run after those views are looked up; initView calls
     * it after all its findViewById calls. It loads the theme for the argument scene key,
     * registers for cache changes (undone in onDestroyAroundBody) and applies the theme once.
     */
    private void initThemeService() {
        ThemeSetClient build = new ThemeSetClient.Builder().build();
        themeService = build.create(LiveSquareThemeService.class);
        plackBackThemeService = build.create(LiveSquarePlackBackThemeService.class);
        if (getArguments() != null) {
            currentThemeType = getArguments().getString("theme_type");
        }
        liveSquareTheme = LiveSquareThemeCacheManager.getInstance().getTheme(currentThemeType);
        LiveSquareThemeCacheManager.getInstance().registerThemeConfigureChangeListener(this);

        updateSquareTheme();
    }

    /**
     * Reapplies every themed part from liveSquareTheme and is called at startup and from
     * onThemeConfigureChanged. A null liveSquareTheme is allowed: the four update helpers then
     * pass null or "" and fall back to their resource defaults.
     */
    private void updateSquareTheme() {
        mSquareBannerView.setLiveSquareThemeBean(liveSquareTheme);
        orderingLiveView.setLiveSquareTheme(liveSquareTheme);

        updateSquareTitleBarTheme();
        updateSquareCommonTheme();
        updatePlayBackMaskTheme();
        updatePlayBackTabItemTheme();
    }

    /**
     * When the theme flags a light status bar, setDarkMode is used; in every other case, including
     * no theme, setLightMode is used. Then the bar background, title color and back icon take the
     * navigation config, falling back to R.color.FFFFFF, R.color.color_07132b and
     * ic_live_square_back_black. This runs after initTitleBar's own StatusBarCompat call, so its
     * status bar mode is the one left in place.
     */
    private void updateSquareTitleBarTheme() {
        if (mGroupLpTitleBar.getVisibility() == View.VISIBLE) {

            // 设置状态栏颜色，不通过主题
            if (liveSquareTheme != null && liveSquareTheme.getStatusBarIsLight()) {
                LPStatusBarUtils.setDarkMode(hostActivity);
            } else {
                LPStatusBarUtils.setLightMode(hostActivity);
            }

            // 《statusBar》《toolBar》
            themeService.liveSquareTitleBarColor(new View[]{mTvTitle, mStatusBarView}, liveSquareTheme == null ? null : liveSquareTheme.getNaviTabThemeConfig().getNavigationBarBgColor(), R.color.FFFFFF).setTheme(hostActivity);

            // 《title》文字颜色
            themeService.liveSquareTitleColor(mTvTitle, liveSquareTheme == null ? null : liveSquareTheme.getNaviTabThemeConfig().getLiveSquareTitleColor(), R.color.color_07132b).setTheme(hostActivity);

            // 《Back》返回图标
            themeService.liveSquareTitleBackImg(mIvTitleBack, liveSquareTheme == null ? null : liveSquareTheme.getNaviTabThemeConfig().getBackBtnImg(), R.mipmap.ic_live_square_back_black).setTheme(hostActivity);
        }
    }

    /**
     * Themes the page background on three container ids found inside the root view, then the four
     * section headers. The headers are SubtitleShowMoreView composites, so each anonymous adapter
     * hands the default setter an inner view instead: the root, title text, show-more text or
     * show-more icon.
     */
    private void updateSquareCommonTheme() {
        // 《BG》背景颜色
        themeService.liveSquareBgColor(getView(), new int[]{R.id.coordinator_layout, R.id.app_bar_layout, R.id.vp}, liveSquareTheme == null ? null : liveSquareTheme.getLiveSquareBgColor(), R.color.FFFFFF).setTheme(hostActivity);


        // 《titleBG》标题背景颜色
        SubtitleShowMoreView[] subtitleShowMoreViewsTheme = new SubtitleShowMoreView[]{mLiveBannerTitleShowMoreView, orderingLiveView.getTitleShowMoreView(), mTitleHotMoreView, mTitleLiveBackMoreView};
        themeService.liveSquareBgColor(subtitleShowMoreViewsTheme, liveSquareTheme == null ? null : liveSquareTheme.getLiveSquareBgColor(), R.color.FFFFFF).themeSetAdapter(new ThemeSetClient.DefaultThemeSetAdapter() {
            @Override
            public void setBackgroundColor(View target, int color) {
                super.setBackgroundColor(((SubtitleShowMoreView) target).getSubTitleRootView(), color);
            }
        }).setTheme(hostActivity);


        // 《Title》字体颜色
        themeService.primaryTitleColor(subtitleShowMoreViewsTheme, liveSquareTheme == null ? null : liveSquareTheme.getPrimaryTitleColor(), R.color.color_07132b).textColorSetAdapter(new ThemeSetClient.DefaultThemeSetAdapter() {
            @Override
            public void setTextColor(View target, int color) {
                super.setTextColor(((SubtitleShowMoreView) target).getTitleTextView(), color);
            }
        }).setTheme(hostActivity);


        // 《查看更多》字体颜色
        themeService.scanMoreTextColor(subtitleShowMoreViewsTheme, liveSquareTheme == null ? null : liveSquareTheme.getScanMoreColor(), R.color.color_617185).textColorSetAdapter(new ThemeSetClient.DefaultThemeSetAdapter() {
            @Override
            public void setTextColor(View target, int color) {
                super.setTextColor(((SubtitleShowMoreView) target).getShowMoreTextView(), color);
            }
        }).setTheme(hostActivity);


        // 《查看更多》图标
        themeService.scanMoreIndicatorImage(subtitleShowMoreViewsTheme, liveSquareTheme == null ? "" : liveSquareTheme.getScanMoreIndicatorImage(), R.mipmap.subtitle_show_more_arrow_right).imageIconSetAdapter(new ThemeSetClient.DefaultThemeSetAdapter() {
            // The icon adapter overrides both setters, one for an image URL with placeholder and
            // error resources and one for a ready drawable, so either path ends on the header's
            // show-more icon view. This call passes "" rather than null when there is no theme.
            @Override
            public void setImageIcon(Context context, View target, String imageUrl, Integer placeholderResId, Integer errorResId) {
                super.setImageIcon(context, ((SubtitleShowMoreView) target).getTitleShowMoreIconView(), imageUrl, placeholderResId, errorResId);
            }

            @Override
            public void setImageIcon(View target, Drawable drawable) {
                super.setImageIcon(((SubtitleShowMoreView) target).getTitleShowMoreIconView(), drawable);
            }
        }).setTheme(hostActivity);
    }

    /**
     * Pager holding one PageFragment per playback category; initTab links it to tabLayout.
     */
    private NoneScrollViewPager vp;

    /**
     * A pull may start only while the app bar is fully expanded and the featured banner is not
     * being dragged. Starting a refresh asks the view model to reload with true, and
     * onRefreshComplete closes the header.
     */
    private void initPullRefresh() {
        mLptPullRefresh = findViewById(R.id.lpt_pull_refresh);
        mLptPullRefresh.useTenoAnimationHeader();
        mLptPullRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !appBarFold && !mSquareBannerView.isTouchPageScrolling();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mLiveSquareViewModel.getLiveSquareDetail(true);
            }
        });

    }

    /**
     * Set by the offset listener in initAppBarLayout and true for any negative offset. Even an
     * offset of -1 therefore blocks pull-to-refresh; only offset 0 allows it.
     */
    private boolean appBarFold = false;

    private void initAppBarLayout() {
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarFold = verticalOffset < 0;
            }
        });
    }

    /**
     * Reads "show_title_bar" (default false) and "title_text" (default "") from the arguments;
     * with no arguments the bar stays hidden. A visible bar also requests a light status bar on
     * the host window. The back button finishes the host activity inside instrumentation
     * enter/exit calls, and an exception from the analytics hook is swallowed so the back press
     * still goes through.
     */
    private void initTitleBar(Bundle bundle) {
        mStatusBarView = findViewById(R.id.status_bar_view);
        mGroupLpTitleBar = findViewById(R.id.group_title_bar);
        mTvTitle = findViewById(R.id.tv_title);
        mIvTitleBack = findViewById(R.id.iv_title_back);
        mIvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // 埋点异常不影响返回
                }
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (bundle != null) {
            boolean showTitleBar = bundle.getBoolean("show_title_bar", false);
            mGroupLpTitleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);

            String titleText = bundle.getString("title_text", "");
            mTvTitle.setText(titleText);
        } else {
            mGroupLpTitleBar.setVisibility(View.GONE);
        }

        // Follows the group, so hiding the title bar also hides mStatusBarView.
        mStatusBarView.setVisibility(mGroupLpTitleBar.getVisibility());

        if (mGroupLpTitleBar.getVisibility() == View.VISIBLE) {
            if (hostActivity != null) {
                StatusBarCompat.setLightStatusBar(hostActivity.getWindow(), true);
            }
        }
    }

    private TabLayout tabLayout;
    private ConstraintLayout cl_tab;
    private OrderingLiveView orderingLiveView;

    /**
     * Playback categories from the latest detail bean; titles and fragments are parallel lists
     * whose index i comes from catBeans entry i, cleared and rebuilt on every fill.
     */
    private List<LiveSquareLiveCatBean> catBeans;
    private LivePageAdapter pagerAdapter;
    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * Linking tabLayout to the pager means that setting an adapter regenerates the tabs. The
     * listener styles only tabs that already have a custom view: a selected tab gets fake bold
     * text plus the selected text, border and background theme, and an unselected tab gets the
     * reverse.
     */
    private void initTab() {
        tabLayout.setupWithViewPager(vp);
        Log.d("ws", "initTab: ");
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView textView = customView.findViewById(R.id.text1);
                textView.getPaint().setFakeBoldText(true);
                applySelectedPlayBackTabItemBgTheme(customView, true);
                applyPlayBackTabItemTextTheme(textView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView textView = customView.findViewById(R.id.text1);
                textView.getPaint().setFakeBoldText(false);

                applyPlayBackTabItemTextTheme(textView, false);
                applySelectedPlayBackTabItemBgTheme(customView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Top ad banner; its load callbacks in initTopAdBanner show or hide it.
     */
    private LPBannerAdView mTopLpBannerAdView;

    /**
     * Horizontal list fed with ads from bannerAdView, hidden together with its header when there
     * are none.
     */
    private HotHorizontalRecycleView hotView;

    /**
     * Creates a new LPCusBannerAdView for the ad code on every call, so each fillViewData replaces
     * the instance held in the public bannerAdView field. A non-empty ad list is handed to hotView
     * together with that view and shows the topic section; an empty list or a failure hides it.
     */
    private void initBannerView(String adCode) {
        bannerAdView = new LPCusBannerAdView(getContext());
        bannerAdView.setOpCode(adCode);
        bannerAdView.setCallBackAdListener(new LPCusBannerAdService.CallBackAdMessage() {
            @Override
            public void notifyDataSuccess(List<LPAdInfo> list) {
                Log.d("LiveSquareFragment", "notifyDataSuccess: list  " + list);
                if (!ListUtils.isEmpty(list)) {
                    hotView.setList(list, bannerAdView);
                    hotViewSetting(View.VISIBLE);
                } else {
                    hotViewSetting(View.GONE);
                }

            }

            @Override
            public void notifyDataFailed(String s, String s1) {

                Log.d("LiveSquareFragment", "notifyDataFailed: s s1:" + s + "  " + s1);
                hotViewSetting(View.GONE);
            }
        });
        bannerAdView.refreshData();

    }

    /**
     * Applies one visibility to both the topic header and hotView so they stay in step; callers
     * pass View.VISIBLE or View.GONE.
     */
    private void hotViewSetting(int gone) {
        mTitleHotMoreView.setVisibility(gone);
        hotView.setVisibility(gone);
    }

    public LPCusBannerAdView bannerAdView;

    /**
     * Registers a provider so ViewModelFactory.of(this) can build LiveSquareViewModel with the
     * application and this fragment as its view; initViewModel depends on this registration. The
     * three lists are created once here and afterwards only cleared and refilled.
     */
    @Override
    protected void initParam() {
        ViewModelFactory.of(this).addViewModelProvider(LiveSquareViewModel.class, new ViewModelFactory.Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                return new LiveSquareViewModel(hostActivity.getApplication(), LiveSquareFragment.this);
            }
        });

        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        orderList = new ArrayList<>();
    }

    @Override
    protected int onLayoutId() {
        return R.layout.fragment_live_square;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 标题栏初始化
        initTitleBar(getArguments());

        // 状态布局
        mLiveStatusView = findViewById(R.id.live_status_view);
        // For the empty-data status the default flags are XORed with 8, which flips that single
        // bit and keeps the rest. For example, default flags of 13 become 5, and 5 would become
        // 13. Every other status keeps the default flags.
        mLiveStatusView.setShowStatusConfig(new LiveStatusLayoutView.DefaultShowStatusConfig() {
            @Override
            public int tenoStatusViewConfig(int targetStatus) {
                if (LiveStatusLayoutView.isShowDataEmpty(targetStatus)) {
                    int show = super.tenoStatusViewConfig(targetStatus);
                    show = show ^ 8;
                    return show;
                } else {
                    return super.tenoStatusViewConfig(targetStatus);
                }
            }
        });
        mLiveStatusView.setOnRetryListener(this);

        // LpTenoPullToRefresh
        initPullRefresh();

        // mAppBarLayout
        initAppBarLayout();

        // 查看更多直播
        mLiveBannerTitleShowMoreView = findViewById(R.id.live_banner_title_show_more);
        // Opens the paginated live list activity, then applies the open animation to whichever
        // activity is on top of the stack after startActivity.
        mLiveBannerTitleShowMoreView.setShowMoreListener(new SubtitleShowMoreView.ShowMoreListener() {
            @Override
            public void onShowMoreView(View v) {
                Intent intent = new Intent(hostActivity, LiveListPagingActivity.class);
                hostActivity.startActivity(intent);
                LiveIntentUtil.openActivityAnim(LPActivityStackManager.getInstance().getTopActivity());
            }
        });

        // ad banner
        mTopLpBannerAdView = findViewById(R.id.top_ad_banner);

        // 预约直播
        orderingLiveView = findViewById(R.id.olv);

        // 顶部直播推荐
        mSquareBannerView = findViewById(R.id.square_banner);
        // The banner gets this fragment's child fragment manager, the same one the playback pager
        // adapter receives through getManager.
        mSquareBannerView.initAttachToParent(getChildFragmentManager(), this);

        hotView = findViewById(R.id.discover_hot_view);


        mTitleHotMoreView = findViewById(R.id.title_hot_more);
        mTitleLiveBackMoreView = findViewById(R.id.title_live_back_more);


        tabLayout = findViewById(R.id.tab_layout);
        cl_tab = findViewById(R.id.cl_tab);
        tabLayout.setSelectedTabIndicator(0);
        vp = findViewById(R.id.vp);
        initTab();

        // Placed after every view lookup because the first theme pass touches those views.
        initThemeService();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration pairs with the unregister in onDestroyAroundBody and lets both
        // onEventMainThread handlers receive role-switch events. The first load passes false,
        // unlike pull-to-refresh.
        EventBus.getDefault().register(this);
        initViewModel();
        mLiveSquareViewModel.getLiveSquareDetail(false);
    }

    private void initViewModel() {
        mLiveSquareViewModel = new ViewModelProvider(this, ViewModelFactory.of(this)).get(LiveSquareViewModel.class);
        // A null bean is treated as no data and shows the empty status. A non-null bean switches
        // to content before fillViewData populates it. Observing with this fragment as owner ties
        // delivery to its lifecycle.
        mLiveSquareViewModel.liveSquareDetailLiveData.observe(this, new Observer<LiveSquareDetailBean>() {
            @Override
            public void onChanged(LiveSquareDetailBean liveSquareDetailBean) {
                if (liveSquareDetailBean != null) {
                    showContentView();
                    fillViewData(liveSquareDetailBean);
                } else {
                    showDataEmpty();
                }
            }
        });

    }

    /**
     * 切换身份，重刷该页面
     */
    public void onEventMainThread(ApplySwitchRoleEvent event) {
        // A role switch reloads the page, and the theme scene follows the role: a student gets
        // "APP_ST_LS", anyone else "APP_C_LS". currentThemeType is assigned before
        // onThemeConfigureChanged so that its equality check passes. For example, a student
        // arriving while "APP_C_LS" is current switches to "APP_ST_LS" and reapplies that theme,
        // while a repeat event for the same role skips the theme work.
        LiveLog.d("ws", "LiveSquareFragment onEventMainThread: ");
        // 再次查询直播广场的数据
        mLiveSquareViewModel.getLiveSquareDetail(false);

        if (TDLiveApplyRouteManager.getInstance().isStudent()) {
            if (!"APP_ST_LS".equals(currentThemeType)) {
                currentThemeType = "APP_ST_LS";

                onThemeConfigureChanged("APP_ST_LS");
            }
        } else {
            if (!"APP_C_LS".equals(currentThemeType)) {
                currentThemeType = "APP_C_LS";
                onThemeConfigureChanged("APP_C_LS");
            }
        }


    }

    /**
     * 切换身份，重刷该页面
     */
    public void onEventMainThread(SwitchToApplyEvent event) {
        // Same reload as the role-switch handler above, with no theme change.
        LiveLog.d("ws", "LiveSquareFragment onEventMainThread: ");
        // 再次查询直播广场的数据
        mLiveSquareViewModel.getLiveSquareDetail(false);
    }


    /**
     * Reused list behind the ordering view; fillViewData clears and refills it on each fill.
     */
    private List<LiveSquareLiveCardBean> orderList;
    private String adCode;
    /**
     * Current theme, possibly null; every theme helper checks for null before reading it.
     */
    private LiveSquareThemeBean liveSquareTheme;

    /**
     * 回放布局
     */
    private void fillLiveBackData(LiveSquareDetailBean liveSquareDetailBean) {
        // An empty or null category list returns early and leaves the previous tabs and pages in
        // place. A single category hides the tab strip but still shows its page. With three
        // categories, three PageFragments are built, the offscreen limit becomes 3 so all stay
        // alive, and setting the adapter regenerates three tabs. Each tab then gets an inflated
        // main_top_item view, with tab 0 styled as selected.
        catBeans = liveSquareDetailBean.getLiveModeList();
        if (ListUtils.isEmpty(catBeans)) {
            return;
        }

        if (catBeans.size() <= 1) {
            cl_tab.setVisibility(View.GONE);
        } else {
            cl_tab.setVisibility(View.VISIBLE);
        }

        Log.d("ws", "fillLiveBackData: ");
        titles.clear();
        fragments.clear();

        for (int i = 0; i < catBeans.size(); i++) {
            titles.add(catBeans.get(i).getDesc());
            PageFragment pageFragment = PageFragment.newInstance(catBeans.get(i).getContentType());
            // Each page receives the theme at creation; later changes are posted as
            // EventLiveSquareTheme in onThemeConfigureChanged.
            pageFragment.setLiveSquareTheme(liveSquareTheme);
            fragments.add(pageFragment);
        }

        // The adapter is created once and given new lists on later fills.
        if (pagerAdapter == null) {
            pagerAdapter = new LivePageAdapter(getManager());
        }
        pagerAdapter.updateData(titles, fragments);
        vp.setOffscreenPageLimit(pagerAdapter.getCount());
        // This must come before the custom-view loop, because the linked tabLayout holds one tab
        // per page only after the adapter is set.
        vp.setAdapter(pagerAdapter);
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            //TabLayout 加载我们自定义的布局
            View v = LayoutInflater.from(getContext()).inflate(R.layout.main_top_item, null);
            TextView textView = v.findViewById(R.id.text1);
            //第一个tab 需要布局为选择
            textView.setText(titles.get(i));
            if (i == 0) {
                textView.getPaint().setFakeBoldText(true);
                applyPlayBackTabItemTextTheme(textView, true);
                applySelectedPlayBackTabItemBgTheme(v, true);
            } else {
                textView.getPaint().setFakeBoldText(false);
                applyPlayBackTabItemTextTheme(textView, false);
                applySelectedPlayBackTabItemBgTheme(v, false);
            }
            tabAt.setCustomView(v);
        }

        // 显示数据后主动回调回调一次
        if (tabLayout.getTabCount() > 0) {
            // Tab 0 is selected explicitly only after the custom views exist, since the initTab
            // listener skips tabs without one.
            tabLayout.getTabAt(0).select();
        }


    }

    /**
     * The left and right edge masks over the playback area take their images from the playback
     * config, or "" with the left_mask and right_mask mipmaps when there is no config.
     */
    private void updatePlayBackMaskTheme() {
        LiveSquareThemeBean.PlaybackThemeConfigDTO playbackThemeConfigDTO = liveSquareTheme == null ? null : liveSquareTheme.getPlaybackThemeConfig();
        plackBackThemeService.playBackMenuMaskFloatImg(getView(), R.id.play_back_iv_mask_left, playbackThemeConfigDTO == null ? "" : playbackThemeConfigDTO.getPlayBackMenuMaskFloatImgLeft(), R.mipmap.left_mask).setTheme(hostActivity);
        plackBackThemeService.playBackMenuMaskFloatImg(getView(), R.id.play_back_iv_mask_right, playbackThemeConfigDTO != null ? playbackThemeConfigDTO.getPlayBackMenuMaskFloatImgRight() : "", R.mipmap.right_mask).setTheme(hostActivity);
    }

    /**
     * Re-styles the existing tabs after a theme change according to their current selection,
     * skipping any null tab or custom view.
     */
    private void updatePlayBackTabItemTheme() {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt == null) {
                continue;
            }
            View customView = tabAt.getCustomView();
            if (customView == null) {
                continue;
            }
            TextView textView = customView.findViewById(R.id.text1);
            if (tabAt.isSelected()) {
                applyPlayBackTabItemTextTheme(textView, true);
                applySelectedPlayBackTabItemBgTheme(customView, true);
            } else {
                applyPlayBackTabItemTextTheme(textView, false);
                applySelectedPlayBackTabItemBgTheme(customView, false);
            }
        }
    }

    /**
     * A selected tab uses the selected title color with fallback color_ff6400; any other tab uses
     * the plain title color with fallback color_333333.
     */
    private void applyPlayBackTabItemTextTheme(View target, boolean selected) {
        LiveSquareThemeBean.PlaybackThemeConfigDTO playbackThemeConfigDTO = liveSquareTheme == null ? null : liveSquareTheme.getPlaybackThemeConfig();
        plackBackThemeService.playBackTabItemTextColor(target, selected ? (playbackThemeConfigDTO == null ? null : playbackThemeConfigDTO.getPlayBackMenuSelectedTitleColor())
                : (playbackThemeConfigDTO == null ? null : playbackThemeConfigDTO.getPlayBackMenuTitleColor()), selected ? R.color.color_ff6400 : R.color.color_333333).setTheme(hostActivity);
    }

    /**
     * Two passes style one tab view: first a stroke color, then a fill color. A selected tab takes
     * the theme border color and the square background color, falling back to the resolved
     * _80ff6400 and _0FFF6400 colors. An unselected tab gets "" or null with transparent. Unlike
     * the other theme calls, these fallbacks are color ints from ContextCompat.getColor or
     * Color.TRANSPARENT rather than resource ids.
     */
    private void applySelectedPlayBackTabItemBgTheme(View target, boolean selected) {
        LiveSquareThemeBean.PlaybackThemeConfigDTO playbackThemeConfigDTO = liveSquareTheme == null ? null : liveSquareTheme.getPlaybackThemeConfig();
        plackBackThemeService.playBackTabItemSelectedBorderColor(target, (selected) ? (playbackThemeConfigDTO == null ? null : playbackThemeConfigDTO.getPlayBackMenuSelectedBorderColor()) : (""), (selected) ? (ContextCompat.getColor(hostActivity, R.color._80ff6400)) : (Color.TRANSPARENT)).backgroundColorSetAdapter(new BackgroundColorSetAdapter() {
            @Override
            public void setBackgroundColor(View target, final int color) {
                Drawable bg = target.getBackground();

                // Edits the background drawable in place with a 0.5dp stroke. For a
                // StateListDrawable only its current state drawable changes, and only if it is a
                // GradientDrawable. Backgrounds of any other type are left alone, and invalidate
                // redraws the view.
                if (bg instanceof StateListDrawable) {
                    // 设置点击选中后颜色
                    StateListDrawable stateListDrawable = (StateListDrawable) bg;
                    if (stateListDrawable.getCurrent() instanceof GradientDrawable) {
                        GradientDrawable drawable = (GradientDrawable) stateListDrawable.getCurrent();
                        drawable.setStroke(SizeUtils.dp2px(0.5f), color);
                    }
                } else if (bg instanceof GradientDrawable) {
                    GradientDrawable drawable = (GradientDrawable) bg;
                    drawable.setStroke(SizeUtils.dp2px(0.5f), color);
                }
                target.invalidate();
            }
        }).setTheme(hostActivity);


        plackBackThemeService.playBackTabItemSelectedBgColor(target,
                (
                        selected
                ) ? (liveSquareTheme == null ? null : liveSquareTheme.getLiveSquareBgColor()) : (null),
                (
                        selected
                ) ? (ContextCompat.getColor(hostActivity, R.color._0FFF6400)) : (Color.TRANSPARENT)
        ).backgroundColorSetAdapter(new BackgroundColorSetAdapter() {

            @Override
            public void setBackgroundColor(View target, final int color) {
                Drawable bg = target.getBackground();

                // Same drawable handling as the border adapter above, but setColor changes the
                // fill instead of the stroke.
                if (bg instanceof StateListDrawable) {
                    // 设置点击选中后颜色
                    StateListDrawable stateListDrawable = (StateListDrawable) bg;
                    if (stateListDrawable.getCurrent() instanceof GradientDrawable) {
                        GradientDrawable drawable = (GradientDrawable) stateListDrawable.getCurrent();
                        drawable.setColor(color);
                    }
                } else if (bg instanceof GradientDrawable) {
                    GradientDrawable drawable = (GradientDrawable) bg;
                    drawable.setColor(color);
                }
                target.invalidate();
            }
        }).setTheme(hostActivity);
    }

    /**
     * The pager adapter uses this fragment's child fragment manager, as the square banner view does.
     */
    private FragmentManager getManager() {
        return getChildFragmentManager();
    }

    /**
     * Fills each section in page order from one bean. Every call re-requests the top ad, rebuilds
     * the topic ad view, and installs a new builder on the ordering view with loading, refreshing
     * and scrolling turned off; "show more" follows isMoreOrder. Null order cards leave orderList
     * empty rather than null.
     */
    private void fillViewData(LiveSquareDetailBean liveSquareDetailBean) {
        LiveLog.d("LiveSquareFragment", "fillViewData() called with: bean = [" + liveSquareDetailBean + "]");

        // 顶部广告
        initTopAdBanner(liveSquareDetailBean.getBannerAdCode());

        //  直播推广
        initSquareBannerView(liveSquareDetailBean);

        // 精彩话题（广告tab）
        // 初始化广告轮播
        adCode = liveSquareDetailBean.getAdCode();
        initBannerView(adCode);

        //  预约直播
        OrderingLiveViewBuilder orderingLiveViewBuilder = new OrderingLiveViewBuilder();
        orderingLiveViewBuilder.setCanLoadMore(false);
        orderingLiveViewBuilder.setCanRefresh(false);
        orderingLiveViewBuilder.setXRecyclerViewFooterNeedShow(false);
        orderingLiveViewBuilder.setShowMore(liveSquareDetailBean.isMoreOrder());
        orderingLiveViewBuilder.setCanScroll(false);
        orderingLiveView.setOrderViewBuilder(orderingLiveViewBuilder);
        orderList.clear();
        if (!ListUtils.isEmpty(liveSquareDetailBean.getOrderCards())) {
            orderList.addAll(liveSquareDetailBean.getOrderCards());
        }
        orderingLiveView.fillData(orderList, false, true);

        // 直播回放
        fillLiveBackData(liveSquareDetailBean);

    }

    /**
     * Visibility follows the load result: success shows the banner and failure hides it. A click
     * routes the ad's targetLink through TDLiveRouteUtil, and adShowDetail does nothing.
     */
    private void initTopAdBanner(String bannerAdCode) {
        BannerConfig config = new BannerConfig().setOPCode(bannerAdCode);
        mTopLpBannerAdView.setConfig(config);
        mTopLpBannerAdView.setBannerRadio(0);
        mTopLpBannerAdView.setLpBannerAdListener(new LPBannerAdView.LPBannerAdListener() {
            @Override
            public void adDidLoadSuccess(List<LPAdInfo> dataList) {
                // 有广告响应时显示控件
                mTopLpBannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void adDidLoadFailed(LPAdError error) {
                // 无广告响应时候，area控件的处理
                mTopLpBannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void adDidClick(LPAdInfo targetInfo) {
                // 根据 targetInfo 确定跳转业务
                TDLiveRouteUtil.routeJumpTo(hostActivity, targetInfo.targetLink);
            }

            @Override
            public void adShowDetail(LPAdInfo targetInfo) {

            }
        });
        mTopLpBannerAdView.refreshData();
    }

    /**
     * Null or empty top cards hide both the banner and its header. Otherwise the banner is shown
     * and filled, and its header appears, with the show-more control, only when isMoreLiving is
     * true.
     */
    private void initSquareBannerView(LiveSquareDetailBean liveSquareDetailBean) {
        if (liveSquareDetailBean.getTopCards() != null && liveSquareDetailBean.getTopCards().size() > 0) {
            mSquareBannerView.setVisibility(View.VISIBLE);
            if (liveSquareDetailBean.isMoreLiving()) {
                mLiveBannerTitleShowMoreView.setVisibility(View.VISIBLE);
                mLiveBannerTitleShowMoreView.setShowMoreView(true);
            } else {
                mLiveBannerTitleShowMoreView.setVisibility(View.GONE);
            }

            mSquareBannerView.fillViewData(liveSquareDetailBean.getTopCards());
        } else {
            mLiveBannerTitleShowMoreView.setVisibility(View.GONE);
            mSquareBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorStatusRetryCalled(View v, int status) {
        // Retry reloads with false, as the first load does.
        mLiveSquareViewModel.getLiveSquareDetail(false);
    }

    @Override
    public void onRefreshComplete(String errorMsg) {
        // A non-empty message is passed to the refresh header; null or "" completes the refresh
        // without one.
        if (TextUtils.isEmpty(errorMsg)) {
            mLptPullRefresh.refreshComplete();
        } else {
            mLptPullRefresh.refreshComplete(errorMsg);
        }
    }

    @Override
    public void showLoading() {
        mLiveStatusView.showLoadingView();
    }

    @Override
    public void dismissLoading() {
        mLiveStatusView.hideLoadingView();
    }

    public void showDataEmpty() {
        mLiveStatusView.showNoDataView();
    }

    @Override
    public void showNetError() {
        // A fixed toast is shown along with the network error view.
        LPToast.normal("当前网络不可用，请稍后再试");
        mLiveStatusView.showNetErrorView();
    }

    @Override
    public void showRequestError(String errorMsg) {
        // The toast appears only for a non-empty message, but the data error view is shown either
        // way.
        if (!TextUtils.isEmpty(errorMsg)) {
            LPToast.normal(errorMsg);
        }
        mLiveStatusView.showDataErrorView();
    }

    public void showContentView() {
        mLiveStatusView.showContentView();
    }

    @Override
    public void onThemeConfigureChanged(String sceneId) {
        // Cache updates for scenes other than currentThemeType are ignored. For a match, the theme
        // is reloaded from the cache, posted on the event bus as EventLiveSquareTheme and
        // reapplied to this page. The role-switch handler also calls this directly right after
        // changing the scene.
        if (sceneId.equals(currentThemeType)) {
            liveSquareTheme = LiveSquareThemeCacheManager.getInstance().getTheme(sceneId);

            EventBus.getDefault().post(new EventLiveSquareTheme(liveSquareTheme));

            updateSquareTheme();
        }
    }

    // onDestroy 的实际逻辑，由页面耗时统计切面包裹执行
    static final void onDestroyAroundBody(LiveSquareFragment fragment, JoinPoint point) {
        // The superclass teardown runs first; then the event bus registration from initData and
        // the theme-cache listener from initThemeService are removed.
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
        LiveSquareThemeCacheManager.getInstance().unregisterThemeConfigureChangeListener(fragment);
    }

    @Override
    public void onDestroy() {
        // Builds a join point for this call from the static part and hands the page-timing aspect
        // a closure whose argument array holds the fragment and that join point, in the order
        // onDestroyAroundBody takes them.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionDestroyV4(new LiveSquareFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * A static method cannot call super, so this instance bridge lets onDestroyAroundBody reach
     * the superclass onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Packs the arguments that initTitleBar reads back ("show_title_bar", "title_text") and
     * initThemeService reads back ("theme_type"). showTitleBar stays false unless the boolean
     * constructor is used, and an unset themeType goes into the bundle as null, which getTheme
     * then receives.
     */
    public static class Builder {

        boolean showTitleBar = false;

        String title;
        String themeType;

        public Builder() {
        }

        public Builder(boolean showTitleBar) {
            this.showTitleBar = showTitleBar;

        }

        public Builder setThemeType(String themeType) {
            this.themeType = themeType;
            return this;
        }

        public Fragment build() {
            LiveSquareFragment liveSquareFragment = new LiveSquareFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_title_bar", showTitleBar);
            bundle.putString("title_text", title);
            bundle.putString("theme_type", themeType);
            liveSquareFragment.setArguments(bundle);
            return liveSquareFragment;
        }
    }
}
