/*
 * Shows a paged list of live sessions with status "2", loaded through OrderLiveViewListViewModel
 * and drawn by an OrderingLiveView inside a pull-to-refresh frame and a LiveStatusLayoutView.
 * initParam gets the ViewModel and registers a status listener. The first load, pull-down,
 * load-more and the retry button all go through getData, which reuses one OrderingLiveRequest so
 * the page counter the ViewModel advances survives between calls. Results come back through the
 * listener, which switches the status layout between content, empty and error views and closes the
 * refresh header. The fromReresh flag, set before each fetch, tells the listener whether to pass a
 * refresh to the list and whether to show an update message.
 */
package com.calrero.live.widget.square.orderliveviewlist;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.calrero.live.R;
import com.calrero.live.base.activity.LiveBaseActivity;
import com.calrero.live.bean.OrderingLiveRequest;
import com.calrero.live.bean.OrderingLiveResponse;
import com.calrero.live.widget.square.SubtitleShowMoreView;
import com.calrero.live.widget.square.orderliveview.ILoadingListener;
import com.calrero.live.widget.square.orderliveview.IStatusViewListener;
import com.calrero.live.widget.square.orderliveview.OrderingLiveView;
import com.calrero.live.widget.square.orderliveview.OrderingLiveViewBuilder;
import com.calrero.live.widget.status.LiveStatusLayoutView;
import com.calrero.td.base.utils.BaseUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.ui.xrecyclerview.XRecyclerView;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

public class OrderLiveViewListActivity extends LiveBaseActivity implements
        ILoadingListener ,LiveStatusLayoutView.OnErrorStatusRetryListener{
    private OrderingLiveView view;
    private OrderingLiveViewBuilder builder;
    private OrderLiveViewListViewModel viewModel;
    /**
     * True while the fetch in flight was started by a pull or list refresh; showContent reads it
     * to pick the header message and passes it to fillData.
     */
    private boolean fromReresh = false;
    /**
     * Created on the first fetch and then kept, so curPage, which the ViewModel moves forward
     * after a page with more data, carries over to the next load-more.
     */
    private OrderingLiveRequest request;
    private SubtitleShowMoreView subtitleShowMoreView;
    private LPTenoPullToRefresh lptptr;
    private LiveStatusLayoutView mLiveStatusLayoutView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls around super bracket the lifecycle step; the other lifecycle overrides
        // below follow the same pattern.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        view = findViewById(R.id.olv);
        builder = new OrderingLiveViewBuilder();
        // Refresh is off in the list itself because pull-down is handled by the surrounding
        // pull-to-refresh frame set up below; the list only loads more at its bottom.
        builder.setCanRefresh(false);
        builder.setCanLoadMore(true);
        builder.setXRecyclerViewFooterNeedShow(true);
        builder.setCanScroll(true);
        view.setOrderViewBuilder(builder);
        view.setLoadingListener(this);

        subtitleShowMoreView = view.getRootView().findViewById(R.id.tv_sub_more);
        subtitleShowMoreView.setVisibility(View.GONE);

        lptptr = findViewById(R.id.lptptr);
        lptptr.useTenoAnimationHeader();
        // Pull gestures go to ptrHandler, which decides whether a pull may start and then runs the
        // refresh.
        lptptr.setPtrHandler(ptrHandler);
        mLiveStatusLayoutView = findViewById(R.id.lslv);
        mLiveStatusLayoutView.setOnRetryListener(this);

    }
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
            Log.d(TAG, "checkCanDoRefresh: ");
            XRecyclerView recyclerView = content.findViewById(R.id.rcv);
            // A pull may start only when the list cannot scroll further up, that is when it is
            // already at its top; otherwise the gesture scrolls the list.
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            Log.d("ws", " onRefreshBegin");
            // Set before getData so that showContent, which runs when the response arrives, treats
            // this fetch as a refresh.
            fromReresh = true;
            getData(true);
        }
    };


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load counts as no refresh, so no update message is shown and fillData gets
        // false.
        fromReresh = false;
        getData(false);

    }

    private void getData(boolean isRefresh) {
        // Only non-refresh fetches show the base activity's loading indicator; a refresh already
        // has the pull header showing.
        if (!isRefresh) startLoading();
        if(request == null){
            request = new OrderingLiveRequest();
        }
        request.setLiveStatus("2");
        // Marks the request so the ViewModel resets curPage to 0 before sending; a non-refresh
        // request keeps the page it has reached.
        request.setFromRefresh(isRefresh);
        // viewModel is set in initParam; if this runs first it throws a NullPointerException.
        viewModel.getOrderingLiveData(this,request);
    }

    @Override
    protected void initParam() {
        viewModel = new ViewModelProvider(this).get(OrderLiveViewListViewModel.class);
        // The listener is registered right after the ViewModel is obtained, since the ViewModel
        // reports every result of a fetch through it.
        observedDatas();
    }

    private void observedDatas() {

        viewModel.setStatusListener(new IStatusViewListener() {
            @Override
            public void showContent(OrderingLiveResponse response) {
                mLiveStatusLayoutView.showContentView();
                // The refresh header is closed on every outcome; only a refresh that produced
                // content gets the update message, all others pass an empty text.
                lptptr.refreshComplete(fromReresh ? "页面内容已更新" : "");
                endLoading();
                // handleStatus is checked again on the response; when it returns false the list is
                // left unchanged.
                if (!BaseUtils.handleStatus(OrderLiveViewListActivity.this, response)) {
                    return;
                }
                builder.setShowMore(false);
                // fillData gets the page rows, whether a further page exists, and fromReresh to
                // separate a refreshed first page from an appended one.
                view.fillData(response.getData().getDatas(), response.getData().isHasNextPage(),fromReresh);
            }

            @Override
            public void onNoData() {
                // No-data, no-net and error callbacks arrive only for page 0, so these views cover
                // the whole list.
                mLiveStatusLayoutView.showNoDataView();
                lptptr.refreshComplete("");
            }
            @Override
            public void onNoNet() {
                mLiveStatusLayoutView.showNetErrorView();
                lptptr.refreshComplete("");
            }
            @Override
            public void onError(String code, CharSequence message) {
                mLiveStatusLayoutView.showDataErrorView();
                lptptr.refreshComplete("");
            }

            @Override
            public void onRequestComplete() {
                // Runs after every response, success or failure, so the list footer always leaves
                // its load-more state.
                XRecyclerView xRecyclerView = view.findViewById(R.id.rcv);
                xRecyclerView.loadMoreComplete();
                // endLoading is repeated 500 ms later for every request; showContent already ends
                // it at once when content arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endLoading();
                    }
                }, 500);
            }
        });
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_order_live_view_list;
    }

    @Override
    public void onRefresh() {
        // A refresh from the list follows the same path as a pull refresh.
        fromReresh = true;
        getData(true);


    }

    @Override
    public void onLoadMore() {
        // Load-more appends: fromReresh is false and the request keeps the curPage the ViewModel
        // advanced, for example page 1 after page 0 reported a next page.
        fromReresh = false;
        getData(false);
    }

    @Override
    public void onErrorStatusRetryCalled(View view, int viewType) {
        // Retry from an error or empty view, which only appear while curPage is 0, so this
        // requests the first page again with the loading indicator shown.
        getData(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode ,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected CharSequence onPageTitle() {
        return "抢先预约";
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
