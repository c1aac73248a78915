/*
 * Shows a single-page list of companies related to one company, fetched from the related-companies
 * gateway URL and drawn through RelatedCompanyAdapter. The base list activity drives the request:
 * onRequestParam supplies a parameter object, initParam fills its compId from the launching
 * intent, and getDataListFromResult pulls the row list out of each response. Paging,
 * pull-to-refresh and further-page checks are all switched off, so one request fills the whole
 * list. The lifecycle overrides wrap each super call with networkbench agent hooks.
 */
package com.calrero.company.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.base.activity.baseactivity.BaseListStatusActivity;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.company.adapter.RelatedCompanyAdapter;
import com.calrero.company.net.param.RelatedCompanyParam;
import com.calrero.company.net.result.RelatedCompanyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

public class RelatedCompanyActivity extends BaseListStatusActivity<CompanyInfoBean, RelatedCompanyParam, RelatedCompanyResult> {
    @Override
    protected BaseListStatusAdapter<CompanyInfoBean> onAdapter() {
        return new RelatedCompanyAdapter();
    }

    @Override
    protected List<CompanyInfoBean> getDataListFromResult(RelatedCompanyResult result) {
        // Returns null instead of throwing when the response has no data wrapper; the result
        // object itself must be non-null here.
        return result.data == null ? null : result.data.datas;
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_RELATED_COMPS;
    }

    @Override
    protected RelatedCompanyParam onRequestParam() {
        // Starts with compId 0; the real id is written later in initParam.
        return new RelatedCompanyParam(0L);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Adds the item decoration to the RecyclerView the base class set up, so this must run
        // after super.initView.
        xRecyclerView.addItemDecoration(new SimpleItemViewDecoration(18, 18, 18));
    }

    @Override
    protected void initParam() {
        super.initParam();
        // A missing COMPANY_ID extra leaves compId at 0. This relies on param already existing
        // when super.initParam returns.
        param.compId = getIntent().getLongExtra("COMPANY_ID", 0L);
    }

    @Override
    protected boolean canLoadMore() {
        // Together with the two overrides below, this keeps the list to one request: no load-more,
        // no pull-to-refresh, and hasMore never reports another page.
        return false;
    }

    @Override
    protected boolean canPullRefresh() {
        return false;
    }

    @Override
    protected boolean hasMore(RelatedCompanyResult result) {
        return false;
    }

    @Override
    protected void onClickItem(CompanyInfoBean datum, View view, int position) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "相关公司";
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside it.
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
