/*
 * Shows one non-paged list of positions similar to the job named in the launching intent.
 * initParam copies job_id and job_kind from the intent into the InterestedJobParam, the base
 * activity requests the gateway URL from onDataUrlV1, and getDataListFromResult unwraps the items.
 * Paging and pull-to-refresh are both off, so a single response fills the list. Tapping an item
 * opens its detail screen with an LPJobDetailModel holding the job, a source tag and the tapped
 * position.
 */
package com.calrero.position.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.base.activity.baseactivity.BaseListStatusActivity;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.position.adapter.SimilarPositionAdapter;
import com.calrero.position.net.param.InterestedJobParam;
import com.calrero.position.net.result.SimilarPositionResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 相似职位
 */

public class SimilarPositionsActivity extends BaseListStatusActivity<PositionInfoBean, InterestedJobParam, SimilarPositionResult> {


    @Override
    protected BaseListStatusAdapter<PositionInfoBean> onAdapter() {
        return new SimilarPositionAdapter();
    }

    @Override
    protected List<PositionInfoBean> getDataListFromResult(SimilarPositionResult result) {
        // A response without a data block gives null; otherwise its datas list is used as is.
        return result.data == null ? null : result.data.datas;
    }

    @Override
    protected boolean canPullRefresh() {
        return false;
    }

    @Override
    protected boolean canLoadMore() {
        // With canLoadMore and hasMore both false, the list never asks for a second page.
        return false;
    }

    @Override
    protected boolean hasMore(SimilarPositionResult result) {
        return false;
    }

    @Override
    protected void onClickItem(PositionInfoBean bean, View view, int pos) {
        // The model carries the job identity plus the as_from tag and list index, and is handed to
        // the detail screen together with the id and kind.
        LPJobDetailModel lpJobDetailModel = new LPJobDetailModel();
        lpJobDetailModel.job_id = bean.getJobId();
        lpJobDetailModel.job_kind = bean.getJobKind();
        lpJobDetailModel.as_from = "apply_noreply_similar_jobs";
        // pos is the tapped item's position in this list.
        lpJobDetailModel.index = pos;
        SchemeUtils.startJobDetailActivity(lpJobDetailModel.job_id, lpJobDetailModel.job_kind, lpJobDetailModel);
    }

    @Override
    public String onDataUrlV1() {
        // The request goes to this gateway URL; onDataUrl returns an empty string.
        return BaseUrlConstants.GATE_WAY_MAY_INTERESTED_JOB;
    }

    @Override
    protected InterestedJobParam onRequestParam() {
        // Built with 0 and an empty kind; initParam then replaces both with the intent values.
        return new InterestedJobParam(0, "");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Spacing values given to the item decoration.
        SimpleItemViewDecoration itemDecoration = new SimpleItemViewDecoration(0, 20, 50);
        xRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initParam() {
        // super.initParam runs first so the intent values overwrite the defaults; a missing job_id
        // extra gives 0 and a missing job_kind gives null.
        super.initParam();
        param.jobId = getIntent().getLongExtra("job_id", 0);
        param.jobKind = getIntent().getStringExtra("job_kind");
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    protected CharSequence onPageTitle() {
        return "相似职位";
    }

    @Override
    public void onNoData() {
        super.onNoData();
        // Same empty-state text and button as the recent-browse screen; this button opens position
        // search without flagging a refresh.
        statusFrameLayout.getDefaultNoDataView().getContentTv().setText("您最近没看过职位，快去看看吧");
        statusFrameLayout.getDefaultNoDataView().getBtnReload().setVisibility(View.VISIBLE);
        statusFrameLayout.getDefaultNoDataView().getBtnReload().setText("看看新鲜职位");
        statusFrameLayout.getDefaultNoDataView().getBtnReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                SchemeUtils.startSearchPositionActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it.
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
