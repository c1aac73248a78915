/*
 * Shows a paged list of orders whose kind each subclass picks through getType. Pages are fetched
 * by BIOrderListPresenter, which reports back through getListSuccess, getListFail and
 * getListNoNet. Pull-to-refresh, the status view's click and the adapter's load-more trigger all
 * lead into getListData, which raises the shared mCurrentPage before each request. The callbacks
 * check for page 0 to decide between replacing and appending rows, and lower the counter again
 * when a request fails. onCreate and onResume are passed through an AspectJ timing aspect, and the
 * other lifecycle methods report to NBS session tracing.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BIOrderDetailActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.adapter.BIOrderListBaseAdapter;
import com.calrero.recruit.net.param.BIOrderListParam;
import com.calrero.recruit.net.result.BIOrderListResult;
import com.calrero.recruit.presenter.BIOrderListPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IBIOrderListView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BIOrderListBaseFragment extends BaseFragmentV2 implements IBIOrderListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Join point descriptors shared by all instances, built once by the static initializer and
     * passed to every onResume and onCreate timing call.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    private RecyclerView mRecyclerView;
    private BIOrderListBaseAdapter mAdapter;

    /**
     * Index of the last page requested. A value of -1 means none, so the next getListData asks for
     * page 0, which getListSuccess treats as a fresh list.
     */
    private int mCurrentPage = -1;

    private BIOrderListPresenter mPresenter;

    private StatusView mStatusView;

    private LPTenoPullToRefresh mRefreshLayout;

    static {
        initStaticParts();
    }

    /**
     * Describes onResume() and onCreate(Bundle) of this class, so the timing aspect can tell which
     * method a join point belongs to.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("BIOrderListBaseFragment.java", BIOrderListBaseFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.BIOrderListBaseFragment", "", "",
                "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.BIOrderListBaseFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Work the onCreate closure performs: it starts NBS tracing under the concrete subclass name,
     * runs the parent onCreate through super$onCreate, then marks the end of creation.
     */
    static final void onCreateAroundBody(BIOrderListBaseFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Work the onResume closure performs: the parent onResume is bracketed by resume begin and end
     * calls, keyed by the runtime class name and this base class name.
     */
    static final void onResumeAroundBody(BIOrderListBaseFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.BIOrderListBaseFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.BIOrderListBaseFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 交给页面耗时统计切面执行
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // super.onCreate is not called directly here. It is reached only when the aspect runs the
        // closure, which carries this fragment, the bundle and the join point.
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new BIOrderListBaseFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // Same routing as onCreate: the parent onResume runs only through the closure handed to
        // onPageCollectionResumeV4.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new BIOrderListBaseFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end calls bracket only the inflation. The view is not attached to
        // container here, because the fragment manager attaches the returned view itself.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.BIOrderListBaseFragment", container);
        View view = inflater.inflate(R.layout.recruit_fragment_bi_order_list, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.BIOrderListBaseFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the status view, adapter and refresh layout that
        // initData's first request and registerListener both use.
        initView(view);
        initData();
        registerListener();
    }

    private void initData(){
        // Once the presenter exists, getListData stops ignoring calls, and the first load starts
        // at page 0.
        mPresenter = new BIOrderListPresenter(getContext(), this);
        refreshData();
    }

    private void initView(View view){
        mStatusView = (StatusView) view.findViewById(R.id.status);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new BIOrderListBaseAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mRefreshLayout = (LPTenoPullToRefresh) view.findViewById(R.id.pull_refresh);
        mRefreshLayout.setPtrHandler(ptrHandler);
        mRefreshLayout.useTenoAnimationHeader();

    }

    private void registerListener(){
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is swallowed, so the reload below
                    // still runs.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // This click asks for the page after mCurrentPage rather than resetting. After a
                // failed first load the counter is back at -1, so the request is for page 0 again.
                getListData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
     * Built when the instance is created, so it exists before initView installs it on the refresh
     * layout.
     */
    PtrHandler ptrHandler =new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Refresh may start only when the list is at its top, meaning it cannot scroll further
            // up (direction -1).
            return !mRecyclerView.canScrollVertically(-1);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refreshData();
        }
    };

    public void refreshData() {
        // With the counter reset to -1, getListData requests page 0, and that response replaces
        // the list instead of appending.
        mCurrentPage = -1;
        getListData();
    }

    /**
     * 获取列表
     */
    private void getListData(){
        // While mPresenter is null the call does nothing and the counter is left unchanged.
        if(null != mPresenter) {
            mCurrentPage++;
            // The full-screen loading state appears only when no rows are shown yet.
            if(mAdapter.getData().size() == 0){
                mStatusView.showLoading();
            }
            // The page counter advances before the request is sent and is stepped back if the
            // request fails.
            mPresenter.getOrderList(new BIOrderListParam(getType(), mCurrentPage));
        }
    }

    /**
     * Sent with every request: BIOngoingOrderListFragment returns 0 and
     * BICompletedOrderListFragment returns 1.
     */
    protected abstract int getType();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BIOrderListResult.BIOrderForm order = mAdapter.getItem(position);
        // Skips a position that has no item. Otherwise the order's orderId opens the detail
        // screen.
        if(null != order){
            BIOrderDetailActivity.startActivity(getContext(), order.orderId);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page. For example, after page 2 succeeds mCurrentPage is 2, so this
        // requests page 3.
        getListData();
    }

    @Override
    public void getListSuccess(BIOrderListResult.Data data) {
        // Stops both the pull header and the load-more footer, whichever of them started the
        // request.
        mRefreshLayout.refreshComplete();
        mStatusView.showContent();
        mAdapter.loadMoreComplete();
        // Page 0 scrolls to the top and replaces the rows, while later pages append. For example,
        // a refresh gives page 0 and setNewData; a load-more then gives page 1 and addData.
        if(mCurrentPage == 0){
            mRecyclerView.scrollToPosition(0);
            mAdapter.setNewData(data.list);
        }else{
            mAdapter.addData(data.list);
        }
        // When the server reports no next page, load-more is ended so the footer stops asking for
        // more.
        if(!data.hasNext){
            mAdapter.loadMoreEnd(true);
        }
        // The empty state is shown only when page 0 came back with no rows. An empty later page
        // leaves the earlier rows on screen.
        if(mAdapter.getData().size() == 0 && mCurrentPage == 0){
            showEmpty();
        }
    }

    private void showEmpty(){
        mStatusView.showEmpty();
        mStatusView.showButtonTeno(true);
        // The empty state's button opens the publish web page, with a fixed query parameter added
        // to its address.
        mStatusView.setButtonTextTeno("立即发起");
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.BEIDIAO_PUBLISH + "&imscid=R000327138");
            }
        });
    }

    @Override
    public void getListFail() {
        mRefreshLayout.refreshComplete();
        mAdapter.loadMoreComplete();
        // The error screen replaces the list only if nothing is loaded and the failed request was
        // page 0. Its button starts again from page 0.
        if(mAdapter.getData().size() == 0 && mCurrentPage == 0){
            mStatusView.showError();
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    refreshData();
                }
            });
        }
        // Steps the counter back so the next request tries the same page again. For example, if
        // page 3 fails, mCurrentPage returns to 2 and the next load-more asks for 3.
        mCurrentPage--;
    }

    @Override
    public void getListNoNet() {
        mRefreshLayout.refreshComplete();
        // Unlike getListFail, this marks the load-more footer as failed rather than complete. The
        // counter is stepped back in the same way afterwards.
        mAdapter.loadMoreFail();
        if(mAdapter.getData().size() == 0 && mCurrentPage == 0){
            mStatusView.showNoNet();
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    refreshData();
                }
            });
        }
        mCurrentPage--;
    }

    @Override
    public void onPause() {
        // The pause is reported before the parent onPause runs, and it includes whether the
        // fragment is visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start begin and end calls bracket the parent onStart.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.BIOrderListBaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.BIOrderListBaseFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Bridges used by the static around-body methods, which cannot call super on the fragment
     * themselves.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
