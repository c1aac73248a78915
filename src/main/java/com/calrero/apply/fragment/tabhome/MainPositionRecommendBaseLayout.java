/*
 * Shows one page of the home screen's recommended-position list: a pull-to-refresh frame around a
 * RecyclerView, a header of ad banners, a feed-ad layer and a floating ad taken from the parent
 * fragment. initView creates the presenter and registers for bus events, and init must come after
 * it, because init binds the child views, builds the default request and hooks the presenter into
 * scrolling. Every load goes through loadData, which stamps the gesture and the selected
 * expectation on the shared requestParam before asking the presenter. The presenter then answers
 * through the view callbacks (loadDataComplete, showEmpty, showNoNet, showError,
 * onRequestListComplete). Bus handlers react to applies, recommend toggles and job-detail paging,
 * and subclasses supply getIsReadScene and may override the show* hooks and ad codes.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.SearchResultActivity;
import com.calrero.apply.adapter.MainRecommendPositionAdapter;
import com.calrero.apply.event.ApplyEvent;
import com.calrero.apply.inter.presenter.MainPositionRecommendPresenter;
import com.calrero.apply.inter.view.IMainPositionRecommendView;
import com.calrero.apply.listener.MainUninterestedListener;
import com.calrero.apply.listener.ShowWorkDutyGuideListener;
import com.calrero.apply.manager.MainRecommendManager;
import com.calrero.apply.model.MainPositionStatusData;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.TabCompanyForm;
import com.calrero.apply.model.bean.JobWantDto;
import com.calrero.apply.model.bean.MainRecommendData;
import com.calrero.apply.model.bean.MainRecommendRefreshGestureBean;
import com.calrero.apply.net.param.MainPositionRecommendParam;
import com.calrero.apply.net.param.PositionFunctionParam;
import com.calrero.apply.net.result.JobWantLabelWindowCheckResult;
import com.calrero.apply.net.result.LiveAdCardsResult;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.util.MainPositionRecommendParamUtils;
import com.calrero.apply.util.SearchUtils;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.ApplyWorkDutyGuideView;
import com.calrero.apply.widget.StudentJinGangView;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.base.ad.JobLPADManager;
import com.calrero.base.ad.JobLPBannerAdView;
import com.calrero.base.ad.JobLPFloatAdView;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.PositionUninterestedFeedBackReasonBean;
import com.calrero.base.bean.ShowWorkDutyGuide;
import com.calrero.base.bean.ad.ADBaseBean;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.event.ExactRecommendEvent;
import com.calrero.base.event.RefreshMainSelectPage;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.interfaces.IFragmentLifeListener;
import com.calrero.base.interfaces.PositionUninterestedListener;
import com.calrero.base.manager.RecyclerMoveToManager;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.CircleImageView;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.base.widget.live.FavorLayout;
import com.calrero.swift.ad.base.feed.FeedAdRecyclerViewAdapter;
import com.calrero.swift.ad.base.view.banner.BannerAdView;
import com.calrero.swift.ad.base.view.banner.BannerConfig;
import com.calrero.swift.ad.base.view.banner.CusBannerAdView;
import com.calrero.swift.ad.base.view.banner.inter.CusLpBannerAdapterListener;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.bean.LPFeedAdInfo;
import com.calrero.swift.ad.lp.feed.LPFeedAdManager;
import com.calrero.swift.ad.lp.service.LPCusBannerAdService;
import com.calrero.swift.ad.lp.view.LPCusBannerAdView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页职位推荐布局
 */
