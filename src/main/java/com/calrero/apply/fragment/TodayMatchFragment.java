/*
 * Shows a swipeable deck of recommended job cards fetched from a gateway endpoint, and switches to
 * an empty or no-network panel when there is nothing to show. The base status fragment drives the
 * request: onRequestParam supplies the location tag, and onResponse builds one
 * TodayMatchCardLayout per job and hands the list to refreshViewPager. refreshViewPager rebuilds
 * the adapter, then syncs the counter, exposure log and chat button for the selected card.
 * Ignoring a card copies the adapter list, drops the card, reports it through the presenter and
 * rebuilds the pager the same way. The empty panel lives in a ViewStub that is inflated on first
 * need and then reused. EventBus events for started chats and applications patch flags on matching
 * cards while the fragment is registered, from initData until onDestroy.
 */
package com.calrero.apply.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.apply.R;
import com.calrero.apply.TodayMatchResult;
import com.calrero.apply.event.ApplyEvent;
import com.calrero.apply.inter.presenter.TodayMatchPresenter;
import com.calrero.apply.inter.view.ITodayMatchView;
import com.calrero.apply.listener.OnTodayMatchPageProviderListener;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.util.SocialPositionApplyUtils;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.TodayMatchCardLayout;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.PositionUninterestedFeedBackReasonBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.event.StartChatSuccessEvent;
import com.calrero.base.fragment.BaseStatusFragment;
import com.calrero.base.fragment.builder.TodayMatchFragmentBuilder;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.net.param.BaseEmptyParam;
import com.calrero.base.net.param.TodayMatchParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.core.ui.titlebar.LPTitleBar;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.status.LPTenoEmptyStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements ITodayMatchView so the presenter created in the constructor can call back into this
 * fragment.
 */
public class TodayMatchFragment extends BaseStatusFragment<BaseEmptyParam, TodayMatchResult> implements ITodayMatchView {

    /**
     * Static join point describing onDestroy, built once in the static initializer and used by
     * each onDestroy call to make the join point handed to the page-collection aspect.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;

    private TextView tvCount;
    private TextView tvCommunicate;
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    /**
     * Receives the negative-feedback report when a card is ignored.
     */
    private TodayMatchPresenter mPresenter;
    /**
     * Set only when the host context implements the listener and null otherwise, so each use is
     * null-checked.
     */
    private OnTodayMatchPageProviderListener providerListener;
    /**
     * Stub for the empty and error panel; its getParent() is non-null only until it is inflated,
     * which the empty-state helpers use as their "not yet inflated" test.
     */
    private ViewStub mVsEmpty;
    private TextView tvBtnDesiredPosition;
    /**
     * Both this field and tvBtnDesiredPosition stay null until initEmptyStatusView inflates the
     * stub, so they may be touched only after that call.
     */
    private LPTenoEmptyStatusView lpTenoEmptyStatusView;

    //速配内容
    private FrameLayout mFlMatchContent;
    private ImageView mIvTodayMatchDot;
    private View mLayoutTodayMatchContent;

    private LinearLayout llBottom;
    /**
     * Created once and reused across requests; only its location is rewritten in onRequestParam.
     */
    private TodayMatchParam baseEmptyParam;
    /**
     * Stored by setBuilder, which getInstance calls.
     */
    private TodayMatchFragmentBuilder builder;

    static {
        // Runs once at class load, so onDestroyStaticPart exists before the first onDestroy.
        initStaticParts();
    }

