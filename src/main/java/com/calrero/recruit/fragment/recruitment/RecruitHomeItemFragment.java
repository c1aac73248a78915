/*
 * Shows one job's list of recommended resumes on the recruiter home page, with pull-to-refresh,
 * paging, filters and removal of single cards. The presenter fetches pages through
 * getRequestParam, which reads the shared mParam. It calls back into onResumeData for the first
 * page and onLoadMoreData for later pages. Those callbacks build typed HomeListData rows for the
 * adapter and, in parallel, ResumeCardBean entries in mResumeList. That list is pushed to
 * RecruitResumeManager under the int returned by currentTag, so the detail pager can page through
 * the same resumes. EventBus events from the parent, the filter screen and the detail screen drive
 * refreshes and scrolling.
 */
package com.calrero.recruit.fragment.recruitment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.MainFiltrateActivity;
import com.calrero.recruit.activity.SearchActivity;
import com.calrero.recruit.adapter.HomeItemAdapter;
import com.calrero.recruit.adapter.RecruitHomeHeaderMatcherResumesHelper;
import com.calrero.recruit.bean.HomeListData;
import com.calrero.recruit.bean.MatchResumeModel;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.event.HomeItemClickEvent;
import com.calrero.recruit.event.MainFiltrateEvent;
import com.calrero.recruit.event.RemoveQuickList;
import com.calrero.recruit.event.ResumeShowPositionEvent;
import com.calrero.recruit.inter.IResumeListOperator;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.inter.RecruitHomeScrollListener;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.param.home.HomeResumeParam;
import com.calrero.recruit.net.result.MatchResumesResult;
import com.calrero.recruit.net.result.home.HomePositionResult;
import com.calrero.recruit.net.result.home.HomeResumeResult;
import com.calrero.recruit.presenter.RecruitHomeItemPresenter;
import com.calrero.recruit.util.HomeAdManager;
import com.calrero.recruit.util.HomeRecommendGestureManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IHomeItemView;
import com.calrero.recruit.widget.CustomLoadMoreTenoView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as both the view for RecruitHomeItemPresenter and the data source that
 * RecruitResumeManager looks up by tag, so most callbacks here are invoked by the presenter or the
 * manager rather than by the UI.
 */
