/*
 * Shows the user's recently viewed positions as a paged list by supplying the base list activity
 * with its adapter, request parameter, result unpacking and paging flags. Tapping an item packs
 * the loaded items into a JobPageBean, stores it in JobsModel under a returned key, and opens the
 * job detail list with that key. When an EventBus job-request event carrying that same key arrives
 * on the main thread, the next page is loaded. The EventBus subscription is opened in initView and
 * closed in onDestroy.
 */
package com.calrero.position.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.calrero.base.activity.baseactivity.BaseListStatusActivity;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.net.param.BaseListParam;
import com.calrero.base.net.result.BasePositionListResult;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.position.R;
import com.calrero.position.adapter.RecentBrowseAdapter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 最近浏览
 */

public class RecentBrowseActivity extends BaseListStatusActivity<PositionInfoBean, BaseListParam, BasePositionListResult> {


    @Override
    protected BaseListStatusAdapter<PositionInfoBean> onAdapter() {
        return new RecentBrowseAdapter();
    }

    @Override
    protected List<PositionInfoBean> getDataListFromResult(BasePositionListResult result) {
        // A response without a data block gives null instead of throwing; otherwise its datas list
        // is passed on unchanged.
        return result.data == null ? null : result.data.datas;
    }

    @Override
    protected boolean canLoadMore() {
        // Paging is always allowed; whether a further page exists is decided per response by
        // hasMore.
        return true;
    }

    @Override
    protected boolean hasMore(BasePositionListResult result) {
        // A missing data block counts as no next page; otherwise the response's hasNextPage flag
        // decides.
        return result.data != null && result.data.hasNextPage;
    }

    @Override
    protected boolean canPullRefresh() {
        // Pull-to-refresh is off; reloading is requested through forceRefresh when the user leaves
        // for another screen.
        return false;
    }

    @Override
    protected void onClickItem(PositionInfoBean bean, View view, int pos) {
        // Flags the list for refresh and reverts the request parameter before navigating, so the
        // list is reloaded on return.
        forceRefresh();
        // The listener maps indexes to pages of 20 and keeps indexes unchanged; for example, index
        // 45 is on page 45 / 20 = 2.
        JobPageBean pageBean = new JobPageBean(new JobPageBean.JobInfoListener() {
            @Override
            public int getIndex(long jobId, int curIndex) {
                return curIndex;
            }

            @Override
            public int getCurPage(int curIndex) {
                return curIndex / 20;
            }
        });
        // The detail list receives every item loaded so far, not only the tapped one, so the user
        // can move through the same jobs.
        pageBean.jobs = adapter.getData();
        pageBean.jobId = bean.getJobId();
        pageBean.jobKind = bean.getJobKind();
        pageBean.referer = "";
        // Status is 1 while the last response reported another page, else 0.
        pageBean.status = hasMore() ? 1 : 0;
        pageBean.sfrom = "my_viewed_jobs";
        // Same page size of 20 as the listener: a tap at position 45 gives cur_page 2.
        pageBean.cur_page = pos / 20;
        pageBean.page_size = pos;
        pageBean.as_from = "my_viewed_jobs";
        // The returned key is kept so onEventMainThread can recognise requests that belong to this
        // click.
        jobsRequestKey = JobsModel.put(pageBean);
        SchemeUtils.startJobDetailListActivity(jobsRequestKey);
    }


    @Override
    protected BaseListParam onRequestParam() {
        return new BaseListParam();
    }

    /**
     * Inflated once in initView and attached as the adapter footer after a response that leaves
     * the list non-empty.
     */
    private View footView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SimpleItemViewDecoration itemDecoration = new SimpleItemViewDecoration(20, 20, 0);
        xRecyclerView.addItemDecoration(itemDecoration);
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // adapter attaches the view as a footer.
        footView = LayoutInflater.from(this).inflate(R.layout.position_foot_recent_browse, xRecyclerView, false);
        // Registration here is matched by unregister in onDestroy; both are needed for
        // onEventMainThread to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    protected CharSequence onPageTitle() {
        return "足迹";
    }

    @Override
    public void onResponse(BasePositionListResult response) {
        super.onResponse(response);
        // The footer count check stops later page responses from adding the same footer view
        // again; an empty list gets no footer.
        if (!ListUtils.isEmpty(dataList) && adapter.getFooterLayoutCount() == 0) {
            adapter.addFooterView(footView);
        }
    }

    @Override
    public void onNoData() {
        super.onNoData();
        // Replaces the default empty-state text and shows the reload button, which here sends the
        // user to position search.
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
                // Flagging the refresh first means the list reloads when the user comes back from
                // search.
                forceRefresh();
                SchemeUtils.startSearchPositionActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shared by item clicks and the empty-state button so both reset the list the same way.
     */
    private void forceRefresh() {
        isNeedRefresh = true;
        revertParam();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Null until the first item click, so events that arrive earlier cannot match.
     */
    private String jobsRequestKey;

    public void onEventMainThread(BaseEvent event) {
        // Only the job-request event carrying this activity's own key is handled; it passes the
        // key on via setJobsRequestKey and then fetches the next page.
        if (event.getKey().equals(JobsModel.KEY_JOB_REQUEST) && event.getValue().equals(jobsRequestKey)) {
            setJobsRequestKey(jobsRequestKey);
            onLoadMore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the whole base
        // creation is timed.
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
        // The state monitor is told about start before the base call and about stop before the
        // base onStop.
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