public abstract class MainPositionRecommendBaseLayout extends BaseFrameLayout implements IMainPositionRecommendView,
        MainUninterestedListener,
        ShowWorkDutyGuideListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        IFragmentLifeListener,
        PositionUninterestedListener,
        IDefaultReloadListener, PtrHandler {

    /**
     * Supplies the host activity, the direct host fragment and the isFragmentAdd check.
     * getActivity dereferences it directly, so init must set it before anything asks for the
     * activity.
     */
    private IMainPositionRecommendFragmentProvider recommendFragmentProvider;
    /**
     * Null until init builds it in initData. toRefresh merges search conditions into it, and
     * loadData overwrites operateKind and selectedExpect on it before each request, so it carries
     * state from one request to the next.
     */
    private MainPositionRecommendParam requestParam;
    /* 主页面刷新view */
    private LPTenoPullToRefresh mPull;

    private RecyclerView mRecyclerView;

    /* 主页面适配器 */
    private MainRecommendPositionAdapter mAdapter;

    /**
     * Created in initView and also added as a scroll listener in initData. The callbacks read its
     * current gesture (refresh, up-pull) to decide how to finish a load.
     */
    private MainPositionRecommendPresenter mPresenter;

    /* header */
    private View mHeader;

    /* 向顶滑动辅助类 */
    private RecyclerMoveToManager mMoveTo;

    /**
     * The "no more" footer text. loadData and the status screens hide it, and it is shown 300 ms
     * after a load that ends with hasMore false.
     */
    private View tvFooter;

    /* 解决父控件竞争冲突问题，当按下Banner时，拦截父控件View的Touch事件 */
    private boolean mIntercept;

    /**
     * Makes the load-more listener attach only once, and only after the list has first been
     * scrolled away from the top.
     */
    private boolean hasRegisterLoadMoreListener;

    /**
     * Passed to the default parameter builder and to setSearchCondition. It must be set through
     * setStudentType or setS before init for the default request to use it.
     */
    private String studentType;
    /**
     * Loading placeholder, hidden for good on the first completed request.
     */
    private View mainFragmentLoading;

    /* 学生身份切换的控制变量 */
    private boolean mIsStudentSwithShow;
    private ConstraintLayout clStudentApplySwitch;

    /**
     * This page's index among the recommendation pages. It picks the job-want expectation sent for
     * non-students and, in the default hooks, turns on the header and the feed ad only for page 0.
     */
    private int position;

    public MainPositionRecommendBaseLayout(Context context) {
        this(context, null);
    }

    public MainPositionRecommendBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPositionRecommendBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout must provide the pull_parent, recycler_view and main_fragment_loading ids that
     * initChildView looks up.
     */
    @Override
    protected int onLayoutId() {
        return R.layout.apply_fragment_main_recommend_position;
    }

    /**
     * Provider and position are stored first because initChildView reads position for the adapter
     * builder and reaches the activity through the provider. initData runs last since it attaches
     * the presenter to the already-bound RecyclerView.
     */
    public void init(IMainPositionRecommendFragmentProvider fragmentProvider, int recommendType, int position) {
        recommendFragmentProvider = fragmentProvider;
        this.position = position;
        initChildView();
        initData(recommendType);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * Only creates the presenter and registers on the bus here. Child views are bound later by
     * init, so the presenter exists before anything calls into it.
     */
    @Override
    protected void initView() {
        initParam();
    }

    private void initParam() {
        // Paired with the unregister in onDestroy. Delivery reaches the onEventMainThread
        // overloads below.
        EventBus.getDefault().register(this);
        mPresenter = new MainPositionRecommendPresenter(getContext(), this);
        // getFeedAdCode is also used by initFeedAd, so overriding it changes both the presenter's
        // code and the feed-ad manager's code.
        mPresenter.setFeedAdCode(getFeedAdCode());
    }

    private void initChildView() {
        mPull = (LPTenoPullToRefresh) findViewById(R.id.pull_parent);
        mPull.useTenoAnimationHeader();
        // Makes this layout answer checkCanDoRefresh and onRefreshBegin for the pull frame.
        mPull.setPtrHandler(this);

        if (mPull.getHeaderView() != null)
            mPull.getHeaderView().setBackgroundResource(0);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The floating ad lives in the parent fragment. It is null when there is no parent
        // MainPositionFragment, and every later use checks for that.
        floatAd = getFloatAd();
        if (floatAd != null) {
            floatAd.setOpCode("lp_c_1117");
            floatAd.refreshData();
        }
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        // setCheckTenItem's condition reduces to "student, or page 0". A non-student on page 1
        // gets false, a student on any page gets true.
        mAdapter = new MainRecommendPositionAdapter.Builder().setFirstShorten(-dp2px(10)).setMainPageNum(0)
                .setCheckTenItem(UserInfoStore.isStudent() || (!UserInfoStore.isStudent() && position == 0))
                .setIsReadScene(getIsReadScene())
                .build();
        mAdapter.setIDefaultReloadListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setUninterestedListener(this);
        mAdapter.setJobUninterestedListener(this);
        mAdapter.setShowWorkDutyGuideListener(this);
        mAdapter.setPreLoadNumber(2);
        View footer = View.inflate(getContext(), R.layout.app_main_list_empty_footer, null);
        tvFooter = footer.findViewById(R.id.tv_footer);
        // The footer is added once here. Later only tvFooter's visibility changes, so the footer
        // count stays constant.
        mAdapter.addFooterView(footer);
        mainFragmentLoading = findViewById(R.id.main_fragment_loading);
        BaseUtils.loadImageWithRatioByWidth(mainFragmentLoading);
        mRecyclerView.setAdapter(mAdapter);
        mMoveTo = new RecyclerMoveToManager(mRecyclerView);
        // Feeds scroll state to the move-to-top helper. It works alongside the load-more listener
        // below.
        mRecyclerView.addOnScrollListener(mMoveTo.getToTopOnScrollListener());
        //如果可划动 就加载下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //可以向上滚动 加载下一页
                if (!hasRegisterLoadMoreListener && mRecyclerView.canScrollVertically(-1)) {
                    hasRegisterLoadMoreListener = true;
                    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            loadData(MainRecommendRefreshGestureBean.getUpPullRefreshGestureBean());
                        }
                    }, mRecyclerView);
                }
                Log.d("ws", "onScrollStateChanged: " + newState);
                if (floatAd != null) {
                    // The float ad slides in only when scrolling settles to idle, and slides out
                    // during drag or fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        floatAd.slideIn();
                    } else {
                        floatAd.slideOut();
                    }
                }
            }
        });

        // The header must be built before initAdView, and floatAd was fetched above, so the ad
        // listener attaches to the same instance.
        initFeedAd();
        initHeadBar();
        initAdView();
    }


    private void initFeedAd() {
        // With the default showFeedAd, only page 0 gets feed ads.
        if (!showFeedAd()) return;
        LPFeedAdManager lpFeedAdManager = LPFeedAdManager.initFeedAdManager(mRecyclerView, getFeedAdCode(), new LPFeedAdManager.LPFeedAdListener() {
            @Override
            public void adDidClick(LPFeedAdInfo adInfo) {
                if (adInfo != null) {
                    String targetLink = adInfo.targetLink;
                    if (!TextUtils.isEmpty(targetLink)
                            && (getActivity() != null)) {
                        // Clicks route through the scheme router only with a non-empty link and a
                        // live host activity.
                        SchemeUtils.routerManagerJumpTo(targetLink, getActivity());
                    }
                }
            }

            @Override
            public boolean canShowAd(LPFeedAdInfo adInfo) {
                // An ad shows only while isShowFeedAd holds and its slot fits before the last two
                // items. With 12 items, index 10 may show and index 11 may not.
                return isShowFeedAd && adInfo.index <= mAdapter.getItemCount() - 2;
            }

            @Override
            public void adDismiss(LPFeedAdInfo adInfo) {

            }

            @Override
            public void adDidLoadSuccess(List<LPFeedAdInfo> feedAdInfoList) {
                super.adDidLoadSuccess(feedAdInfoList);

            }
        }, 1);
        lpFeedAdManager.setShowDivider(false);
        lpFeedAdManager.setTopMargin(dp2px(2));
        lpFeedAdManager.setLeftMargin(dp2px(8));
        lpFeedAdManager.setRightMargin(dp2px(8));
        lpFeedAdManager.refreshData();
    }

    /**
     * Overridable ad code, read both by the presenter setup and by initFeedAd.
     */
    public String getFeedAdCode() {
        return "lp_c_1127";
    }

    /**
     * Last has-more flag from the server, true until a response says otherwise. It drives the
     * footer in onRequestListComplete and JobPageBean.status.
     */
    private boolean hasMore = true;

    /**
     * Cleared on a successful load and set by the empty, error and no-network paths through
     * updateBasePageState.
     */
    private boolean noData = false;

    /* 是否是学生展示学生切换布局 */
    private boolean isStudentSwithShowFromServer = false;

    /**
     * Set once the job-want label check returns a resource id.
     */
    boolean isShowCPItemFromServer = false;

    private JobLPFloatAdView floatAd;

    /**
     * Starts at 10 and is replaced by each response's page size. uninterested compares against it
     * when recomputing the feed-ad flag.
     */
    private int pageSize = 10;

    /**
     * 其他地方触发刷新的类型
     */
    private String onRefreshBeginType = "DOWN";

    /**
     * A refresh type waiting for this page to become visible. checkDelayRefresh runs it and clears
     * it.
     */
    private String isDelayRefresh = "";

    private void initData(int recommendType) {
        requestParam = MainPositionRecommendParamUtils.getDefaultParam(studentType, recommendType);
        // Lets the presenter observe scrolling of the bound list.
        mRecyclerView.addOnScrollListener(mPresenter);
        // Only true here if setStudentType was called with the student stream before init.
        if (mIsStudentSwithShow) {
            mPresenter.loadAndSave();
        }
    }

    /**
     * Returns an empty string if asked before the presenter exists.
     */
    public String getAsFrom() {
        if (mPresenter != null) {
            return mPresenter.getASFromType();
        }
        return "";
    }

    private JobWantDto getJobWantDto() {
        // Uses this page's index to pick an entry from the manager's valid expectations, so the
        // list needs an entry at that index.
        return (JobWantDto) MainRecommendManager.getInstance().getValidExpects().get(position);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only at the very top of the list, with no banner drag in progress
        // (mIntercept) and the parent's bar fully expanded. For example, a bar offset of -40
        // blocks it even at the top.
        return !mRecyclerView.canScrollVertically(-1) && !mIntercept && getBarLayoutOffset() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Which gesture is sent depends on onRefreshBeginType, set beforehand by toRefresh or
        // scrollToTop.
        loadDataForRefreshBeginType();
    }

    @Override
    public void loadDataComplete(MainRecommendData infoData) {
        // Results that arrive after the host activity is gone are dropped.
        if (getActivity() == null) return;
        mAdapter.setASFrom(mPresenter.getASFromType());
        noData = false;
        // Only refresh-style loads re-check the career label window.
        if (mPresenter.isRefreshGesture()) {
            initCareerPreferenceLabelView();
        }
        // Down and switch loads close the pull header, with the server's update-count text when
        // one is given. Up-pull loads end the load-more state instead.
        if (!mPresenter.isUpPullGesture()) {
            if (!TextUtils.isEmpty(infoData.getUpdateNumShow())) {
                mPull.refreshComplete(infoData.getUpdateNumShow());
            } else {
                mPull.refreshComplete();
            }
        } else {
            mAdapter.loadMoreEnd(true);
        }

        // The whole list is replaced even after an up-pull, so the data from the presenter must
        // already hold every loaded item.
        mAdapter.setNewData(infoData.getData());

        if (infoData.getHasMore() != null) {
            hasMore = infoData.getHasMore();
        }
        // pageSize is assigned inside the argument list, so the field is updated and then passed.
        // For 10 positions, no others and page size 10, feed ads turn on. For 8 positions, or any
        // other-position count, they turn off.
        setShowFeedAd(infoData.getPositionCount(), infoData.getOtherPositionCount() > 0, pageSize = infoData.getPageSize());

        if (!UserInfoStore.isStudent() && liveBanner != null) {
            liveBanner.refreshData();
        }
        //上拉加载不滚动到顶部
        if (!mPresenter.isUpPullGesture() && mRecyclerView != null)
            mRecyclerView.smoothScrollToPosition(0);
    }

    private boolean isShowFeedAd;

    private void setShowFeedAd(int positionSize, boolean haveOther, int pageSize) {
        // Feed ads need a full page of ordinary positions and no extra positions.
        isShowFeedAd = !haveOther && positionSize >= pageSize;
    }

    private void updateBasePageState() {
        noData = true;
    }

    /**
     * Replaces the list with a single status item of type 1 and hides the footer, so nothing else
     * from the old list remains.
     */
    @Override
    public void showNoNet() {
        updateBasePageState();
        mPull.refreshComplete();

        List<Position> positions = new ArrayList<>();
        positions.add(new MainPositionStatusData(1));
        mAdapter.setNewData(positions);
        tvFooter.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty(String message) {
        updateBasePageState();
        // If the hosting fragment is not added, only load-more is ended. The pull header and list
        // are left as they are.
        if (!recommendFragmentProvider.isFragmentAdd()) {
            mAdapter.loadMoreEnd(true);
            return;
        }

        if (!TextUtils.isEmpty(message)) {
            mPull.refreshComplete(message);
        } else {
            mPull.refreshComplete();
        }

        List<Position> positions = new ArrayList<>();
        MainPositionStatusData positionStatusData = new MainPositionStatusData(0);
        if (mPresenter == null) return;
        // The status button then goes to onNoDataReload. It opens search when recommendation is
        // allowed, and notification settings when it has been turned off.
        if (mPresenter.isAllowRecommend()) {
            positionStatusData.setShowButton(true);
            positionStatusData.setHint(getString(R.string.first_no_position));
            positionStatusData.setButton(getString(R.string.first_search_position));
        } else {
            positionStatusData.setHint("您已关闭了职位推荐功能，找不到适合您的职位啦");
            positionStatusData.setButton("去开启");
            positionStatusData.setShowButton(true);
        }
        positions.add(positionStatusData);
        mAdapter.setNewData(positions);
        tvFooter.setVisibility(View.GONE);
        mAdapter.loadMoreEnd(true);
    }

    /**
     * Uses the same status item as an empty list with recommendation allowed, but without the
     * fragment-added check.
     */
    @Override
    public void showError() {
        updateBasePageState();
        mPull.refreshComplete();

        List<Position> positions = new ArrayList<>();
        MainPositionStatusData positionStatusData = new MainPositionStatusData(0);
        positionStatusData.setShowButton(true);
        positionStatusData.setHint(getString(R.string.first_no_position));
        positionStatusData.setButton(getString(R.string.first_search_position));
        positions.add(positionStatusData);
        mAdapter.setNewData(positions);
        mAdapter.loadMoreEnd(true);
    }

    /**
     * Returns the adapter's own list, so callers that mutate it change what the adapter shows.
     */
    @Override
    public List<Position> getAdapterData() {
        return mAdapter.getData();
    }

    @Override
    public void onRequestListComplete() {
        if (mainFragmentLoading != null) {
            mainFragmentLoading.setVisibility(GONE);
        }
        mAdapter.loadMoreComplete();
        // The footer shows only once the server reports no more data. The 300 ms delay lets the
        // load-more end state settle first.
        if (hasMore) {
            tvFooter.setVisibility(View.GONE);
        } else {
            mAdapter.loadMoreEnd(true);
            tvFooter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvFooter.setVisibility(View.VISIBLE);
                }
            }, 300);
        }
    }

    @Override
    public void onRequestErrorComplete() {
        mPull.refreshComplete();
    }

    /**
     * Showing the live banner hides the centre banner, and the live banner becomes visible only
     * while recommendation is allowed. Hiding it only reconfigures the centre banner, when that is
     * enabled, without changing its visibility. The return value is the argument, for the caller's
     * chaining.
     */
    private boolean setLiveBannerVisibility(boolean visible) {
        if (visible) {
            if (mPresenter.isAllowRecommend()) {
                liveBanner.setVisibility(View.VISIBLE);
            }
            centerBanner.setVisibility(View.GONE);
        } else {
            liveBanner.setVisibility(View.GONE);
        }
        if (!visible && showCentralBanner()) {
            BannerConfig bannerConfig = new BannerConfig();
            bannerConfig.setOPCode("lp_c_2206");
            centerBanner.setConfig(bannerConfig);
        }
        return visible;
    }

    /**
     * Cards currently bound to the live banner. setViewMessage reads its size for page widths and
     * margins, and it is rebuilt on every ad callback.
     */
    private final List<LiveAdCardsResult.LiveAdCardDto> cardDtos = new ArrayList<>();

    @Override
    public void showLiveAdCards(List<LiveAdCardsResult.LiveAdCardDto> datas) {
        // With no cards, the live banner is hidden, and pages that enable the live banner stop
        // here.
        if (!setLiveBannerVisibility(!ListUtils.isEmpty(datas))) {
            if (showLiveBanner()) {
                return;
            }
        }
        initBanner();
        LPCusBannerAdView lpLiveCusBannerAdView = new LPCusBannerAdView(getContext());
        // The extra ad request uses one op code for a single card and another for several.
        if (datas.size() == 1) {
            lpLiveCusBannerAdView.setOpCode("lp_c_20210524");
        } else {
            lpLiveCusBannerAdView.setOpCode("lp_c_20210525");
        }
        lpLiveCusBannerAdView.setCallBackAdListener(new LPCusBannerAdService.CallBackAdMessage() {
            @Override
            public void notifyDataSuccess(List<LPAdInfo> data) {
                cardDtos.clear();
                cardDtos.addAll(datas);
                // On success with at least one ad, a locally built resume card is put first,
                // linking to the first ad's target. On failure, only the server's cards are shown.
                if (!ListUtils.isEmpty(data)) {
                    LiveAdCardsResult.LiveAdCardDto resumeDto = new LiveAdCardsResult.LiveAdCardDto();
                    resumeDto.link = data.get(0).targetLink;
                    resumeDto.title = "不被淘汰，入职涨薪";
                    resumeDto.infoIcon = LiveAdCardsResult.LIVE_RESUME_AD;
                    resumeDto.label = "优化简历";
                    resumeDto.button = "立即优化";
                    // Stores a drawable resource id as text. setViewMessage parses it back with
                    // Integer.parseInt for LIVE_RESUME_AD cards.
                    resumeDto.labelIcon = "" + R.drawable.apply_icon_living_v1;
                    cardDtos.add(0, resumeDto);
                }
                liveBanner.setLpBannerData(cardDtos);
            }

            @Override
            public void notifyDataFailed(String errCode, String message) {
                cardDtos.clear();
                cardDtos.addAll(datas);
                liveBanner.setLpBannerData(cardDtos);
            }
        });
        lpLiveCusBannerAdView.refreshData();
    }

    // 给外部用
    public void toRefresh(PositionFunctionParam param) {
        MainPositionRecommendParamUtils.setSearchCondition(param, requestParam, studentType);
        if (MainRecommendManager.getInstance().useUpIntentForRefresh()) {
            updateRefreshBeginType();
            mPull.autoRefresh();
        } else if (MainRecommendManager.getInstance().useUpIntentForRefreshNoAnimation()) {
            updateRefreshBeginType();
            loadDataForRefreshBeginType();
        } else if (!mPresenter.isSameRequest(requestParam)) {
            updateRefreshBeginType();
            mPull.autoRefresh();
        }
    }

    /**
     * 排序自动下拉刷新
     */
    private void updateRefreshBeginType() {
        // On page 0, sort type 26 together with the manager's login flag chooses the LOGIN type.
        // Every other case, including every page after 0, chooses SWITCH_DOWN.
        if (position == 0) {
            if (MainRecommendManager.getInstance().getSortType() == 26 && MainRecommendManager.getInstance().isLoginGesture()) {
                onRefreshBeginType = "LOGIN";
            } else {
                onRefreshBeginType = "SWITCH_DOWN";
            }
            return;
        }
        onRefreshBeginType = "SWITCH_DOWN";
    }

    /**
     * Returns 0 before the adapter exists.
     */
    public int getListHeadCount() {
        if (mAdapter == null) return 0;
        return mAdapter.getHeaderLayoutCount();
    }

    @Override
    public int getListFooterCount() {
        if (mAdapter == null) return 0;
        return mAdapter.getFooterLayoutCount();
    }

    @Override
    public void showJobWantLabelWindowCheck(JobWantLabelWindowCheckResult result) {
        // A job-want check counts only when it carries a non-empty encrypted resource id. The
        // banner margins are then recomputed.
        if (result != null && result.data != null && !TextUtils.isEmpty(result.data.encryResId)) {
            isShowCPItemFromServer = true;
            initBanner();
        }
    }

    /**
     * The type is stored before autoRefresh so that, when the refresh begins through
     * onRefreshBegin, the requested gesture is used.
     */
    public void scrollToTop(String onRefreshBeginType) {
        if (mRecyclerView != null)
            mRecyclerView.smoothScrollToPosition(0);
        if (mPull != null) {
            this.onRefreshBeginType = onRefreshBeginType;
            mPull.autoRefresh();
        }
    }

    /**
     * Reload is delegated by posting an event rather than reloading this layout.
     */
    @Override
    public void onNoNetReload(View v) {
        EventBus.getDefault().post(new ReloadMainPositionChildFragment());
    }

    @Override
    public void onNoDataReload(View v) {
        // Guarded against double taps and a missing host or presenter.
        if (Utils.isFastClick()) return;
        if (getActivity() == null) return;
        if (mPresenter == null) return;
        if (mPresenter.isAllowRecommend()) {
            TDAnalyticsUtils.addLogRequest("C000010025");
            SearchResultActivity.startActivity(getActivity());
        } else {
            SchemeUtils.startSettingNotificationActivity();
        }
    }

    @Override
    public void onErrorReload(View v) {
        EventBus.getDefault().post(new ReloadMainPositionChildFragment());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Clicks on status items, on negative positions or during fast repeats do nothing. Company
     * cards open the company page, and job cards open the paged job detail list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View rootView, int position) {
        if (Utils.isFastClick()) {
            return;
        }
        if (position < 0) {
            return;
        }
        if (getActivity() == null) return;
        // Feed ads inserted into the list shift positions, so the ad offset for the clicked view
        // is removed to get the adapter index.
        int adapterPos = position - LPFeedAdManager.getPositionOffset(rootView);
        Position p = mAdapter.getItem(adapterPos);
        if (p == null || p instanceof MainPositionStatusData) return;
        if (p instanceof TabCompanyForm) {
            TabCompanyForm company = (TabCompanyForm) p;
            SchemeUtils.startCompanyHomePageActivity(company.compId, null);
        } else {
            String asFrom = mPresenter.getASFromType();
            // Both listeners look up the job id in the presenter's suitable list and take the
            // first match. They return recIndex or 0, and the ck/head id pair or null, when no
            // item matches.
            JobPageBean jobPageBean = new JobPageBean(new JobPageBean.JobInfoListener() {
                @Override
                public int getIndex(long jobId, int position) {
                    for (Position pitem : mPresenter.getSuitableList()) {
                        if (pitem != null) {
                            if (pitem.job_id == jobId) {
                                return pitem.recIndex;
                            }
                        }
                    }
                    return 0;
                }

                @Override
                public int getCurPage(int position) {
                    return 0;
                }
            }, new JobPageBean.JobInfoCKHeadIDListener() {
                @Override
                public Pair<String, String> getCKHeadID(long jobId) {
                    for (Position pitem : mPresenter.getSuitableList()) {
                        if (pitem != null) {
                            if (pitem.job_id == jobId) {
                                return new Pair<>(pitem.ckId, pitem.headId);
                            }
                        }
                    }
                    return null;
                }
            });
            jobPageBean.jobs = mPresenter.getSuitableList().getStandardJobList();
            jobPageBean.jobId = p.job_id;
            jobPageBean.jobKind = p.job_kind;
            jobPageBean.referer = "JOB_RECOMMEND";
            jobPageBean.status = hasMore ? 1 : 0;
            jobPageBean.sfrom = p.sfrom;
            jobPageBean.head_id = p.headId;
            jobPageBean.ck_id = p.ckId;
            jobPageBean.cur_page = 0;
            jobPageBean.page_size = 300;
            jobPageBean.as_from = asFrom;
            jobPageBean.need_count = true;
            jobPageBean.from_main_recommend = true;
            jobPageBean.isReadScene = getIsReadScene();
            // The stored key is kept so later BaseEvents about paging and scrolling can be matched
            // to this page.
            jobsRequestKey = JobsModel.put(jobPageBean);
            SchemeUtils.startJobDetailListActivity(jobsRequestKey);
            // Marks the job as viewed and redraws so the item's read state shows when the user
            // returns.
            LPUtilities.setPositionStatus(ApplyApplication.getAppContext(), p.job_id);
            // 通知刷新
            mAdapter.notifyDataSetChanged();
            SearchUtils.setToRecommendQueryRealtime(true);
        }
    }

    private String jobsRequestKey;

    private JobLPBannerAdView topBanner;

    public String getTopBannerCode() {
        return "lp_c_678";
    }

    /**
     * Overridable ratio passed to the top banner's configuration.
     */
    public float getAspectRatio() {
        return 3.8F;
    }


    /**
     * Removes by raw data index. When nothing is left, it puts in a status item with only the
     * search button. Example: page size 10 with 10 items, one removed, leaves 9, so feed ads turn
     * off.
     */
    @Override
    public void uninterested(NameCodeBean bean, int position, long id, String title) {
        if (!ListUtils.isEmpty(mAdapter.getData()) && mAdapter.getData().size() > position) {
            mAdapter.getData().remove(position);
            if (ListUtils.isEmpty(mAdapter.getData())) {
                List<Position> positions = new ArrayList<>();
                MainPositionStatusData statusData = new MainPositionStatusData(0);
                statusData.setButton(getString(R.string.first_search_position));
                statusData.setShowButton(true);
                positions.add(statusData);
                mAdapter.setNewData(positions);
                tvFooter.setVisibility(View.GONE);
            }
            setShowFeedAd(mAdapter.getData().size(), mAdapter.hasRecommendCompany(), pageSize);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The removed job's id, kind, reason code and index go to the presenter as negative feedback.
     * Only when the list becomes empty are both caches cleared and a fresh down-pull load started.
     */
    @Override
    public void onPositionUninterested(PositionUninterestedFeedBackReasonBean bean, int position) {
        if (!ListUtils.isEmpty(mAdapter.getData()) && mAdapter.getData().size() > position) {
            Position remove = mAdapter.getData().remove(position);
            if (remove != null) {
                mPresenter.positionNegativeFeedback(remove.job_id, remove.job_kind,
                        bean.getCode(), position);
            }
            if (ListUtils.isEmpty(mAdapter.getData())) {
                mPresenter.clearMemoryCacheList();
                mPresenter.clearFileCacheList();
                loadData(MainRecommendRefreshGestureBean.getDownPullRefreshGestureBean());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same removal and feedback as onPositionUninterested, but a refresh always follows. The
     * caches are cleared only if the list became empty.
     */
    @Override
    public void onPositionKindUninterested(PositionUninterestedFeedBackReasonBean bean, int position) {
        if (!ListUtils.isEmpty(mAdapter.getData()) && mAdapter.getData().size() > position) {
            Position remove = mAdapter.getData().remove(position);
            if (remove != null) {
                mPresenter.positionNegativeFeedback(remove.job_id, remove.job_kind,
                        bean.getCode(), position);
            }
            if (ListUtils.isEmpty(mAdapter.getData())) {
                mPresenter.clearMemoryCacheList();
                mPresenter.clearFileCacheList();
            }
            mPull.autoRefresh();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes without sending feedback and always refreshes. The caches are cleared only if the
     * list became empty.
     */
    @Override
    public void onPositionShield(int position) {
        if (!ListUtils.isEmpty(mAdapter.getData()) && mAdapter.getData().size() > position) {
            mAdapter.getData().remove(position);
            if (ListUtils.isEmpty(mAdapter.getData())) {
                mPresenter.clearMemoryCacheList();
                mPresenter.clearFileCacheList();
            }
            mPull.autoRefresh();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Balances the registration made in initParam.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: after scrollToTop("SWITCH_DOWN") the switch gesture is sent. The reset to "DOWN"
     * makes the next manual pull a normal down-pull.
     */
    private void loadDataForRefreshBeginType() {
        if (BaseUtils.equals(onRefreshBeginType, "SWITCH_DOWN")) {
            loadData(MainRecommendRefreshGestureBean.getSwitchRefreshGestureBean());
        } else if (BaseUtils.equals(onRefreshBeginType, "LOGIN")) {
            loadData(MainRecommendRefreshGestureBean.getAutoRefreshGestureBean());
        } else {
            loadData(MainRecommendRefreshGestureBean.getDownPullRefreshGestureBean());
        }
        onRefreshBeginType = "DOWN";
    }

    public void onEventMainThread(ExactRecommendEvent event) {
        // Acts for non-students in either direction, but for students only when recommendation is
        // turned off.
        if (!UserInfoStore.isStudent() || !event.isAllowRecommend()) {
            mPresenter.isFirst = false;
            mPresenter.setAllowRecommend(event.isAllowRecommend());
            loadData(MainRecommendRefreshGestureBean.getSwitchRefreshGestureBean());
            if (event.isAllowRecommend()) {
                reloadAd();
            } else {
                hideAllAd();
            }
        }
    }

    public void onEventMainThread(RefreshMainSelectPage event) {
        // Only the currently selected page records the deferred refresh. It runs on the next
        // resume or unhide.
        if (position == MainRecommendManager.getInstance().getPageSelectedPosition()) {
            isDelayRefresh = "SWITCH_DOWN";
        }
    }

    private void reloadAd() {
        if (topBanner != null) {
            topBanner.refreshData();
        }
        if (floatAd != null) {
            floatAd.refreshData();
        }
        // For students, the live banner is hidden and the jin-gang row is created on first use or
        // refreshed afterwards.
        if (UserInfoStore.isStudent() && liveBanner != null) {
            setLiveBannerVisibility(false);
            if (studentJinGangBanner == null) {
                initStudentJinGangView();
            } else {
                studentJinGangBanner.refreshData();
            }
        }
    }

    private void hideAllAd() {
        // liveBanner is assigned last in initHeadBar, so when it is non-null the other header
        // views have been bound too.
        if (liveBanner != null) {
            topBanner.setVisibility(GONE);
            centerBanner.setVisibility(GONE);
            liveBanner.setVisibility(GONE);
            studentJinGang.setVisibility(GONE);
        }
        if (floatAd != null) {
            floatAd.setVisibility(GONE);
        }
    }


    public void onEventMainThread(ApplyEvent event) {
        List<Position> selectedList = mAdapter.getData();
        if (ListUtils.isEmpty(selectedList)) return;
        for (Position pos : selectedList) {
            // Only the first item matching both job id and kind gets the applied tag.
            if (pos != null && pos.job_id == event.mJobId && BaseUtils.equals(pos.job_kind, event.jobKind)) {
                pos.localTag = Utils.getAppliedTag();
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void checkDelayRefresh() {
        if (!TextUtils.isEmpty(isDelayRefresh)) {
            // Reuses scrollToTop so the deferred refresh scrolls up and animates like a normal
            // one.
            scrollToTop(isDelayRefresh);
            isDelayRefresh = "";
        }
    }

    @Override
    public void onResume() {
        startBanner();
        checkDelayRefresh();
    }

    @Override
    public void onPause() {
        stopBanner();
    }

    private void addHeader() {
        // The header is always added when inflated, but it stays invisible on pages without one.
        // This keeps the header count at one, which the "+1" scroll offsets in the BaseEvent
        // handler rely on.
        if (mHeader == null && getContext() != null) {
            mHeader = View.inflate(getContext(), R.layout.app_fragment_main_recommend_position_header, null);
            mHeader.setVisibility(isAddHeader() ? VISIBLE : INVISIBLE);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(mHeader);
        }
    }

    private JobLPBannerAdView centerBanner;
    private LPCusBannerAdView liveBanner;
    private LinearLayout studentJinGang;
    private LPCusBannerAdView studentJinGangBanner;

    private void initHeadBar() {
        addHeader();
        if (mHeader == null) return;
        // Pages without a header return here, leaving every banner field null. The null checks in
        // initBanner, hideAllAd and the start/stop methods rely on that.
        if (!isAddHeader()) return;
        topBanner = mHeader.findViewById(R.id.top_ad);
        initTopBannerView(topBanner);

        // studentJinGang must be bound before initStudentJinGangView, which fills it.
        studentJinGang = mHeader.findViewById(R.id.student_jin_gang);
        initStudentJinGangView();

        centerBanner = mHeader.findViewById(R.id.center_ad);
        initCentralBannerView(centerBanner);

        liveBanner = mHeader.findViewById(R.id.live_ad);
        initLiveBannerView();

        clStudentApplySwitch = mHeader.findViewById(R.id.student_apply_role_switch);
        // The switch row shows only when the local flag, student status and the server flag all
        // hold.
        clStudentApplySwitch.setVisibility(mIsStudentSwithShow && UserInfoStore.isStudent() &&
                isStudentSwithShowFromServer ?
                        View.VISIBLE : View.GONE);
        initClStudentSwitch();
    }

    private void initClStudentSwitch() {
        TextView tvHint = mHeader.findViewById(R.id.tv_student_hint);
        String hint = "是否已毕业？\n切换职场人版，更多社招职位";
        // Highlights the matching substring of the hint in the given colour.
        tvHint.setText(SpannableStringUtils.getHighLightText(getContext(), hint,
                "职场人版", "#FF6400"));

        TextView switchButton = mHeader.findViewById(R.id.student_switch_btn);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRightEnter();
            }
        });
    }

    private void doRightEnter() {
        // The switch button acts only for students.
        if (UserInfoStore.isStudent()) {
            doChangeStudent();
        }
    }

    private void doChangeStudent() {
        SchemeUtils.startIdentityChangeActivity(getActivity());
    }

    /**
     * Does nothing until all five header views are bound. The top banner's bottom margin is 0
     * above a visible centre banner, 3dp above a visible live banner, and 10dp otherwise. The
     * jin-gang row gets 3dp or 10dp depending on the live banner, and any exception is swallowed.
     */
    private synchronized void initBanner() {
        try {
            if (topBanner == null || studentJinGang == null || centerBanner == null
                    || liveBanner == null || clStudentApplySwitch == null)
                return;
            if (topBanner.getVisibility() == View.VISIBLE) {
                if (centerBanner.getVisibility() == View.VISIBLE) {
                    setViewBottomMargin(topBanner, 0);
                } else if (liveBanner.getVisibility() == View.VISIBLE) {
                    setViewBottomMargin(topBanner, dp2px(3));
                } else {
                    setViewBottomMargin(topBanner, dp2px(10));
                }
            }
            if (studentJinGang.getVisibility() == View.VISIBLE) {
                if (liveBanner.getVisibility() == View.VISIBLE) {
                    setViewBottomMargin(studentJinGang, dp2px(3));
                } else {
                    setViewBottomMargin(studentJinGang, dp2px(10));
                }
            }
        } catch (Exception e) {
        }
    }

    private void setViewBottomMargin(View view, int value) {
        // The view's layout params must be MarginLayoutParams or the cast fails.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = value;
        view.setLayoutParams(layoutParams);
    }

    private void initTopBannerView(JobLPBannerAdView banner) {
        // A disabled top banner is hidden and the neighbouring margins are recomputed straight
        // away.
        if (!showTopBanner()) {
            banner.setVisibility(View.GONE);
            initBanner();
            return;
        }
        BannerConfig bannerConfig = new BannerConfig();
        bannerConfig.setOPCode(getTopBannerCode());
        bannerConfig.setAspectRatio(getAspectRatio());
        banner.setConfig(bannerConfig);
        // While the banner is touched, mIntercept blocks pull-to-refresh in checkCanDoRefresh, so
        // a horizontal banner swipe does not start a refresh.
        banner.setDispatchTouchListener(new BannerAdView.DispatchTouchListener() {
            @Override
            public void onTouch() {
                mIntercept = true;
            }

            @Override
            public void onCancel() {
                mIntercept = false;
            }
        });

        JobLPADManager.setLPBannerAdView(getActivity(), banner, new JobLPBannerAdView.JobLpBannerAdListener() {
            @Override
            public void adDidLoadSuccess(JobLPBannerAdView adView, List<LPAdInfo> data) {
                super.adDidLoadSuccess(adView, data);
                // Even after loading, the banner is hidden when recommendation is off or the page
                // disables it.
                if (!mPresenter.isAllowRecommend() || !showTopBanner()) {
                    banner.setVisibility(View.GONE);
                }
                initBanner();
            }
        });
        banner.setBannerRadio(dp2px(12));
    }

    private void initStudentJinGangView() {
        // With the default showStudentJinGangView returning false, the row is always hidden unless
        // a subclass enables it.
        if (mPresenter.isAllowRecommend() && showStudentJinGangView()) {
            studentJinGangBanner = new LPCusBannerAdView(getContext());
            studentJinGangBanner.setOpCode("lp_c_60022");
            studentJinGangBanner.setCallBackAdListener(new LPCusBannerAdService.CallBackAdMessage() {
                @Override
                public void notifyDataSuccess(List<LPAdInfo> lpAdInfos) {
                    if (!ListUtils.isEmpty(lpAdInfos)) {
                        studentJinGang.removeAllViews();
                        for (int i = 0; i < lpAdInfos.size(); i++) {
                            LPAdInfo adInfo = lpAdInfos.get(i);
                            if (adInfo == null) continue;
                            StudentJinGangView view = new StudentJinGangView(getContext());
                            view.setImageInfo(adInfo.targetLink, adInfo.resUrl);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1;
                            // Gravity by index: with three ads, index 0 gets LEFT, index 1 gets
                            // RIGHT and index 2 keeps the default. A single ad gets LEFT.
                            if (i == 0) {
                                params.gravity = Gravity.LEFT;
                            } else if (i != lpAdInfos.size() - 1) {
                                params.gravity = Gravity.RIGHT;
                            }
                            view.setLayoutParams(params);
                            studentJinGang.addView(view);

                            Map<String, String> data = new HashMap<>();
                            // Tags each view with its index for click tracking.
                            data.put("click_text", "" + i);
                            AutoTlogHelper.setClickDataInfo(view, data);

                            // The row becomes visible once at least one non-null ad has produced a
                            // view.
                            studentJinGang.setVisibility(View.VISIBLE);
                        }
                        initBanner();
                    }
                }

                @Override
                public void notifyDataFailed(String errCode, String message) {
                }
            });
            studentJinGangBanner.refreshData();
        } else {
            studentJinGang.setVisibility(View.GONE);
            initBanner();
        }
    }

    private void initCentralBannerView(JobLPBannerAdView banner) {
        JobLPADManager.setLPBannerAdView(getActivity(), banner, new JobLPBannerAdView.JobLpBannerAdListener() {
            @Override
            public void adDidLoadSuccess(JobLPBannerAdView adView, List<LPAdInfo> data) {
                super.adDidLoadSuccess(adView, data);
                // Hidden after loading when recommendation is off or the page disables the centre
                // banner.
                if (!mPresenter.isAllowRecommend() || !showCentralBanner()) {
                    banner.setVisibility(View.GONE);
                }
                initBanner();
            }
        });
    }

    private void initLiveBannerView() {
        // The touch listener uses mIntercept the same way as the top banner.
        if (showLiveBanner()) {
            liveBanner.setDispatchTouchListener(new CusBannerAdView.DispatchTouchListener() {
                @Override
                public void onTouch() {
                    mIntercept = true;
                }

                @Override
                public void onCancel() {
                    mIntercept = false;
                }
            });
            liveBanner.setCallBackAdListener(new LPCusBannerAdService.CallBackAdMessage() {

                @Override
                public void notifyDataSuccess(List<LPAdInfo> data) {
                    try {
                        List<String> oriList = new ArrayList<>();
                        // Only non-empty schemes are forwarded. The presenter's live-card result
                        // comes back through showLiveAdCards.
                        if (!ListUtils.isEmpty(data) && mPresenter != null) {
                            for (LPAdInfo adInfo : data) {
                                if (!TextUtils.isEmpty(adInfo.scheme)) {
                                    oriList.add(adInfo.scheme);
                                }
                            }
                        }
                        mPresenter.getLiveAdCards(oriList);
                    } catch (Exception e) {
                        setLiveBannerVisibility(false);
                        e.printStackTrace();
                    }
                    initBanner();
                }

                @Override
                public void notifyDataFailed(String errCode, String message) {
                    // A failed ad load hides the live banner and falls back to the centre banner
                    // configuration.
                    setLiveBannerVisibility(false);
                }
            });
            liveBanner.setCusLpBannerAdapterListener(new CusLpBannerAdapterListener<LiveAdCardsResult.LiveAdCardDto>() {
                @Override
                public int onContentLayoutId() {
                    return R.layout.apply_live_ad;
                }

                @Override
                public void setViewMessage(int itemIndex, View itemView, LiveAdCardsResult.LiveAdCardDto liveAdCardDto) {
                    if (liveAdCardDto != null) {
                        // Every card binds through the normal card layout, and the resume
                        // sub-layout stays hidden.
                        itemView.findViewById(R.id.live_resume_ad).setVisibility(View.GONE);
                        itemView.findViewById(R.id.child_rl).setVisibility(View.VISIBLE);
                        TextView title = itemView.findViewById(R.id.title);
                        title.setText(liveAdCardDto.title);
                        TextView tvLable = itemView.findViewById(R.id.label);
                        tvLable.setText(liveAdCardDto.label);
                        // An empty label colour falls back to #333333. A malformed one makes
                        // Color.parseColor throw.
                        if (!TextUtils.isEmpty(liveAdCardDto.labelColor))
                            tvLable.setTextColor(Color.parseColor(liveAdCardDto.labelColor));
                        else
                            tvLable.setTextColor(Color.parseColor("#333333"));
                        TextView tvButton = itemView.findViewById(R.id.button);
                        tvButton.setText(liveAdCardDto.button);
                        ImageView labelIcon = itemView.findViewById(R.id.labelIcon);
                        // The locally built resume card carries a drawable id, loaded and sized at
                        // 14dp high with an 11dp top margin. Other cards carry an image path
                        // handled by setImageGif.
                        if (TextUtils.equals(LiveAdCardsResult.LIVE_RESUME_AD, liveAdCardDto.infoIcon)
                                && getContext() != null) {
                            ImageLoader.loadImage(getContext(), Integer.parseInt(liveAdCardDto.labelIcon), labelIcon);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) labelIcon.getLayoutParams();
                            labelIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            layoutParams.height = dp2px(14);
                            layoutParams.topMargin = dp2px(11);
                            labelIcon.setLayoutParams(layoutParams);
                        } else {
                            setImageGif(labelIcon, liveAdCardDto.labelIcon);
                        }
                        CircleImageView headImage = itemView.findViewById(R.id.head_img);
                        if (!TextUtils.isEmpty(liveAdCardDto.lecturerPhoto)) {
                            headImage.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + liveAdCardDto.lecturerPhoto, headImage);
                        } else {
                            headImage.setVisibility(View.GONE);
                        }
                        final FavorLayout favorLayout = itemView.findViewById(R.id.favorLayout);
                        // Live sessions start the favour animation 500 ms after binding.
                        if (liveAdCardDto.living) {
                            favorLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    favorLayout.addFavors();
                                }
                            }, 500);
                        }
                    }
                    final View view = itemView.findViewById(R.id.rl);
                    if (!ListUtils.isEmpty(cardDtos)) {
                        // Two cards each take half the page and overlap by 2dp in the middle, with
                        // 8dp on the outer edges. With more cards, the first and last take 0.472
                        // of the page with 8dp outer edges and the middle ones take 0.442, each
                        // overlapping by 3dp. The page width set by the last bound item is the one
                        // in effect.
                        if (cardDtos.size() == 2) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            if (itemIndex == 0) {
                                layoutParams.leftMargin = dp2px(8);
                                layoutParams.rightMargin = -dp2px(2);
                            } else {
                                layoutParams.leftMargin = -dp2px(2);
                                layoutParams.rightMargin = dp2px(8);
                            }
                            view.setLayoutParams(layoutParams);
                            liveBanner.setPageWidth(0.5f);
                        } else {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            if (itemIndex == 0) {
                                layoutParams.leftMargin = dp2px(8);
                                layoutParams.rightMargin = -dp2px(3);
                                liveBanner.setPageWidth(0.472f);
                            } else {
                                if (itemIndex == cardDtos.size() - 1) {
                                    layoutParams.rightMargin = dp2px(8);
                                    layoutParams.leftMargin = -dp2px(3);
                                    liveBanner.setPageWidth(0.472f);
                                } else {
                                    layoutParams.leftMargin = -dp2px(3);
                                    layoutParams.rightMargin = -dp2px(3);
                                    liveBanner.setPageWidth(0.442f);
                                }
                            }
                            view.setLayoutParams(layoutParams);
                        }
                    }
                }

                @Override
                public void onItemClick(LiveAdCardsResult.LiveAdCardDto liveAdCardDto, int itemIndex) {
                    // Cards without a link, or clicked after the host is gone, do nothing.
                    String path = liveAdCardDto.link;

                    if (!TextUtils.isEmpty(path) && getActivity() != null) {
                        SchemeUtils.routerManagerJumpTo(path, getActivity());
                    }
                }
            });
        } else {
            setLiveBannerVisibility(false);
        }
    }

    /**
     * Override hook that also gates the float ad and the career label check, not only the top
     * banner.
     */
    public boolean showTopBanner() {
        return true;
    }

    public boolean showCentralBanner() {
        return true;
    }

    /**
     * Off by default, so subclasses must opt in.
     */
    public boolean showStudentJinGangView() {
        return false;
    }

    public boolean showLiveBanner() {
        return true;
    }

    private void setImageGif(ImageView imageView, String imgId) {
        if (!TextUtils.isEmpty(imgId)) {
            imageView.setVisibility(View.VISIBLE);
            // Paths ending in ".gif" load as animated GIFs with Glide, caching the decoded
            // resource. Other paths go through the shared image loader, both prefixed with the
            // image host. An empty id hides the view.
            if (imgId.endsWith(".gif")) {
                Glide.with(getContext())
                        .asGif()
                        .load(Global.IMG_URL + imgId)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageView);
            } else {
                ImageLoader.loadImage(Global.IMG_URL + imgId, imageView);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void initAdView() {
        JobLPADManager.setJobLPFloatAdView(getActivity(), floatAd, new JobLPFloatAdView.LPFloatAdViewListener() {
            @Override
            public void adDidLoadSuccess(JobLPFloatAdView floatView, LPAdInfo dataInfo) {
                super.adDidLoadSuccess(floatView, dataInfo);
                // The float ad follows the top-banner switch and the recommend flag, so it hides
                // when either is off.
                if (!mPresenter.isAllowRecommend() || !showTopBanner()) {
                    if (floatAd != null)
                        floatAd.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setBannerData(List<ADBaseBean> resultList) {

    }

    /**
     * Page 0 only by default. It also decides whether initFeedAd sets up the feed-ad manager.
     */
    public boolean showFeedAd() {
        return position == 0;
    }

    public boolean isAddHeader() {
        return position == 0;
    }


    public void setStudentType(String streamType) {
        studentType = streamType;
        // Only turns the switch flag on and never clears it, so a later call with another stream
        // type keeps it on.
        if (BaseConstants.STUDENT_TUI_JIAN.equals(streamType)) {
            mIsStudentSwithShow = true;
        }
    }

    public void setStudentSwitchShow(boolean studentSwithShow) {
        mIsStudentSwithShow = studentSwithShow;
        // Hides the row in both cases. When the flag is on, loadAndSave is triggered.
        // clStudentApplySwitch must already be bound, so this needs a page with a header.
        if (mIsStudentSwithShow) {
            clStudentApplySwitch.setVisibility(View.GONE);
            mPresenter.loadAndSave();
        } else {
            clStudentApplySwitch.setVisibility(View.GONE);
        }
    }

    public void setStudentSwithShowFromServer(int status) {
        // Recomputes visibility from the stored local and server flags together with student
        // status.
        boolean isShowSwitchLayout = mIsStudentSwithShow && UserInfoStore
                .isStudent() && isStudentSwithShowFromServer;
        clStudentApplySwitch.setVisibility(isShowSwitchLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIsStudentSwitchShow(boolean isStudentSwithShowFromServer) {
        // The server flag is stored first so both this method and initHeadBar see the same value.
        this.isStudentSwithShowFromServer = isStudentSwithShowFromServer;
        boolean isShowSwitchLayout = mIsStudentSwithShow && UserInfoStore.isStudent()
                && this.isStudentSwithShowFromServer;
        clStudentApplySwitch.setVisibility(isShowSwitchLayout ? View.VISIBLE : View.GONE);
    }

    public void setS(String s) {
        studentType = s;
    }

    /**
     * Passed to the adapter builder and to each JobPageBean opened from this page.
     */
    public abstract String getIsReadScene();

    /**
     * 初始化职业偏好
     */
    private void initCareerPreferenceLabelView() {
        // Only pages with the top banner ask for the label check, whose answer arrives in
        // showJobWantLabelWindowCheck.
        if (showTopBanner()) {
            if (mPresenter != null) {
                mPresenter.jobWantLabelWindowCheck();
            }
        }
    }

    protected String getString(int resId) {
        // Returns an empty string once the host activity is gone, so status hints may be blank.
        if (getActivity() == null)
            return "";
        return getActivity().getString(resId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Mirrors onPause and onResume: hiding stops the banners, and showing restarts them and
        // runs any deferred refresh.
        if (hidden) {
            stopBanner();
        } else {
            startBanner();
            checkDelayRefresh();
        }
    }

    private void startBanner() {
        // Only visible banners are started or stopped, so hidden ones stay idle.
        if (topBanner != null && topBanner.getVisibility() == VISIBLE) {
            topBanner.startPlay();
        }
        if (centerBanner != null && centerBanner.getVisibility() == VISIBLE) {
            centerBanner.startPlay();
        }
    }

    private void stopBanner() {
        if (topBanner != null && topBanner.getVisibility() == VISIBLE) {
            topBanner.stopPlay();
        }
        if (centerBanner != null && centerBanner.getVisibility() == VISIBLE) {
            centerBanner.stopPlay();
        }
    }

    public void onEventMainThread(BaseEvent event) {
        try {
            // A job-request event with this page's key means the detail list wants more items. The
            // key is handed to the presenter and an up-pull load follows.
            if (event.getKey().equals(JobsModel.KEY_JOB_REQUEST)) {
                if (event.getValue().equals(jobsRequestKey)) {
                    mPresenter.setJobsRequestKey(jobsRequestKey);
                    loadData(MainRecommendRefreshGestureBean.getUpPullRefreshGestureBean());
                }
            } else if (BaseConstants.CLOSE_ACTIVITY_1.equals(event.getKey())) {
                mPresenter.loadAndSave();
            } else if (BaseConstants.STUDENT_APPLY_ROLE_SWITCH.equals(event.getKey())) {
                String isShow = (String) event.getValue();
                // "0" hides the switch row. "2" shows it only when the local flag is on and
                // enables exposure tracking, and other values are ignored. A null value throws
                // inside the switch and is caught below.
                switch (isShow) {
                    case "0":
                        clStudentApplySwitch.setVisibility(View.GONE);
                        break;
                    case "2":
                        if (mIsStudentSwithShow) {
                            clStudentApplySwitch.setVisibility(View.VISIBLE);
                        } else {
                            clStudentApplySwitch.setVisibility(View.GONE);
                        }
                        AutoTlogHelper.enableExposure(clStudentApplySwitch, new HashMap<String, String>(),
                                1500);
                        break;
                    default:
                        break;
                }
            } else {
                if (event.getKey().equals(JobsModel.KEY_JOB_JUMP_PAGE)) {
                    if (event.getValue() instanceof JobPageBean) {
                        JobPageBean jobPageBean = (JobPageBean) event.getValue();
                        // Scrolls to the first item matching the job id and kind from the detail
                        // page. With the feed-ad adapter, the data index is first mapped to its
                        // feed position. In both cases 1 is added for the single header.
                        if (TextUtils.equals(jobPageBean.jobsRequestKey, jobsRequestKey)) {
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                Position position = mAdapter.getData().get(i);
                                if (getContext() != null && position != null && position.getJobId() == jobPageBean.jobId && TextUtils.equals(position.job_kind, jobPageBean.jobKind)) {
                                    if (mRecyclerView.getAdapter() instanceof FeedAdRecyclerViewAdapter) {
                                        FeedAdRecyclerViewAdapter adapter = (FeedAdRecyclerViewAdapter) mRecyclerView.getAdapter();
                                        mRecyclerView.smoothScrollToPosition(adapter.getFeedPosition(i) + 1);
                                        break;
                                    } else if (mRecyclerView.getAdapter() instanceof MainRecommendPositionAdapter) {
                                        mRecyclerView.smoothScrollToPosition(i + 1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (event.getKey().equals(JobsModel.KEY_SELECTED_JOB_DETAIL) && (event.getValue() != null)) {
                    // The value must be a Long job id, or the cast fails and is caught below.
                    mAdapter.updateSelectedView((Long) event.getValue());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 without a parent fragment, so checkCanDoRefresh is then not blocked by the bar.
     */
    public int getBarLayoutOffset() {
        MainPositionFragment parentFragment = getParentFragment();
        if (parentFragment == null) return 0;
        return parentFragment.getBarLayoutOffset();
    }

    private JobLPFloatAdView getFloatAd() {
        MainPositionFragment parentFragment = getParentFragment();
        if (parentFragment == null) return null;
        return parentFragment.getFloatAd();
    }

    private ApplyWorkDutyGuideView getWorkDutyGuideView() {
        MainPositionFragment parentFragment = getParentFragment();
        if (parentFragment == null) return null;
        return parentFragment.getWorkDutyGuideView();
    }


    protected FragmentActivity getActivity() {
        // Depends on the provider set in init.
        return recommendFragmentProvider.getHostActivity();
    }

    private void loadData(MainRecommendRefreshGestureBean bean) {
        // The gesture is recorded on both the request and the presenter, which the completion
        // callbacks later read through isUpPullGesture and isRefreshGesture.
        requestParam.operateKind = bean.getGesture();
        mPresenter.updateGestureBean(bean);
        tvFooter.setVisibility(View.GONE);
        // Only non-students send this page's selected expectation. For students, the previous
        // value stays on the shared request.
        if (!UserInfoStore.isStudent()) {
            requestParam.selectedExpect = getJobWantDto();
        }
        mPresenter.loadRecommendJobs(requestParam);
    }

    /**
     * Resolves the parent only when the direct host is a MainPositionBase, and returns null
     * otherwise.
     */
    public MainPositionFragment getParentFragment() {
        if (recommendFragmentProvider != null) {
            Fragment fragment = recommendFragmentProvider.getDirectHostFragment();
            if (fragment instanceof MainPositionBase) {
                return ((MainPositionBase) fragment).getHostFragment();
            }
        }
        return null;
    }

    @Override
    public void onShowWorkDutyGuideListener(ShowWorkDutyGuide guide) {
        // The guide is shown only when both the guide data and the parent's guide view exist.
        if (guide != null) {
            ApplyWorkDutyGuideView gv = getWorkDutyGuideView();
            if (gv != null) {
                gv.setData(guide);
            }
        }
    }

}
