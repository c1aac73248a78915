/*
 * Shows recommended companies as a card list and opens a company's home page when a card is
 * tapped. A presenter created in initParam loads the list from initData, and its callbacks switch
 * the status layout between content, empty, no-network and error views. The status layout's reload
 * buttons issue the same load again. The code needs initView to run before initParam, which
 * attaches the adapter to the RecyclerView found there, and initParam to run before initData,
 * which uses the presenter. companyList keeps the last delivered list and bounds the click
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
import com.calrero.base.adapter.CompanyCardViewAdapter;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.discover.R;
import com.calrero.discover.mvp.presenter.DiscoverRecommendCompanyPresenter;
import com.calrero.discover.mvp.view.IDiscoverRecommendCompanyView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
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
 * @class describe 公司推荐列表页面
 */
public class DiscoverRecommendCompanyActivity extends BaseActivity implements IDiscoverRecommendCompanyView,
        BaseQuickAdapter.OnItemClickListener, IDefaultReloadListener {

    /**
     * 页面标题
     */
    private String pageTitle;

    //请求层
    private DiscoverRecommendCompanyPresenter presenter;

    //数据
    private List<CompanyInfoBean> companyList = new ArrayList<>();

    //视图布局
    private LPStatusFrameLayout statusFrameLayout;
    private RecyclerView recyclerView;
    private CompanyCardViewAdapter adapter;

    @Override
    protected int onContentLayoutId() {
        return R.layout.discover_activity_recommend_company;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        statusFrameLayout = findViewById(R.id.lp_status_view);
        // Registers this activity as the reload listener, so the no-network, no-data and error
        // views call back into the three reload methods below.
        statusFrameLayout.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(20, 20, 20));
        BaseUtils.initRecyclerView(recyclerView, false);
    }

    @Override
    protected void initParam() {
        Intent intent = getIntent();
        // Null when the launching intent has no PAGE_TITLE extra; initData then falls back to the
        // default title.
        pageTitle = intent.getStringExtra("PAGE_TITLE");

        presenter = new DiscoverRecommendCompanyPresenter(this);

        adapter = new CompanyCardViewAdapter("STYLE_NORMAL");
        adapter.setOnItemClickListener(this);
        // Needs the recyclerView found in initView, so initView must have run first.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A null or empty extra gives 公司推荐; any other value, such as "Top firms", is shown as
        // given.
        pageTitle = TextUtils.isEmpty(pageTitle) ? "公司推荐" : pageTitle;
        resetTitle(pageTitle);

        // This is the only initial load; later loads come only from the reload callbacks below.
        presenter.loadRecommendCompany();
    }

    @Override
    protected CharSequence onPageTitle() {
        // Fixed default title; initData replaces the visible title through resetTitle with the
        // PAGE_TITLE extra or the same default.
        return "公司推荐";
    }

    @Override
    public void onNoNetReload(View view) {
        // All three reload paths send the same request; the presenter's callbacks then pick the
        // view to show.
        presenter.loadRecommendCompany();
    }

    @Override
    public void onNoDataReload(View view) {
        presenter.loadRecommendCompany();
    }

    @Override
    public void onErrorReload(View view) {
        presenter.loadRecommendCompany();
    }

    @Override
    public void onNoRecommendCompany() {
        // An empty result and the generic no-data callback share one empty view without a reload
        // button.
        showNoDataView();
    }

    @Override
    public void onRecommendCompany(List<CompanyInfoBean> companyList) {
        // Storing the same list the adapter receives lets onItemClick index exactly the items on
        // screen.
        this.companyList = companyList;

        // Clears any empty, no-network or error view left by an earlier attempt before the new
        // data is bound.
        statusFrameLayout.showContentView();
        adapter.setNewData(this.companyList);
    }

    /**
     * Nothing to do here; the result callbacks already set the visible state.
     */
    @Override
    public void onRequestComplete() {

    }

    /**
     * The raw response is ignored; this screen reacts only to the list and status callbacks.
     */
    @Override
    public void onResponse(BaseResult response) {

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
        // errCode and errMsg are not shown; every error gives the same error view.
        statusFrameLayout.showErrorView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Bounds check against the last delivered list: with 3 companies, positions 0 to 2 pass
        // and a stale position 3 is ignored; an empty list ignores every click.
        if (!ListUtils.isEmpty(companyList) && companyList.size() > position) {
            CompanyInfoBean companyInfoBean = companyList.get(position);
            // A missing bean or a compId of 0 or below opens nothing.
            if (companyInfoBean != null && companyInfoBean.compId > 0) {
                SchemeUtils.startCompanyHomePageActivity(companyInfoBean.compId, companyInfoBean.subJobKind, 0, "feed_comp");
            }
        }
    }

    private void showNoDataView() {
        // Guards calls that arrive before initView has found the layout.
        if (statusFrameLayout != null) {
            statusFrameLayout.showNoDataView();
            // Hides the default reload button, so the empty state offers no retry, and replaces
            // its text with 暂无数据.
            statusFrameLayout.getDefaultNoDataView().getBtnReload().setVisibility(View.GONE);
            statusFrameLayout.getDefaultNoDataView().getContentTv().setText("暂无数据");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the measured span covers the base class
        // setup, which ends at activityCreateEndIns.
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
        // Begin and end markers bracket the superclass call so the agent times the resume itself.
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
        // Reports the stop before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
