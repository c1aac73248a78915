/*
 * Shows a paged list of live cards for one content label, titled and filtered by the "live_title"
 * and "live_status" intent extras. initData builds the presenter and asks it for a page. The
 * presenter answers through the view callbacks: a page goes to onShowLivePageList, and empty,
 * offline or failed loads go to onNoData, onNoNet or onError, which swap the status layer of the
 * list view. The retry buttons and load-more all call the same loadLabelLiveListPage. The
 * listeners registered in initView read presenter, which is only assigned in initData, so a
 * callback firing before initData would find it null.
 */
package com.calrero.discover.activity.live;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.discover.R;
import com.calrero.discover.activity.live.widget.DiscoverRecentLiveView;
import com.calrero.discover.bean.LiveCardDtoBean;
import com.calrero.discover.mvp.presenter.LabelLiveRecentPageListPresenter;
import com.calrero.discover.mvp.view.ILabelLivePageListView;
import com.calrero.discover.net.result.LabelLivePageResult;
import com.calrero.swift.util.NetWorkUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.List;

//直播内容标签-直播列表
public class LabelLiveRecentPageListActivity extends BaseActivity implements ILabelLivePageListView {

    /**
     * Holds both the status layer (no-net, no-data, error, content) and the XRecyclerView that
     * every callback below updates.
     */
    private DiscoverRecentLiveView recentLiveView;
    /**
     * Created in initData with this activity as its view and the label status, and reused for
     * every later page request.
     */
    private LabelLiveRecentPageListPresenter presenter;

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.discover_label_live_recent_list_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recentLiveView = findViewById(R.id.discover_live_recent_view);
        recentLiveView.setReLoadListener(new DiscoverRecentLiveView.reLoadListener() {
            @Override
            public void noNetReload() {
                // While still offline the retry does nothing, so the no-net view stays up instead
                // of flashing away and back.
                if(!NetWorkUtils.hasNet(getActivity())){
                    return;
                }
                recentLiveView.recentLiveStatus.hideNoNetView();
                presenter.loadLabelLiveListPage();
            }

            @Override
            public void onNoDataReload() {
                recentLiveView.recentLiveStatus.hideNoDataView();
                presenter.loadLabelLiveListPage();
            }

            @Override
            public void onErrorReload() {
                recentLiveView.recentLiveStatus.hideErrorView();
                presenter.loadLabelLiveListPage();
            }
        });

        // Pull-to-refresh does nothing here, so new pages come only from load-more.
        recentLiveView.getXRecycleView().setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                presenter.loadLabelLiveListPage();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String labelTitle = getIntent().getStringExtra("live_title");
        resetTitle(labelTitle);
        // Falls back to status 0 when the extra is absent.
        int status = getIntent().getIntExtra("live_status",0);
        presenter = new LabelLiveRecentPageListPresenter(this,status);
        presenter.loadLabelLiveListPage();
    }

    @Override
    protected void initParam() {

    }

    @Override
    public void onNoData() {
        recentLiveView.recentLiveStatus.showNoDataView();
        // Hides the reload button, so an empty label offers no retry from this view.
        recentLiveView.recentLiveStatus.getDefaultNoDataView().getBtnReload().setVisibility(View.GONE);
    }

    @Override
    public void onNoNet() {
        recentLiveView.recentLiveStatus.showNoNetView();
    }

    @Override
    public void onError(String errorCode, CharSequence message) {
        recentLiveView.recentLiveStatus.showErrorView();
    }

    /**
     * Left empty; list data reaches this screen only through onShowLivePageList.
     */
    @Override
    public void onResponse(LabelLivePageResult livePageResult) {

    }

    @Override
    public void onRequestComplete() {
        // Stops the load-more spinner after a request ends, including ones that ended in an error
        // or empty state.
        recentLiveView.getXRecycleView().loadMoreComplete();
    }

    @Override
    public void onShowLivePageList(List<LiveCardDtoBean> list, boolean hasNextPage) {
        recentLiveView.getXRecycleView().loadMoreComplete();
        recentLiveView.recentLiveStatus.showContentView();
        recentLiveView.setData(list);

        // Load-more is switched off once the last page arrives and is never switched back on in
        // this class, so later reloads cannot fetch further pages.
        if (!hasNextPage) {
            recentLiveView.getXRecycleView().setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span covers the base activity's
        // setup; the other lifecycle overrides bracket super in the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
