/*
 * Shows recommended hunters as cards in the adapter's STYLE_WITH_ADD_FRIEND style and, on a tap,
 * routes to the hunter's link. The list is requested in onResume, so it loads when the screen
 * first appears and again each time it returns to the foreground; the status layout's reload
 * buttons request it too. The presenter's callbacks switch the status layout between content,
 * empty, no-network and error views. hunterList keeps the last delivered list and bounds the click
 * handler.
 */
package com.calrero.discover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.adapter.HunterCardViewAdapter;
import com.calrero.base.bean.HunterInfoBean;
import com.calrero.base.net.result.RecommendHunterResult;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.discover.R;
import com.calrero.discover.mvp.presenter.DiscoverRecommendHunterPresenter;
import com.calrero.discover.mvp.view.IDiscoverRecommendHunterView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe 明星猎头推荐列表页面
 */
public class DiscoverRecommendHunterActivity extends BaseActivity implements IDiscoverRecommendHunterView,
        BaseQuickAdapter.OnItemClickListener, IDefaultReloadListener {

    /**
     * 页面标题
     */
    private String pageTitle;

    //请求层
    private DiscoverRecommendHunterPresenter presenter;

    //数据
    private List<HunterInfoBean> hunterList = new ArrayList<>();

    //视图布局
    private LPStatusFrameLayout statusFrameLayout;
    private RecyclerView recyclerView;
    private HunterCardViewAdapter adapter;

    @Override
    protected int onContentLayoutId() {
        return R.layout.discover_activity_recommend_hunter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        statusFrameLayout = findViewById(R.id.lp_status_view);
        // Makes this activity the reload target for the no-network, no-data and error views.
        statusFrameLayout.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(20, 20, 20));
        BaseUtils.initRecyclerView(recyclerView, false);
    }

    @Override
    protected void initParam() {
        Intent intent = getIntent();
        // Null when no PAGE_TITLE extra was passed; initData then uses the default title.
        pageTitle = intent.getStringExtra("PAGE_TITLE");

        presenter = new DiscoverRecommendHunterPresenter(this);

        adapter = new HunterCardViewAdapter("STYLE_WITH_ADD_FRIEND");
        adapter.setOnItemClickListener(this);
        // Relies on initView having found recyclerView first.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only sets the title: a null or empty extra gives 明星猎头, and loading waits for onResume.
        pageTitle = TextUtils.isEmpty(pageTitle) ? "明星猎头" : pageTitle;
        resetTitle(pageTitle);
    }

    @Override
    protected CharSequence onPageTitle() {
        // Fixed default; resetTitle in initData replaces what is shown.
        return "明星猎头";
    }

    @Override
    public void onNoNetReload(View view) {
        // Each reload path sends the same request, and the callbacks decide the next view.
        presenter.loadRecommendHunter();
    }

    @Override
    public void onNoDataReload(View view) {
        presenter.loadRecommendHunter();
    }

    @Override
    public void onErrorReload(View view) {
        presenter.loadRecommendHunter();
    }

    @Override
    public void onNoRecommendHunter() {
        // An empty result and the generic no-data callback both end in the empty view with no
        // retry button.
        showNoDataView();
    }

    @Override
    public void onRecommendHunter(List<HunterInfoBean> hunterList) {
        // Keeps the adapter's list so that click positions map to the items on screen.
        this.hunterList = hunterList;

        // Leaves any earlier empty, no-network or error view before the new cards are bound.
        statusFrameLayout.showContentView();
        adapter.setNewData(this.hunterList);
    }

    /**
     * No extra work on completion; the result callbacks already set the view.
     */
    @Override
    public void onRequestComplete() {

    }

    /**
     * The raw result is unused here.
     */
    @Override
    public void onResponse(RecommendHunterResult response) {

    }

    @Override
    public void onNoData() {
        showNoDataView();
    }

    @Override
    public void onNoNet() {
        statusFrameLayout.showNoNetView();
    }

    @Override
    public void onError(String errCode, CharSequence errMsg) {
        // The error code and message are dropped; every error shows the same view.
        statusFrameLayout.showErrorView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With 2 hunters, positions 0 and 1 pass and a stale position 2 is ignored; an empty list
        // ignores every click.
        if (!ListUtils.isEmpty(hunterList) && hunterList.size() > position) {
            HunterInfoBean hunterInfoBean = hunterList.get(position);
            // Only entries with a non-empty link navigate; the link goes to the router with this
            // activity as context.
            if (hunterInfoBean != null && !TextUtils.isEmpty(hunterInfoBean.link)) {
                SchemeUtils.routerManagerJumpTo(hunterInfoBean.link, this);
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Runs after super.onResume and on every resume, so returning to this screen refreshes the
        // list; presenter must already exist from initParam.
        presenter.loadRecommendHunter();
        // Ends the resume span after the load call, so the request call itself falls inside the
        // timed span.
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void showNoDataView() {
        if (statusFrameLayout != null) {
            statusFrameLayout.showNoDataView();
            // Hides the reload button and shows the text 暂无数据 instead of the default.
            statusFrameLayout.getDefaultNoDataView().getBtnReload().setVisibility(View.GONE);
            statusFrameLayout.getDefaultNoDataView().getContentTv().setText("暂无数据");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts tracing before the superclass creates the screen, so the setup falls inside the
        // trace.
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
        // The markers bracket super.onRestart so the agent times only the restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