    // AspectJ join point for onDestroy
    private static void initStaticParts() {
        Factory factory = new Factory("TodayMatchFragment.java", TodayMatchFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.fragment.TodayMatchFragment", "", "", "",
                        "void"), 490);
    }

    public TodayMatchFragment() {
        // The presenter is bound to this view at construction, so it already exists when the click
        // handlers set up in initView run.
        mPresenter = new TodayMatchPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing the listener gets its title bar and status bar hidden in
        // showContent.
        if (context instanceof OnTodayMatchPageProviderListener) {
            providerListener = (OnTodayMatchPageProviderListener) context;
        }
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.apply_fragment_today_match;
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_TODAY_MATCH;
    }

    @Override
    protected BaseEmptyParam onRequestParam() {
        if (baseEmptyParam == null) {
            baseEmptyParam = new TodayMatchParam();
        }
        // Set on every call, not only on creation, so the tag always matches the current student
        // flag from UserInfoStore.
        baseEmptyParam.location = getAsFrom();
        return baseEmptyParam;
    }

    private String getAsFrom() {
        // The same tag goes with negative feedback in removeTodayMatchItem, so the request and the
        // feedback report one source.
        return UserInfoStore.isStudent() ? "stu_rec_sp" : "recom_sp";
    }

    @Override
    public void onResponse(TodayMatchResult result) {
        // Leaves every view untouched when BaseUtils.isFragmentSafe rejects the fragment.
        if (!BaseUtils.isFragmentSafe(this)) {
            return;
        }
        // Resets to the content layout first, including hiding an already inflated empty panel, so
        // a successful reload after an error clears the error panel; the no-data branches below
        // then hide the content again.
        showTodayMatchView();
        // A null data object and an empty job list both end in the no-data panel, which offers the
        // desired-position button.
        if (result.data == null || ListUtils.isEmpty(result.data.datas)) {
            if (result.data == null){
                setUpShowViewEmptyOnNoData();
                return;
            }
            if (ListUtils.isEmpty(result.data.datas)) {
                setUpShowViewEmptyOnNoData();
                return;
            }
        }
        // One card view per job in server order; a card's index in this list is its page position.
        List<TodayMatchCardLayout> todayMatchCardItemViews = new ArrayList<>();
        for (CJobBean jobBean : result.data.datas) {
            TodayMatchCardLayout jobView = new TodayMatchCardLayout(hostActivity);
            jobView.setJobBean(jobBean);
            // A card click opens details for the pager's current item, looked up through
            // getCurrentLayout, rather than using this jobBean directly.
            jobView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enter and exit calls bracket the handler body; every handler in this class
                    // follows the same pattern and calls exit on each return path.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                        // click tracking failures are ignored
                    }
                    toJobDetailActivity();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            todayMatchCardItemViews.add(jobView);
        }

        // Starts on the first card.
        refreshViewPager(todayMatchCardItemViews, 0);
        if (todayMatchCardItemViews.size() == 0) {
            setUpShowViewEmptyOnNoData();
        }
    }

    /**
     * Counterpart of the empty-state helpers: each view they hide is made visible again here.
     */
    private void showTodayMatchView() {
        // Before inflation this affects only the stub; after inflation ViewStub forwards the
        // visibility to the inflated panel, hiding it.
        mVsEmpty.setVisibility(View.GONE);
        mFlMatchContent.setVisibility(View.VISIBLE);
        mIvTodayMatchDot.setVisibility(View.VISIBLE);
        tvCount.setVisibility(View.VISIBLE);
        mLayoutTodayMatchContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoNet() {
        // No network and request errors share one retry panel.
        setUpShowViewEmptyOnNetError();
    }

    @Override
    public void onError(String code, CharSequence msg) {
        setUpShowViewEmptyOnNetError();
    }

    private void showContent() {
        onContent();
        if (providerListener != null) {
            providerListener.onHideTitleBar();
            providerListener.onHideStatusBar();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Hides the host's title and status bar when the host provides the listener, because this
        // layout carries its own title bar whose left area finishes the activity.
        showContent();
        LPTitleBar titleBar = (LPTitleBar) findViewById(R.id.titleBar);
        titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // These lookups must come before any response or empty-state handling, all of which
        // dereference them.
        mFlMatchContent = (FrameLayout) findViewById(R.id.fl_match_content);
        mIvTodayMatchDot = (ImageView) findViewById(R.id.iv_today_match_dot);
        tvCount = (TextView) findViewById(R.id.tvCount);
        mLayoutTodayMatchContent = findViewById(R.id.layout_today_match_content);
        // Must run before refreshViewPager is ever called, since refreshViewPager uses viewPager
        // without a null check.
        initViewPager(mLayoutTodayMatchContent);
        tvCommunicate = mLayoutTodayMatchContent.findViewById(R.id.tvCommunicate);
        tvCommunicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                // Returns early when Utils.isFastClick reports a repeated tap.
                if (Utils.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Before the first response there is no adapter, and getCurrentLayout would
                // dereference it.
                if (viewPagerAdapter == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                sendMessage();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mLayoutTodayMatchContent.findViewById(R.id.tvIgnore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                // The ignored card is reported with the generic "other" reason from BaseUtils and
                // autoClose false.
                int currentItem = viewPager.getCurrentItem();
                PositionUninterestedFeedBackReasonBean other = BaseUtils.getUninterestedFeedBackReasonOther();
                removeTodayMatchItem(other, currentItem, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        adjustBottomLayoutLocation(mLayoutTodayMatchContent);
        mVsEmpty = (ViewStub) findViewById(R.id.vs_empty);
    }

    private void toJobDetailActivity() {
        if (viewPagerAdapter == null) {
            return;
        }
        TodayMatchCardLayout currentLayout = getCurrentLayout();
        if (currentLayout != null && currentLayout.getJobBean() != null){
            CJobBean jobBean = currentLayout.getJobBean();
            // Wraps the single current job in a JobPageBean with status 0, copying sfrom into both
            // sfrom and as_from; the value returned by JobsModel.put is what the detail list
            // screen receives.
            JobPageBean jobPageBean = new JobPageBean();
            jobPageBean.jobs = new ArrayList<>();
            jobPageBean.jobs.add(currentLayout.getJobBean());
            jobPageBean.jobId = jobBean.jobId;
            jobPageBean.jobKind = jobBean.jobKind;
            jobPageBean.status = 0;
            jobPageBean.sfrom = jobBean.sfrom;
            jobPageBean.head_id = jobBean.headId;
            jobPageBean.as_from = jobBean.sfrom;
            SchemeUtils.startJobDetailListActivity(JobsModel.put(jobPageBean));
        }
    }

    private void adjustBottomLayoutLocation(View view) {
        llBottom = view.findViewById(R.id.llBottom);
        // Example: 1920x1080 gives about 1.78, below 1.8, so tighter margins of 10dp top and 16dp
        // bottom are applied; 2340x1080 gives about 2.17 and keeps the layout's own margins.
        float ratio = (float) ScreenUtils.getScreenHeight() / (float) ScreenUtils.getScreenWidth();
        if (ratio < 1.8f) {//非全面屏
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llBottom.getLayoutParams();
            layoutParams.topMargin = BaseUtils.dp2px(10);
            layoutParams.bottomMargin = BaseUtils.dp2px(16);
            llBottom.setLayoutParams(layoutParams);
        }
    }

    private void initViewPager(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        // Only onPageSelected does work; the other two callbacks exist because the interface
        // requires them.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Each swipe refreshes the chat label, counter and exposure registration for the
                // newly selected card, mirroring the tail of refreshViewPager.
                freshCommunicateBtnText();
                setCountText(position);
                sendTLog();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Works on a copy, so the live adapter list is untouched until refreshViewPager installs a new
     * adapter holding the shortened list.
     */
    private void removeTodayMatchItem(PositionUninterestedFeedBackReasonBean mOtherGotoResultPosition, int currentItem, boolean autoClose) {
        // Returns when there is no adapter, the deck is empty, or the index lies past the end.
        if (viewPagerAdapter == null || ListUtils.isEmpty(viewPagerAdapter.viewList) || currentItem >= viewPagerAdapter.viewList.size()) {
            return;
        }
        List<TodayMatchCardLayout> todayMatchCardItemViews = new ArrayList<>(viewPagerAdapter.viewList);

        // Feedback goes out for the removed job with the current location tag; autoClose is passed
        // through unchanged.
        CJobBean removeJobBean = todayMatchCardItemViews.remove(currentItem).getJobBean();
        if (removeJobBean != null) {
            mPresenter.positionNegativeFeedback(removeJobBean.getJobId(), removeJobBean.getJobKind(),
                    mOtherGotoResultPosition.getCode(), getAsFrom(), autoClose);
        }
        // Picks the neighbour that slides in: removing index 2 of 3 leaves 2 cards, so the
        // selection moves to index 1; removing index 0 of 3 keeps index 0, which is now the old
        // second card.
        if (currentItem >= todayMatchCardItemViews.size()) {
            currentItem = todayMatchCardItemViews.size() - 1;
        }
        // Removing the only card leaves size 0, so the line above yields -1 and this clamps it to
        // 0 before the empty panel is shown.
        currentItem = Math.max(currentItem, 0);
        refreshViewPager(todayMatchCardItemViews, currentItem);
        if (todayMatchCardItemViews.size() == 0) {
            // The cleared-deck tip keeps the counter visible and hides the desired-position
            // button, unlike the no-data case.
            setUpShowViewEmptyOnDataCleared();
        }
    }

    /**
     * Replaces the whole adapter instead of notifying the old one, so every page is instantiated
     * again from the new list.
     */
    private void refreshViewPager(List<TodayMatchCardLayout> todayMatchCardItemViews, int currentItem) {
        // Keeps every card attached so neighbours render during swipes; ViewPager raises values
        // below 1 to 1, so an empty list does no harm here.
        viewPager.setOffscreenPageLimit(todayMatchCardItemViews.size());
        viewPagerAdapter = new ViewPagerAdapter();
        viewPagerAdapter.setViewList(todayMatchCardItemViews);
        viewPager.setAdapter(viewPagerAdapter);
        // The transformer is attached again with each new adapter; true makes the pager draw pages
        // from last to first.
        viewPager.setPageTransformer(true, new ViewPagerTransformer());
        viewPager.setCurrentItem(currentItem);
        // Counter and exposure follow the requested item; the exposure log is skipped for an empty
        // list because there is no card to register.
        setCountText(currentItem);
        if (todayMatchCardItemViews.size() > 0) {
            sendTLog();
        }
        freshCommunicateBtnText();
    }

    /**
     * No jobs from the server: tip plus desired-position button, counter hidden.
     */
    private void setUpShowViewEmptyOnNoData() {
        setUpShowViewEmpty("今日暂无速配职位，请到首页逛逛吧", true);
    }

    private void setUpShowViewEmptyOnDataCleared() {
        setUpShowViewEmpty("暂时没有啦，去看看首页推荐的职位吧", false);
    }

    private void setUpShowViewEmptyOnNetError() {
        if (!BaseUtils.isFragmentSafe(this)) {
            return;
        }
        //空页面
        mFlMatchContent.setVisibility(View.VISIBLE);
        mIvTodayMatchDot.setVisibility(View.VISIBLE);
        tvCount.setVisibility(View.GONE);
        mLayoutTodayMatchContent.setVisibility(View.GONE);

        // Must run before the panel fields below are used, since they are null until the stub is
        // inflated.
        initEmptyStatusView();

        lpTenoEmptyStatusView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.teno_error_block_no_network, null));
        lpTenoEmptyStatusView.setButtonText("重新加载");
        lpTenoEmptyStatusView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                // Retry runs the loading again through loadUIData; a later onResponse restores the
                // cards via showTodayMatchView.
                loadUIData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        lpTenoEmptyStatusView.setContent("亲~好像没有网络哦~");
        tvBtnDesiredPosition.setVisibility(View.GONE);

        // After inflation the stub has no parent, and setting it visible re-shows the panel if
        // showTodayMatchView hid it earlier; on first inflation inflate() has already shown it.
        if (mVsEmpty.getParent() == null) {
            mVsEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showBtnWishPosition drives both the counter and the desired-position button: true hides the
     * counter and shows the button, false does the reverse.
     */
    private void setUpShowViewEmpty(String emptyTip, boolean showBtnWishPosition) {
        mIvTodayMatchDot.setVisibility(View.GONE);
        mLayoutTodayMatchContent.setVisibility(View.GONE);
        if (showBtnWishPosition) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
        }

        initEmptyStatusView();

        // Image, button text and button listener are set on every call because the same inflated
        // panel is shared with the network-error state.
        lpTenoEmptyStatusView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.teno_empty_status_default, null));
        lpTenoEmptyStatusView.setButtonText("返回首页");
        lpTenoEmptyStatusView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                goToHomePosition();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //定义期望职位
        tvBtnDesiredPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                SchemeUtils.startApplyWishHomeActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        lpTenoEmptyStatusView.setContent(emptyTip);
        if (showBtnWishPosition) {
            tvBtnDesiredPosition.setVisibility(View.VISIBLE);
        } else {
            tvBtnDesiredPosition.setVisibility(View.GONE);
        }

        if (mVsEmpty.getParent() == null) {
            mVsEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates at most once: inflate() detaches the stub from its parent, so later calls skip this
     * block and reuse the fields set here.
     */
    private void initEmptyStatusView() {
        if (mVsEmpty.getParent() != null) {
            mVsEmpty.setLayoutResource(R.layout.apply_layout_today_match_empty);
            View inflatedView = mVsEmpty.inflate();
            lpTenoEmptyStatusView = inflatedView.findViewById(R.id.lp_empty_view);
            tvBtnDesiredPosition = inflatedView.findViewById(R.id.tv_btn_modify_desired_position);
        }
    }

    private void goToHomePosition() {
        // Routes to the home tab with params whose current value is 1, formatted with the default
        // locale, then closes this screen.
        RouterManager.jumpTo("lptd://lp/p/tabHome" + "?"
                + String.format(Locale.getDefault(), "s=app&params={\"current\":%d}", 1), getActivity());
        finishActivity();
    }

    private void sendTLog() {
        // Requires a non-null adapter; registers exposure on the current card with its id, kind,
        // index, head id and source.
        TodayMatchCardLayout todayMatchCardLayout = getCurrentLayout();
        if (todayMatchCardLayout != null && todayMatchCardLayout.getJobBean() != null) {

            HashMap<String, String> params = new HashMap<>();
            params.put("job_id", todayMatchCardLayout.getJobBean().jobId + "");
            params.put("job_kind", todayMatchCardLayout.getJobBean().jobKind);
            params.put("index", todayMatchCardLayout.getJobBean().index + "");
            params.put("head_id", todayMatchCardLayout.getJobBean().headId);
            params.put("as_from", todayMatchCardLayout.getJobBean().sfrom);
            AutoTlogHelper
                    .enableExposure(todayMatchCardLayout, params, 1500L);
        }
    }

    private void sendMessage() {
        TodayMatchCardLayout todayMatchCardLayout = getCurrentLayout();
        if (todayMatchCardLayout != null && todayMatchCardLayout.getJobBean() != null) {
            CJobBean cJobBean = todayMatchCardLayout.getJobBean();

            // When hrDto is null an empty id is passed; the applied flag comes from isApplied,
            // which ApplyEvent keeps current.
            H5ChatParam h5ChatParam = new H5ChatParam(cJobBean.hrDto == null ? "" : cJobBean.hrDto.ecUsereId, "",
                    isApplied(cJobBean), cJobBean.acceptStudentApply);

            LPJobDetailModel detailModel = new LPJobDetailModel();
            detailModel.job_id = cJobBean.jobId;
            detailModel.job_kind = cJobBean.jobKind;
            detailModel.as_from = cJobBean.sfrom;
            detailModel.index = cJobBean.index;
            detailModel.head_id = cJobBean.headId;
            // The log request is added before the chat opens and uses the same detail model as the
            // chat call.
            TDAnalyticsUtils.addLogRequest("C000270294", detailModel);
            //跳转聊天
            SocialPositionApplyUtils.chatInPositionDetailPage(getActivity(), h5ChatParam, detailModel);
        }
    }

    private boolean isApplied(CJobBean cjob) {
        // Counts as applied only for a non-expired job whose isApplied equals 1; a null job counts
        // as not applied.
        return cjob != null && !cjob.expired && cjob.isApplied == 1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyAroundBody, so both onEventMainThread
        // handlers run only while the fragment lives.
        EventBus.getDefault().register(this);

    }

    /**
     * Runs the base onDestroy first, then unregisters from EventBus, which stops both event
     * handlers.
     */
    static final void onDestroyAroundBody(TodayMatchFragment fragment, JoinPoint joinPoint) {
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    @Override
    public void onDestroy() {
        // Does not call super.onDestroy directly; it packs this fragment and the join point into a
        // closure for the page-collection aspect, and the teardown itself is in
        // onDestroyAroundBody.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new TodayMatchFragmentOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static onDestroyAroundBody reach the base class onDestroy, which it cannot call
     * through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Matches cards whose jobId, turned into a string on both sides, and jobKind equal the
     * event's; every match is marked, then the chat label is refreshed so the current card can
     * switch to the continue label.
     */
    public void onEventMainThread(StartChatSuccessEvent event) {
        if (viewPagerAdapter == null) {
            return;
        }
        List<TodayMatchCardLayout> list = viewPagerAdapter.viewList;
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (TodayMatchCardLayout layout : list) {
            if (layout != null && layout.getJobBean() != null) {
                if (BaseUtils.equals("" + layout.getJobBean().jobId, "" + event.getJobId()) &&
                        BaseUtils.equals(layout.getJobBean().jobKind, event.getJobKind())) {
                    layout.getJobBean().hasStrongRelation = true;
                }
            }
        }
        freshCommunicateBtnText();
    }

    /**
     * Same matching as the chat handler, but sets isApplied to 1; no view is refreshed because the
     * flag is read only when sendMessage builds its chat parameters.
     */
    public void onEventMainThread(ApplyEvent event) {
        if (viewPagerAdapter == null) {
            return;
        }
        List<TodayMatchCardLayout> list = viewPagerAdapter.viewList;
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (TodayMatchCardLayout layout : list) {
            if (layout != null && layout.getJobBean() != null) {
                if (BaseUtils.equals("" + layout.getJobBean().jobId, "" + event.mJobId) &&
                        BaseUtils.equals(layout.getJobBean().jobKind, event.jobKind)) {
                    layout.getJobBean().isApplied = 1;
                }
            }
        }
    }

    /**
     * Requires a non-null adapter. Example: item 2 of 5 shows "3/5" with "3" highlighted in white
     * and bold through SpannableStringUtils and sized 22dp by the absolute size span.
     */
    private void setCountText(int currentItem) {
        int totalCount = ListUtils.isEmpty(viewPagerAdapter.viewList) ? 0 : viewPagerAdapter.viewList.size();
        if (totalCount <= 0) {
            tvCount.setText("0/0");
            return;
        } else {
            String currentCount = String.valueOf(currentItem + 1);
            String countStr = currentCount + "/" + totalCount;
            SpannableString spannableString = SpannableStringUtils.getHighLightTextWithBold(countStr, currentCount, getResources().getColor(R.color.color_neutrals_FFFFFF));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(22, true);
            spannableString.setSpan(absoluteSizeSpan, 0, currentCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCount.setText(spannableString);
        }
    }

    private void freshCommunicateBtnText() {
        TodayMatchCardLayout currentJobView = getCurrentLayout();
        // Resets to the default label first, so a card without a strong relation never keeps the
        // continue label left by the previous card.
        tvCommunicate.setText("聊一聊");
        if (currentJobView != null && currentJobView.getJobBean() != null) {
            if (currentJobView.getJobBean().hasStrongRelation) {
                tvCommunicate.setText("继续聊");
            }
        }
    }

    /**
     * Dereferences viewPagerAdapter without a check, so callers must make sure it exists; returns
     * null when the current item is past the end of the list.
     */
    private TodayMatchCardLayout getCurrentLayout() {
        TodayMatchCardLayout currentLayout = viewPagerAdapter.getTodayMatchCardLayout(viewPager.getCurrentItem());
        return currentLayout;
    }

    private static class ViewPagerTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages one full position or more away stay at alpha 0.5 and scale 0.87.
            if (position <= -1F || position >= 1F) {
                page.setAlpha(0.5F);
                page.setScaleX(0.87F);
                page.setScaleY(0.87F);
            } else if (position <= 0F) {
                // Alpha rises linearly from 0.5 at the edge to 1 at the centre: position -0.5
                // gives 0.75.
                page.setAlpha((position + 1F) * 0.5F + 0.5F);
            } else {
                page.setAlpha((1F - position) * 0.5F + 0.5F);
            }

            if (position > -1F && position < 1) {
                // Shrinks by a fifth of the offset, floored at 0.87: position 0.5 gives 0.9, while
                // 0.9 would give 0.82 and is raised to 0.87.
                float scale = Math.max(0.87F, 1 - Math.abs(position / 5));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }

    /**
     * Each page object is the card view itself, so isViewFromObject is an identity check and
     * destroyItem removes that same view.
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        private List<TodayMatchCardLayout> viewList = new ArrayList<>();

        public ViewPagerAdapter() {

        }

        public ViewPagerAdapter setViewList(List<TodayMatchCardLayout> views) {
            // Keeps the caller's list by reference; removeTodayMatchItem passes a fresh copy for
            // that reason.
            this.viewList = views;
            return this;
        }

        TodayMatchCardLayout getTodayMatchCardLayout(int pos) {
            // Returns null for any out-of-range position, including position 0 of an empty list.
            if (viewList != null && viewList.size() > pos) {
                return viewList.get(pos);
            }
            return null;
        }

        @Override
        public int getCount() {

            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // renderUI runs on every instantiation, before the card is attached to the container.
            viewList.get(position).renderUI();
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(viewList.get(position));
        }
    }

    public void setBuilder(TodayMatchFragmentBuilder builder) {
        this.builder = builder;
    }

    /**
     * Creates the fragment and stores the builder, which may be null.
     */
    public static TodayMatchFragment getInstance(@Nullable TodayMatchFragmentBuilder builder) {
        TodayMatchFragment fragment = new TodayMatchFragment();
        fragment.setBuilder(builder);
        return fragment;
    }
}