public class RecruitHomeItemFragment extends AutoTLogV4Fragment implements IResumeListOperator, IResumeViewModelHolder, IHomeItemView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Static join point descriptions for onCreate, onDestroy and onResume, built once in
     * initStaticParts and handed to FragmentCreateTimeAop each time those lifecycle methods run.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;
    public NBSTraceUnit _nbs_trace;

    /**
     * Holds the mixed rows shown in the list: resume rows of types 0 and 1 and marker rows of
     * types 2, 4, 5 and 6. Adapter positions index this data list, not mResumeList.
     */
    private HomeItemAdapter mAdapter;

    /**
     * Taken from the parent only when it is a RecruitHomeFragment; otherwise it stays null and
     * scroll states are not forwarded.
     */
    private RecruitHomeScrollListener mListener;

    /**
     * Last matcher list received in addMatcherResumes, kept so loadMatchedResumes can bind it to
     * the helper again.
     */
    private List<MatchResumeModel> mMatchedResumeList = null;
    /**
     * Pull-to-refresh handler. autoRefresh calls elsewhere in this class also end up in
     * onRefreshBegin, so every full reload goes through here.
     */
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Refresh is allowed only when the list cannot scroll up any further and the parent's
            // app bar offset is exactly 0. The cast assumes the parent is a RecruitHomeFragment.
            return !mRecyclerView.canScrollVertically(-1)
                    && ((RecruitHomeFragment) getParentFragment()).getAppbarLayoutOffset() == 0.0f;
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A refresh always restarts from page 0 and scrolls to the top, so the first page
            // replaces the existing rows instead of being appended.
            mParam.curPage = 0;
            mRecyclerView.scrollToPosition(0);
            // Status 0 is sent to the resume model before the request. The results later set it to
            // 1 (more pages) or 3 (no more pages).
            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(currentTag(), 0);
            // Cleared so the first fallback block in the new result gets its type 2 separator row
            // again.
            mParam.existFallbackResult = false;
            mPresenter.getResumeData(mCurrentIsMainFiltrateFlag);
        }
    };
    /**
     * Resume beans for the rows of types 0 and 1, in the order they were added. The detail pager
     * and the click index lookup use this list, so its order must match the resume rows in the
     * adapter.
     */
    ArrayList<ResumeCardBean> mResumeList = new ArrayList<>();
    /**
     * Read once when the fragment is constructed and combined with recommendType in currentTag.
     */
    int mMyResumeModelTag = RecruitResumeManager.getInstance().getResumeTag();
    private RecyclerView mRecyclerView;
    /**
     * Request state shared with the presenter: page number, recommend type, fallback flag, job and
     * filter fields. It is created in onCreate, so it is null before that.
     */
    private HomeResumeParam mParam;
    /**
     * Set by init once the first load starts, and cleared in onDestroyView so a recreated view
     * loads again.
     */
    private boolean mIsInit;
    private LPTenoPullToRefresh mRefreshLayout;
    private StatusView mStatusView;
    private HomePositionResult.JobCardForm mCardForm;
    private boolean mHasNextPage;
    /**
     * True when the card form's jobType is "0". It is passed to the parent's resetFilter.
     */
    private boolean mIsSocialRecruit;
    /**
     * Last filter chosen on the filter screen. It is sent back to that screen by filtrate and
     * cleared by clearFilter.
     */
    private MainFiltrateEvent mSelected;
    /**
     * Compared with HomeItemClickEvent.tag so that only the matching page reacts to a home tab
     * click.
     */
    private String mFragmentTag;
    private RecruitHomeHeaderMatcherResumesHelper mResumesHelper;
    /**
     * Passed to every getResumeData call. It is set from outside through
     * setCurrentIsMainFiltrateFlag.
     */
    private boolean mCurrentIsMainFiltrateFlag;
    private RecruitHomeItemPresenter mPresenter;
    /**
     * Updated in setUserVisibleHint. Event handlers for filters, tab clicks and scroll targets do
     * nothing unless it is true.
     */
    private boolean mIsVisibleToUser;

    /**
     * Kept so onStop can dismiss an open feedback dialog.
     */
    private LPTenoCommonDialog mNegativeDialog;

    /**
     * Every tag value currentTag has returned, stored as strings. onDestroy walks this list to
     * remove the matching resume models.
     */
    private List<String> mMyResumeModelTags = new ArrayList<>();

    static {
        initStaticParts();
    }

    /**
     * Builds the join point signatures for the three lifecycle methods. The static block at class
     * load calls it once.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("RecruitHomeItemFragment.java", RecruitHomeItemFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calrero.recruit.fragment.recruitment.RecruitHomeItemFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 0);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.calrero.recruit.fragment.recruitment.RecruitHomeItemFragment", "", "", "", "void"), 320);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calrero.recruit.fragment.recruitment.RecruitHomeItemFragment", "", "", "", "void"), 0);
    }

    /**
     * Computes the tag for the current resume model and records it. The tag changes whenever
     * recommendType changes, so switching between recommend and news uses a different model.
     */
    private int currentTag() {
        // Example: with a resume tag of 3 and recommendType 1, tag = Integer.MAX_VALUE - 31 =
        // 2147483616. With recommendType 0 it would be Integer.MAX_VALUE - 30.
        int tag = Integer.MAX_VALUE - (mMyResumeModelTag * 10 + mParam.recommendType);
        // Every call appends, including repeated calls with the same value, so the list can hold
        // duplicates.
        mMyResumeModelTags.add(tag +"");
        return tag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered from attach until detach, so the onEventMainThread handlers can fire even
        // while the view is destroyed. Handlers that touch views must cope with that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle work is handed to FragmentCreateTimeAop as a closure; the actual body is
        // onCreateAroundBody.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        // The state array carries the fragment, the bundle and the join point. The closure hands
        // them to onCreateAroundBody when the advice proceeds.
        aop.onPageCollectionCreateTimesV4(new RecruitHomeItemFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real onCreate body, run by RecruitHomeItemFragmentOnCreateClosure from inside
     * FragmentCreateTimeAop's advice. mParam must exist before initResumeViewModel, because
     * currentTag reads mParam.recommendType.
     */
    static final void onCreateAroundBody(RecruitHomeItemFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        fragment.mParam = new HomeResumeParam();
        // Registers this fragment as both model holder and data operator under the current tag,
        // with status 0.
        fragment.initResumeViewModel();
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.recruitment.RecruitHomeItemFragment", container);
        // The view is only inflated here. The views and listeners are bound in onViewCreated
        // through initView.
        View view = inflater.inflate(R.layout.recruit_home_item, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.recruitment.RecruitHomeItemFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initView because the listeners set up there call
        // mPresenter.
        mPresenter = new RecruitHomeItemPresenter(this, getContext());
        initView(view);
        initParentScrollListener();
    }

    private void initParentScrollListener() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof RecruitHomeFragment) {
            mListener = ((RecruitHomeFragment) parentFragment).getListener();
        }
    }

    /**
     * Starts the first load for this page. Only the first call after view creation fetches data;
     * later calls just expand the parent's app bar if the list is empty.
     */
    public void init() {
        if (!mIsInit) {
            // Runs only once the status view, the param and the refresh layout exist, that is
            // after onCreate and onViewCreated. Calls made earlier do nothing and leave mIsInit
            // false. mCardForm must already be set.
            if (mStatusView != null && mParam != null && mRefreshLayout != null) {
                mIsInit = true;
                mStatusView.showLoading();
                mParam.jobId = mCardForm.jobId;
                mParam.jobKind = mCardForm.jobKind;
                mIsSocialRecruit = TextUtils.equals("0", mCardForm.jobType);
                // With no gesture recorded yet, the first load is tagged as a login gesture.
                // Otherwise it is tagged as switch-down, and both inner branches choose that.
                if (HomeRecommendGestureManager.getInstance().isNullGesture()) {
                    HomeRecommendGestureManager.getInstance().setLoginGesture();
                } else {
                    if (HomeRecommendGestureManager.getInstance().isLoginGesture()) {
                        HomeRecommendGestureManager.getInstance().setSwitchDownGesture();
                    } else {
                        HomeRecommendGestureManager.getInstance().setSwitchDownGesture();
                    }
                }
                // Triggers ptrHandler.onRefreshBegin, which resets the page to 0 and asks the
                // presenter for data.
                mRefreshLayout.autoRefresh();
            }
        } else if (ListUtils.isEmpty(mAdapter.getData())) {
            expandHomeFragmentAppBarLayout();
        }
    }

    private void initView(View view) {
        // Without a context the views are not bound, and later uses of mAdapter or mRefreshLayout
        // would fail.
        if (getContext() == null) {
            return;
        }
        mStatusView = view.findViewById(R.id.status_view);
        mStatusView.setLoadingLayout(R.layout.recruit_home_loading);
        mStatusView.setBackgroundColor(getResources().getColor(R.color.recruit_color_FFF5F7FA));
        mRecyclerView = view.findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pulls the first row up by 6dp with a negative top margin and resets the margin for all
        // other rows. Recycled views therefore never keep the offset.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (parent.getChildLayoutPosition(view) == 0) {
                    layoutParams.topMargin = SizeUtils.dp2px(-6);
                } else {
                    layoutParams.topMargin = 0;
                }
                view.setLayoutParams(layoutParams);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        mAdapter = new HomeItemAdapter();
        // sFrom and source are switched by selectNews and selectRecommend, so the adapter's labels
        // follow the active tab.
        mAdapter.setSFrom("recom_hp");
        mAdapter.setSource("SOURCE_TYPE_RECOMMEND");
        // The job is bound only if setCardForm ran before the view was created.
        if (mCardForm != null) {
            mAdapter.setBindJobId(mCardForm.jobId, mCardForm.jobKind);
        }
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout = view.findViewById(R.id.pull_refresh);
        mRefreshLayout.setPtrHandler(ptrHandler);
        mRefreshLayout.useTenoAnimationHeader();

        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // If the last row is a fallback resume (type 1), the separator was already added,
                // so the flag stops another one being inserted in the next page.
                if (mAdapter.getItemViewType(mAdapter.getData().size() - 1) == 1) {
                    mParam.existFallbackResult = true;
                } else {
                    mParam.existFallbackResult = false;
                }
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreTenoView());
        // The empty layout's button goes through the presenter's search check. When allowed, the
        // presenter calls back onSearch.
        mAdapter.setOnEmptyLayoutClickListener(new HomeItemAdapter.OnEmptyLayoutClickListener() {
            @Override
            public void onEmptyLayoutClick() {
                mPresenter.beforeSearchCheck();
            }
        });

        mRecyclerView.addOnScrollListener(new MyRecyclerViewScrollListener());
    }

    /**
     * Switching to news changes recommendType, and so currentTag. The model is registered under
     * the new tag before the refresh fetches page 0.
     */
    public void selectNews() {
        mParam.curPage = 0;
        mParam.recommendType = 1;
        initResumeViewModel();
        mAdapter.setSource("SOURCE_TYPE_NEWS");
        mAdapter.setSFrom("new_recom_hp");
        HomeRecommendGestureManager.getInstance().setSwitchDownGesture();
        mRefreshLayout.autoRefresh();
    }

    /**
     * Same sequence as selectNews, but with recommendType 0 and the recommend source labels.
     */
    public void selectRecommend() {
        mParam.curPage = 0;
        mParam.recommendType = 0;
        initResumeViewModel();
        mAdapter.setSource("SOURCE_TYPE_RECOMMEND");
        mAdapter.setSFrom("recom_hp");
        HomeRecommendGestureManager.getInstance().setSwitchDownGesture();
        mRefreshLayout.autoRefresh();
    }

    /**
     * Opens the filter screen with the current selection. The source extra is this class's simple
     * name, which onEventMainThread(MainFiltrateEvent) checks when the result comes back.
     */
    public void filtrate() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), MainFiltrateActivity.class);
        intent.putExtra("MAIN_FILTRATE_DATA", mSelected);
        intent.putExtra("MAIN_FILTRATE_SOURCE", RecruitHomeItemFragment.class.getSimpleName());
        intent.putExtra("MAIN_FILTRATE_SHOW_SCHOOL", true);
        intent.putExtra("MAIN_FILTRATE_SHOW_AGE", true);
        // mCardForm must be set, or this dereference throws.
        intent.putExtra("MAIN_FILTRATE_JOBTYPE", mCardForm.jobType);
        startActivity(intent);
    }

    public void setCardForm(HomePositionResult.JobCardForm mCardForm) {
        this.mCardForm = mCardForm;
    }

    public void setFragmentTag(String mFragmentTag) {
        this.mFragmentTag = mFragmentTag;
    }

    @Override
    public void onDestroy() {
        // Same closure pattern as onCreate. The advice runs onDestroyAroundBody.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionDestroyV4(new RecruitHomeItemFragmentOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void onDestroyAroundBody(RecruitHomeItemFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
        // Removes every resume model this fragment registered. Each recorded string is parsed back
        // into the int tag it came from.
        for (String tag : fragment.mMyResumeModelTags) {
            RecruitResumeManager.getInstance().removeResumeModelAction(Integer.parseInt(tag));
        }
    }

    @Override
    public void onPause() {
        // Reports the pause to the tracing session before the normal pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        // The advice runs onResumeAroundBody, which refreshes the rows that are already bound.
        aop.onPageCollectionResumeV4(new RecruitHomeItemFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(RecruitHomeItemFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.recruitment.RecruitHomeItemFragment");
        fragment.super$onResume();
        // Rebinds all rows on resume, so changes made while the fragment was hidden show up.
        if (fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.recruitment.RecruitHomeItemFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.calrero.recruit.fragment.recruitment.RecruitHomeItemFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.recruitment.RecruitHomeItemFragment");
    }

    @Override
    public void onResumeData(HomeResumeResult result, boolean isLastPage) {
        HomeRecommendGestureManager.getInstance().setFisrtLoadRecommendResumeListSuccess(true);
        HomeRecommendGestureManager.getInstance().setDownGesture();
        mStatusView.showContent();
        mRefreshLayout.refreshComplete("推荐简历已更新");
        // The page is advanced before any early return, so after page 0 the next loadMore requests
        // page 1.
        mParam.curPage++;
        mAdapter.loadMoreComplete();
        // If the last page arrives while rows are already shown, paging ends without the end
        // footer and the new result is not applied.
        if (isLastPage && !ListUtils.isEmpty(mAdapter.getData())) {
            mAdapter.loadMoreEnd(true);//假装到底了。。。。
            mAdapter.setShowLoadMoreEndFooterView(false);
            return;
        }
        // With no data body, nothing is shown beyond the content view. The list keeps whatever
        // rows it had.
        if (result.data == null) {
            return;
        }
        // Both lists empty means nothing to recommend, so the list shows the single type 6 row
        // from noPosition.
        if (ListUtils.isEmpty(result.data.recmdUsers) && ListUtils.isEmpty(result.data.addRcmdUsers)) {
            noPosition();
        } else {
            mHasNextPage = true;
            mAdapter.setShowLoadMoreEndFooterView(false);
            // Only fallback resumes came back. A type 2 separator row goes first unless one was
            // already added, then each fallback becomes a type 1 row.
            if (ListUtils.isEmpty(result.data.recmdUsers) && !ListUtils.isEmpty(result.data.addRcmdUsers)) {
                List<HomeListData> homeList = new ArrayList<>();
                if (!mParam.existFallbackResult) {
                    homeList.add(new HomeListData(2));
                    mParam.existFallbackResult = true;
                }
                // This is a first-page result, so the bean list is rebuilt from scratch to match
                // the new rows.
                mResumeList.clear();
                for (int i = 0; i < result.data.addRcmdUsers.size(); i++) {
                    HomeListData homeListData = new HomeListData(1, result.data.addRcmdUsers.get(i));
                    homeList.add(homeListData);
                    resumeListAdd(homeListData, result.data.bizLogId);
                }
                mAdapter.setNewData(homeList);
                // Publishes the rebuilt bean list to the model under the current tag, so the
                // detail pager sees the same order.
                RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(currentTag(), mResumeList);
            } else {
                List<HomeListData> homeList = new ArrayList<>();
                // Both lists present: recommended rows (type 0) first, then the separator if
                // needed, then the fallback rows (type 1). Example: 3 recommended and 2 fallback
                // give 6 rows, with the separator at index 3.
                if (!ListUtils.isEmpty(result.data.addRcmdUsers)) {
                    mResumeList.clear();
                    for (int i = 0; i < result.data.recmdUsers.size(); i++) {
                        HomeListData homeListData = new HomeListData(0, result.data.recmdUsers.get(i));
                        homeList.add(homeListData);
                        resumeListAdd(homeListData, result.data.bizLogId);
                    }
                    if (!ListUtils.isEmpty(result.data.addRcmdUsers)) {
                        if (!mParam.existFallbackResult) {
                            homeList.add(new HomeListData(2));
                            mParam.existFallbackResult = true;
                        }
                    }
                    for (int i = 0; i < result.data.addRcmdUsers.size(); i++) {
                        HomeListData homeListData = new HomeListData(1, result.data.addRcmdUsers.get(i));
                        homeList.add(homeListData);
                        resumeListAdd(homeListData, result.data.bizLogId);
                    }
                    mAdapter.setNewData(homeList);
                    RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(currentTag(), mResumeList);
                } else {
                    mResumeList.clear();
                    for (int i = 0; i < result.data.recmdUsers.size(); i++) {
                        HomeListData homeListData = new HomeListData(0, result.data.recmdUsers.get(i));
                        homeList.add(homeListData);
                        resumeListAdd(homeListData, result.data.bizLogId);
                    }
                    mAdapter.setNewData(homeList);
                    RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(currentTag(), mResumeList);
                }
            }
            // In this branch mHasNextPage was just set to true, so the status sent is 1.
            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(currentTag(), mHasNextPage ? 1 : 3);
            // On the last page, paging ends without the end footer. Otherwise the footer is hidden
            // while more pages remain.
            if(isLastPage) {
                mAdapter.loadMoreEnd(true);
                mAdapter.setShowLoadMoreEndFooterView(false);
            } else {
                if (!mHasNextPage) {
                    mAdapter.loadMoreEnd();
                    mAdapter.setShowLoadMoreEndFooterView(true);
                } else {
                    mAdapter.setShowLoadMoreEndFooterView(false);
                }
            }
        }
    }

    @Override
    public void onLoadMoreData(HomeResumeResult result) {
        HomeRecommendGestureManager.getInstance().setDownGesture();
        mAdapter.loadMoreComplete();
        mAdapter.setShowLoadMoreEndFooterView(false);
        List<HomeListData> resumes = new ArrayList<>();
        if (result != null && result.data != null) {
            // An empty page marks the end: status 3 is sent, and the end footer is shown below.
            if (ListUtils.isEmpty(result.data.recmdUsers) && ListUtils.isEmpty(result.data.addRcmdUsers)) {
                mHasNextPage = false;
            } else {
                mHasNextPage = true;
                // Only fallback resumes: the separator is added once across pages, because
                // existFallbackResult stays true until a refresh or a separator removal.
                if (ListUtils.isEmpty(result.data.recmdUsers)) {
                    if (!ListUtils.isEmpty(result.data.addRcmdUsers)) {
                        if (!mParam.existFallbackResult) {
                            resumes.add(new HomeListData(2));
                            mParam.existFallbackResult = true;
                        }
                        for (int i = 0; i < result.data.addRcmdUsers.size(); i++) {
                            HomeListData homeListData = new HomeListData(1, result.data.addRcmdUsers.get(i));
                            resumes.add(homeListData);
                            resumeListAdd(homeListData, result.data.bizLogId);
                        }
                        mAdapter.addData(resumes);
                    }
                    // Republished even when no rows were added, so the model always matches
                    // mResumeList.
                    RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(currentTag(), mResumeList);
                } else {
                    if (!ListUtils.isEmpty(result.data.addRcmdUsers)) {
                        int size = result.data.recmdUsers.size();
                        for (int i = 0; i < result.data.recmdUsers.size(); i++) {
                            HomeListData homeListData = new HomeListData(0, result.data.recmdUsers.get(i));
                            resumes.add(homeListData);
                            resumeListAdd(homeListData, result.data.bizLogId);
                        }
                        // The separator goes between this page's recommended and fallback rows,
                        // unless an earlier page already added one.
                        if (!mParam.existFallbackResult) {
                            resumes.add(new HomeListData(2));
                            mParam.existFallbackResult = true;
                        }
                        for (int i = 0; i < result.data.addRcmdUsers.size(); i++) {
                            HomeListData homeListData = new HomeListData(1, result.data.addRcmdUsers.get(i));
                            resumes.add(homeListData);
                            resumeListAdd(homeListData, result.data.bizLogId);
                        }
                        mAdapter.addData(resumes);
                        RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(currentTag(), mResumeList);
                    } else {
                        int size = result.data.recmdUsers.size();
                        for (int i = 0; i < result.data.recmdUsers.size(); i++) {
                            HomeListData homeListData = new HomeListData(0, result.data.recmdUsers.get(i));
                            resumes.add(homeListData);
                            resumeListAdd(homeListData, result.data.bizLogId);
                        }
                        mAdapter.addData(resumes);
                        RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(currentTag(), mResumeList);
                    }
                }
            }
            // Status 1 while pages remain, 3 once an empty page is seen. The detail pager reads
            // this through the model.
            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(currentTag(), mHasNextPage ? 1 : 3);

            if (!mHasNextPage) {
                mAdapter.loadMoreEnd();
                mAdapter.setShowLoadMoreEndFooterView(true);//假装到底了。。。。
            } else {
                mAdapter.setShowLoadMoreEndFooterView(false);
            }
        }
        // Incremented for every callback, even with a null result, so a failed parse still moves
        // on to the next page.
        mParam.curPage++;
    }

    @Override
    public void loadMoreError() {
        if (mAdapter != null) {
            HomeRecommendGestureManager.getInstance().setDownGesture();
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noData() {
        mParam.curPage = 0;
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(currentTag(), 3);
        noPosition();
    }

    /**
     * Clears every row and shows only a type 6 row at position 0. loadMoreEnd(true) and the hidden
     * footer stop further paging from being offered.
     */
    private void noPosition() {
        clearListData();
        mAdapter.addData(0, new HomeListData(6));
        mAdapter.loadMoreEnd(true);
        mAdapter.setShowLoadMoreEndFooterView(false);
    }

    @Override
    public void loadError() {
        expandHomeFragmentAppBarLayout();
        clearListData();
        mRefreshLayout.refreshComplete();
        mStatusView.showError();
        mStatusView.addExposureLog("2");
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mParam.jobId = mCardForm.jobId;
                mParam.jobKind = mCardForm.jobKind;
                mParam.curPage = 0;
                // The retry gesture depends on history: with no successful first load it counts as
                // a login gesture, after down or up gestures it stays down, and otherwise it is
                // switch-down.
                if (HomeRecommendGestureManager.getInstance().isFisrtLoadRecommendResumeListSuccess()) {
                    if (HomeRecommendGestureManager.getInstance().isDownGesture() || HomeRecommendGestureManager.getInstance().isUpGesture()) {
                        HomeRecommendGestureManager.getInstance().setDownGesture();
                    } else {
                        HomeRecommendGestureManager.getInstance().setSwitchDownGesture();
                    }
                } else {
                    HomeRecommendGestureManager.getInstance().setLoginGesture();
                }
                mParam.operateKind = HomeRecommendGestureManager.getInstance().getCurrentGesture();
                // The model is set back to loading (0) before the retry request.
                RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(currentTag(), 0);
                mPresenter.getResumeData(mCurrentIsMainFiltrateFlag);
            }
        });
    }

    @Override
    public void onSearch() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    @Override
    public void noNetWork() {
        expandHomeFragmentAppBarLayout();
        clearListData();
        mRefreshLayout.refreshComplete();
        mStatusView.showNoNet();
        mStatusView.addExposureLog("3");
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mParam.jobId = mCardForm.jobId;
                mParam.jobKind = mCardForm.jobKind;
                mParam.curPage = 0;
                if (HomeRecommendGestureManager.getInstance().isFisrtLoadRecommendResumeListSuccess()) {
                    if (HomeRecommendGestureManager.getInstance().isDownGesture() || HomeRecommendGestureManager.getInstance().isUpGesture()) {
                        HomeRecommendGestureManager.getInstance().setDownGesture();
                    } else {
                        HomeRecommendGestureManager.getInstance().setSwitchDownGesture();
                    }
                } else {
                    HomeRecommendGestureManager.getInstance().setLoginGesture();
                }
                mParam.operateKind = HomeRecommendGestureManager.getInstance().getCurrentGesture();
                RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(currentTag(), 0);
                mPresenter.getResumeData(mCurrentIsMainFiltrateFlag);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeListData item = mAdapter.getItem(position);
        if (item == null) {
            return;
        } else if (item.getItemType() == 0 || item.getItemType() == 1) {
            int index = -1;
            // Matches by resId because adapter positions include marker rows. Example: rows
            // [separator, r1, r2] put r2 at adapter position 2 but at index 1 here.
            for (int i = 0; i < mResumeList.size(); i++) {
                ResumeCardBean resumeCardBean = mResumeList.get(i);
                if (resumeCardBean != null && resumeCardBean.param != null && item.resumeData != null
                        && TextUtils.equals(resumeCardBean.param.resId, item.resumeData.resId)) {
                    index = i;
                    break;
                }
            }
            int currentTag = currentTag();
            // This is a second currentTag call, so the replaced model and the pager's tag are the
            // same value while recommendType is unchanged.
            RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(currentTag(), mResumeList);
            // If the resume is not found, the pager is not opened.
            if (index != -1) {
                new ResumeManager.Builder().tag(currentTag).index(index).addAll(mResumeList, false)
                        .setSource(mParam.recommendType == 0 ? "SOURCE_TYPE_RECOMMEND" : "SOURCE_TYPE_NEWS").build()
                        .toResume(getActivity());
            }
        } else if (item.getItemType() == 4) {
            if (mParam != null) {
                mResumesHelper.setNewTag(false);
                mResumesHelper.openDetail();
                mAdapter.notifyItemChanged(0);
            }
        } else if (item.getItemType() == 5) {
            LPToast.normal("今日活动已结束，明日再来吧~");
        }
    }

    /**
     * Builds the bean the detail pager uses. Refer is "1" for recommend and "11" for news. Refer
     * and headId are also written back onto the row's resume data, where the scroll logging reads
     * headId.
     */
    ResumeCardBean resumeCardFrom(HomeListData homeListData, String headId) {
        ResumeCardBean bean = new ResumeCardBean();
        bean.refer = mParam.recommendType == 0 ? "1" : "11";
        bean.headId = headId;
        bean.param.usercId = homeListData.resumeData.userId;
        bean.param.resId = homeListData.resumeData.resId;
        bean.param.sceneId = homeListData.resumeData.sceneId;
        bean.param.viewScene = homeListData.resumeData.viewScene;
        bean.param.bsData = new ResumeDetailParam.BsDataForm();
        bean.param.bsData.jobId = mCardForm.jobId;
        bean.param.bsData.jobKind = mCardForm.jobKind;
        bean.resumeKind = homeListData.resumeData.resumeKind;
        homeListData.resumeData.refer = bean.refer;
        homeListData.resumeData.headId = headId;
        return bean;
    }

    /**
     * Appends at the end. Passing -1 sends the call to the append branch of the overload.
     */
    void resumeListAdd(HomeListData homeListData, String headId) {
        resumeListAdd(-1, homeListData, headId);
    }

    /**
     * Only types 0 and 1 create beans, so separators and other marker rows never enter
     * mResumeList. A position outside 0..size-1 appends instead of inserting.
     */
    void resumeListAdd(int position, HomeListData homeListData, String headId) {
        if (homeListData == null) {
            return;
        }
        if (homeListData.getItemType() == 0 || homeListData.getItemType() == 1) {
            if (mResumeList == null) {
                mResumeList = new ArrayList<>();
            }
            ResumeCardBean bean = resumeCardFrom(homeListData, headId);
            if (position >= 0 && position < mResumeList.size()) {
                mResumeList.add(position, bean);
            } else {
                mResumeList.add(bean);
            }
        }
    }

    @Override
    public HomeResumeParam getRequestParam() {
        mParam.jobKind = mCardForm.jobKind;
        mParam.jobId = mCardForm.jobId;
        mParam.operateKind = HomeRecommendGestureManager.getInstance().getCurrentGesture();
        return mParam;
    }

    @Override
    public int getResumeModuleTag() {
        return currentTag();
    }

    @Override
    public void loadMore() {
        if (mParam == null || mCardForm == null || mPresenter == null) {
            return;
        }
        mParam.jobId = mCardForm.jobId;
        mParam.jobKind = mCardForm.jobKind;
        HomeRecommendGestureManager.getInstance().setUpGesture();
        mParam.operateKind = HomeRecommendGestureManager.getInstance().getCurrentGesture();
        mPresenter.loadMoreData();
    }

    /**
     * Creates or looks up the model for the current tag and registers this fragment as its holder
     * and data operator, with status 0. selectNews and selectRecommend call it after changing
     * recommendType so the new tag is registered.
     */
    private void initResumeViewModel() {
        RecruitResumeManager.getInstance().initViewModelByTag(currentTag())
                .setModelHolderByTag(currentTag(), this)
                .setDataOperatorByTag(currentTag(), this)
                .updateStatusForResumeViewModelAction(currentTag(), 0);
    }

    /**
     * A home tab click for this page while visible scrolls to the top and reloads from page 0. It
     * only does this once the list has child views.
     */
    public void onEventMainThread(HomeItemClickEvent event) {
        Log.v("home::", "homeItemClick");
        if (event != null && mIsVisibleToUser && !TextUtils.isEmpty(event.tag)
                && TextUtils.equals(event.tag, mFragmentTag)) {
            if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
                // Exceptions from the scroll or refresh are swallowed, so a tab click never
                // crashes the page.
                try {
                    mParam.curPage = 0;
                    HomeRecommendGestureManager.getInstance().setDownGesture();
                    mRecyclerView.scrollToPosition(0);
                    mRefreshLayout.autoRefresh();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Handles removal of the quick-match header for this fragment's job only. mCardForm.jobKind
     * must be non-null for the comparison.
     */
    public void onEventMainThread(RemoveQuickList event) {
        HomeListData homeListData = mAdapter.getItem(0);
        if (mCardForm != null && mCardForm.jobId == event.getJobId() && mCardForm.jobKind.equals(event.getJobKind())) {
            // A type 4 header is replaced by the type 5 finished card through addMatcherFinish.
            if (homeListData != null && homeListData.getItemType() == 4) {
                addMatcherFinish();
            } else if (homeListData != null && homeListData.getItemType() == 5) {
                // If the type 5 card sits above the single type 6 row, the list falls back to
                // noPosition. Otherwise only the card at 0 is removed.
                if (mAdapter.getData().size() == 2 && mAdapter.getItemViewType(1) == 6) {
                    noPosition();
                } else {
                    mAdapter.remove(0);
                }
            }
        }
    }

    /**
     * Only filter results started from this class's filtrate and received while visible are
     * applied. The filter fields are copied into the param and the list refreshes from page 0.
     */
    public void onEventMainThread(MainFiltrateEvent event) {
        if (RecruitHomeItemFragment.class.getSimpleName().equals(event.source) && mIsVisibleToUser) {
            // Lets the parent update its filter header to match the new selection. This assumes
            // the parent is a RecruitHomeFragment.
            if (getParentFragment() != null) {
                ((RecruitHomeFragment) getParentFragment()).resetFilter(mIsSocialRecruit, event);
            }
            mSelected = event;
            mParam.curPage = 0;
            mParam.eduLevelCodes = event.eduLevelCodes;
            mParam.salaryHigh = event.salaryHigh;
            mParam.salaryLow = event.salaryLow;
            mParam.usercHopeKinds = event.usercHopeKinds;
            mParam.workYearCodes = event.workYearCodes;
            mParam.schoolGrades = event.schoolGrades;
            mParam.graduateCodes = event.graduateRanges;
            mParam.studentUsercHopeKinds = event.studentUsercHopes;
            mParam.ageLow = event.ageLow;
            mParam.ageHigh = event.ageHigh;
            // A filter change is tagged as switch-down and stored in operateKind before the
            // refresh starts.
            HomeRecommendGestureManager.getInstance().setSwitchDownGesture();
            mParam.operateKind = HomeRecommendGestureManager.getInstance().getCurrentGesture();
            mStatusView.showContent();
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * A generic event keyed "SearchPositionEvent" carries a JSON string that is parsed into a
     * ResumeShowPositionEvent and then handled like the direct event.
     */
    public void onEventMainThread(BaseEvent event) {
        if (TextUtils.equals(event.getKey(), "SearchPositionEvent")) {
            Gson gson = new Gson();
            String value = (String) event.getValue();
            toSmoothScrollToPosition((ResumeShowPositionEvent) (!(gson instanceof Gson)
                    ? gson.fromJson(value, ResumeShowPositionEvent.class)
                    : NBSGsonInstrumentation.fromJson((Gson) gson, value, ResumeShowPositionEvent.class)));
        }
    }

    public void onEventMainThread(ResumeShowPositionEvent event) {
        toSmoothScrollToPosition(event);
    }

    /**
     * Scrolls to the resume row whose resId matches. When none matches, target stays 0 and the
     * list scrolls to the top.
     */
    private void toSmoothScrollToPosition(ResumeShowPositionEvent event) {
        if (!mIsVisibleToUser) {
            return;
        }
        if (event != null && event.resId != null) {
            int target = 0;
            try {
                // Only rows of types 0 and 1 are checked, because marker rows have no resume data.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if ((mAdapter.getItemViewType(i) == 0 || mAdapter.getItemViewType(i) == 1)
                            && TextUtils.equals(mAdapter.getData().get(i).resumeData.resId, event.resId)) {
                        target = i;
                        break;
                    }
                }
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(target);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebinds the saved matcher list to the helper. Nothing happens until addMatcherResumes has
     * stored a non-empty list.
     */
    public void loadMatchedResumes() {
        if (mResumesHelper != null && mMatchedResumeList != null && mMatchedResumeList.size() > 0) {
            mResumesHelper.bindData(mMatchedResumeList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addMatcherResumes(MatchResumesResult.Data data) {
        if (mResumesHelper != null) {
            mResumesHelper.clearData();
        }
        if (mResumesHelper == null) {
            mResumesHelper = new RecruitHomeHeaderMatcherResumesHelper(getActivity());
        }
        mMatchedResumeList = data.recomendUsers;
        mResumesHelper.setNewTag(data.newTag);
        mResumesHelper.bindData(data.recomendUsers);
        mResumesHelper.setSayHello(data.sayHelloText);
        mResumesHelper.setJobId(mParam.jobId);
        mResumesHelper.setJobKind(mParam.jobKind);
        mResumesHelper.setHeadId(data.headId);
        mResumesHelper.setSFrom(data.asFrom);
        mAdapter.setResumeHelper(mResumesHelper);
        // Any existing type 4 header is removed first, so there is never more than one at the top.
        if (mAdapter.getItemViewType(0) == 4) {
            mAdapter.remove(0);
        }
        mAdapter.addData(0, new HomeListData(4));
        // Scrolls to the top so the new header is visible.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void addMatcherFinish() {
        if (mResumesHelper != null) {
            mResumesHelper.clearData();
        }
        if (mResumesHelper == null) {
            mResumesHelper = new RecruitHomeHeaderMatcherResumesHelper(getActivity());
        }
        mResumesHelper.setJobId(mParam.jobId);
        mResumesHelper.setJobKind(mParam.jobKind);
        mAdapter.setResumeHelper(mResumesHelper);
        if (mAdapter.getItemViewType(0) == 4) {
            mAdapter.remove(0);
        }
        mAdapter.addData(0, new HomeListData(5));
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void loadNegativeFeedbackSuccess(int position, String resId) {
        LPToast.normal("反馈成功，将不再为您推荐该简历");
        // The bean is found by resId because bean indexes differ from adapter positions when
        // marker rows are present.
        for (int i = 0; i < mResumeList.size(); i++) {
            if (TextUtils.equals(mResumeList.get(i).param.resId, resId)) {
                mResumeList.remove(i);
                break;
            }
        }
        if (position == mAdapter.getData().size() - 1) {
            // The last and only row is removed, so the list shows the type 6 row.
            if (position == 0) {
                noPosition();//所有推荐收起了
            } else if (position == 1 && (mAdapter.getItemViewType(0) == 4 || mAdapter.getItemViewType(0) == 5)) {
                mAdapter.remove(position);
                mAdapter.addData(1, new HomeListData(6));
                mAdapter.loadMoreEnd(true);
                mAdapter.setShowLoadMoreEndFooterView(false);
            } else if (position > 0) {
                // If the removed last row follows a type 2 separator, the separator goes too and
                // the flag is reset, so a later fallback page adds a new separator.
                if (mAdapter.getItemViewType(position - 1) == 2) {
                    mAdapter.remove(position);
                    mAdapter.remove(position - 1);
                    mParam.existFallbackResult = false;
                    if (mAdapter.getData().size() == 0) {  //所有推荐收起了 今日暂时没有推荐
                        noPosition();
                    }
                } else {
                    mAdapter.remove(position);
                }
            }
        } else {
            // A row that is not last is simply removed, and the rows below it shift up.
            mAdapter.remove(position);
        }
    }

    @Override
    public void removeMatcherResumes() {
        if (mAdapter.getData().size() > 0) {
            HomeListData item = mAdapter.getItem(0);
            if (item != null && item.type == 4) {
                mAdapter.remove(0);
            }
        }
        if (mResumesHelper != null) {
            mResumesHelper.clearData();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.close_fire_card) {
            // Removes the ad row and tells HomeAdManager, using the refreshed request param for
            // this job.
            mAdapter.remove(position);
            HomeAdManager.remove(this.getRequestParam());
        } else if (view.getId() == R.id.iv_remove_card) {
            // Rapid taps are ignored so only one dialog is built.
            if(Utils.isFastClick()) {
                return;
            }
            mNegativeDialog = new LPTenoCommonDialog.Builder().setTitle("确定不想再看该简历吗").setContent("确认后将不再为你推荐该简历")
                    .setClickAutoDismiss(true).setOutCancelable(true).setCancelable(true)
                    .setRightBtnText("确定").setLeftBtnText("取消")
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog commonDialog) {
                            /*取消 no-op*/
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog commonDialog) {
                            // The confirm button has its own fast-click check and needs a network
                            // connection before the request is sent.
                            if(Utils.isFastClick()) {
                                return;
                            }
                            if (!NetWorkUtils.hasNet(RecruitApplication.getContext())) {
                                LPToast.normal("请检查是否联网");
                                return;
                            }
                            // The row is read again when confirm is pressed, using the position
                            // captured when the dialog was opened. Confirm does nothing if that
                            // row has no resume data.
                            HomeListData homeListData = mAdapter.getItem(position);

                            if (homeListData == null || homeListData.resumeData == null) {
                                return;
                            }
                            // The presenter sends the feedback and calls
                            // loadNegativeFeedbackSuccess with the same position on success.
                            mPresenter.negativeFeedback(position, mParam.jobId, mParam.jobKind, homeListData.resumeData.resId);
                        }
                    }).show(getActivity());
        }
    }

    public void clearFilter() {
        mSelected = null;
    }

    @Override
    public int modelTag() {
        return currentTag();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mIsVisibleToUser = true;
            // mParam is null before onCreate, so the parent is only updated once the param exists.
            if (getParentFragment() != null && mParam != null) {
                ((RecruitHomeFragment) getParentFragment()).resetSelected(mParam.recommendType);
                ((RecruitHomeFragment) getParentFragment()).resetFilter(mIsSocialRecruit, mSelected);
            }
        } else {
            mIsVisibleToUser = false;
        }
    }

    @Override
    public void onStop() {
        // Dismisses any open feedback dialog so its listener cannot run while the fragment is
        // stopped.
        if (mNegativeDialog != null) {
            mNegativeDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the flag so the next init call after the view is recreated starts a fresh load.
        mIsInit = false;
    }

    /**
     * Clears the adapter's data list in place and rebinds.
     */
    private void clearListData() {
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the parent to expand its app bar, only when the parent is a RecruitHomeFragment.
     */
    private void expandHomeFragmentAppBarLayout() {
        if (getParentFragment() instanceof RecruitHomeFragment) {
            ((RecruitHomeFragment) getParentFragment()).expandAppBarLayout(true);
        }
    }

    /**
     * Stored and passed to every getResumeData call.
     */
    public void setCurrentIsMainFiltrateFlag(boolean isMainFiltrate){
        this.mCurrentIsMainFiltrateFlag = isMainFiltrate;
    }

    @Override
    public LifecycleOwner modelHolder() {
        return this;
    }

    /**
     * When scrolling stops, logs the furthest resume row shown, starts a load if the end footer is
     * visible, and forwards every scroll state to the parent's listener.
     */
    private class MyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Work is done only when scrolling comes to rest, not on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // A negative position means nothing is laid out.
                    if (lastPosition < 0) {
                        return;
                    }
                    List<HomeListData> data = mAdapter.getData();
                    if (null == data) {
                        return;
                    }
                    HomeListData itemData = null;
                    // index reported as the last shown item; the load-more footer is skipped
                    int showIndex = lastPosition;
                    // Example: with 10 rows and lastPosition 10, the visible item is the load-more
                    // footer, so showIndex becomes 9 and row 9 is logged instead.
                    if (data.size() > lastPosition) {
                        itemData = data.get(lastPosition);
                    } else if (data.size() == lastPosition) {
                        showIndex = lastPosition - 1;
                        if (showIndex >= 0) {
                            itemData = data.get(showIndex);
                        }
                    }
                    if (itemData != null) {
                        // Only resume rows are logged. Their headId was set in resumeCardFrom.
                        if (itemData.getItemType() == 0 || itemData.getItemType() == 1) {
                            Map<String, String> map = new HashMap<>();
                            map.put("head_id", itemData.resumeData.headId);
                            map.put("max_show_index", showIndex + "");
                            // The sfrom value follows recommendType, matching the adapter's
                            // labels.
                            map.put("sfrom", mParam.recommendType == 0 ? "recom_hp" : "new_recom_hp");
                            LPTLogManager.getInstance().sendTlogS("", "", "S000026307", map);
                        }
                    }
                    // When the footer is the last visible item and the end footer is showing,
                    // another page is requested.
                    if (lastPosition == mAdapter.getData().size()) {
                        if (mAdapter.isShowLoadMoreEndFooterView()) {
                            loadMore();
                        }
                    }
                }
            }

            // Forwarded for every new state, not only idle, and only if the parent provided a
            // listener.
            if (mListener != null) {
                mListener.onScrollStateChanged(newState);
            }
        }
    }

    /**
     * Gives the static around-body methods access to the superclass lifecycle methods, which they
     * cannot call through super directly.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onResume() {
        super.onResume();
    }
}
