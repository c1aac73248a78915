/*
 * Shows a paged list of new job positions loaded from the gateway new-position URL, with a "no
 * more" footer once paging ends. An optional builder supplies request filters, item decoration,
 * pull-to-refresh and auto-refresh settings, and must be set before the view and the first request
 * are built. Clicking an item stores the list in JobsModel under a key and opens the job detail
 * list. EventBus events carrying that same key then trigger a load of the next page, a scroll to a
 * job, or a selection update. Registration in initData is paired with unregistration in onDestroy.
 */
package com.calrero.position.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.calrero.base.activity.baseactivity.BaseListStatusFragment;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.event.NewPositionRefreshEvent;
import com.calrero.base.event.NewPositionRequestCompleteEvent;
import com.calrero.base.fragment.builder.NewPositionFragmentBuilder;
import com.calrero.base.manager.RecyclerMoveToManager;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.net.result.BasePositionListResult;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.position.R;
import com.calrero.position.adapter.NewPositionAdapter;
import com.calrero.position.net.param.NewPositionParam;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.model.BaseEvent;

import java.util.List;

public class NewPositionFragment extends BaseListStatusFragment<PositionInfoBean, NewPositionParam, BasePositionListResult> {


    private NewPositionFragmentBuilder builder;
    private View footView;
    private String jobsRequestKey;
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseListStatusAdapter<PositionInfoBean> onAdapter() {
        return new NewPositionAdapter();
    }

    @Override
    protected List<PositionInfoBean> getDataListFromResult(BasePositionListResult result) {
        return result.data == null ? null : result.data.datas;
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean hasMore(BasePositionListResult result) {
        // An empty page ends paging, so the request after the last full page still runs and
        // returns nothing.
        return result.data != null && !ListUtils.isEmpty(result.data.datas);
    }

    /**
     * The list key returned by JobsModel.put is kept in jobsRequestKey so that later events from
     * the detail screen can be matched to this fragment.
     */
    @Override
    protected void onClickItem(PositionInfoBean item, View view, int position) {
        adapter.notifyDataSetChanged();
        JobPageBean pageBean = new JobPageBean(new JobPageBean.JobInfoListener() {
            @Override
            public int getCurPage(int curPosition) {
                // Maps a list position to a zero-based page of PAGE_SIZE items, e.g. position 23
                // gives page 2.
                return curPosition / PAGE_SIZE;
            }

            @Override
            public int getIndex(long totalNum, int curPosition) {
                return curPosition;
            }
        });
        pageBean.jobs = adapter.getData();
        pageBean.jobId = item.getJobId();
        pageBean.jobKind = item.getJobKind();
        // The flag is 1 while further pages may still be loaded, and 0 otherwise.
        pageBean.status = hasMore() ? 1 : 0;
        pageBean.sfrom = "im_recom_new_job";
        pageBean.head_id = item.getHeadId();
        pageBean.ck_id = item.getHeadId();
        pageBean.as_from = "im_recom_new_job";
        pageBean.isReadScene = "source_new_position";
        jobsRequestKey= JobsModel.put(pageBean);
        SchemeUtils.startJobDetailListActivity(jobsRequestKey);
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_POSITION_NEW_POSITION;
    }

    @Override
    protected NewPositionParam onRequestParam() {
        NewPositionParam listParam = new NewPositionParam(0 ,PAGE_SIZE);
        if(builder != null){
            // Null builder values become empty strings, so these request fields are never null.
            listParam.jobKid = builder.getJobKid() == null ? "" : builder.getJobKid();
            listParam.scene = builder.getScene() == null ? "" : builder.getScene();
        }
        return listParam;
    }
    private RecyclerMoveToManager mMoveTo;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if(builder != null && builder.getDecoration() != null){
            xRecyclerView.addItemDecoration(builder.getDecoration());
        }
        mMoveTo = new RecyclerMoveToManager(xRecyclerView);
        xRecyclerView.addOnScrollListener(mMoveTo.getToTopOnScrollListener());
        // The parent is passed only for layout params, and the view is not attached here. It is
        // added as a footer in onResponse.
        footView = LayoutInflater.from(LPBaseApplication.getApplication()).inflate(R.layout.position_foot_no_more_position_view,
                xRecyclerView, false);
    }

    @Override
    protected boolean canPullRefresh() {
        // Pull-to-refresh is off unless a builder enables it.
        return builder != null && builder.isNeedPullToRefresh();
    }
    private final int PAGE_SIZE = 10;
    @Override
    public void onResponse(BasePositionListResult result) {
        // onResponse runs for every page, so the footer count check keeps the footer from being
        // added twice.
        super.onResponse(result);
        if(!hasMore()){
            if(adapter.getFooterLayoutCount() == 0){
                adapter.addFooterView(footView);
            }
        }
    }

    @Override
    public void onNoData() {
        super.onNoData();
        // When the list is empty, the reload button is relabelled and opens position search
        // instead of reloading.
        statusFrameLayout.getDefaultNoDataView().getContentTv().setText("暂时没有新职位");
        statusFrameLayout.getDefaultNoDataView().getBtnReload().setVisibility(View.VISIBLE);
        statusFrameLayout.getDefaultNoDataView().getBtnReload().setText("搜索心仪职位");
        statusFrameLayout.getDefaultNoDataView().getBtnReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.startSearchPositionActivity();
            }
        });
    }

    @Override
    public void onRequestComplete() {
        super.onRequestComplete();
        // Notifies other listeners after every request, whatever its outcome.
        EventBus.getDefault().post(new NewPositionRequestCompleteEvent());
    }

    @Override
    protected boolean isAutoRefresh() {
        // Without a builder, the base class default decides.
        return builder == null ? super.isAutoRefresh(): builder.isAutoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets other screens force a reload of this list.
     */
    public void onEventMainThread(NewPositionRefreshEvent event) {
        onRefresh();
    }

    public void onEventMainThread(BaseEvent event) {
        if (event.getKey().equals(JobsModel.KEY_JOB_REQUEST)) {
            // Only a request made with this fragment's own key loads the next page, so other lists
            // that share the event bus are not paged.
            if (event.getValue().equals(jobsRequestKey)) {
                setJobsRequestKey(jobsRequestKey);
                onLoadMore();
            }
        } else if (event.getKey().equals(JobsModel.KEY_JOB_JUMP_PAGE)) {
            if(event.getValue() instanceof JobPageBean){
                JobPageBean bean = (JobPageBean) event.getValue();
                if(TextUtils.equals(bean.jobsRequestKey,jobsRequestKey)){
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        PositionInfoBean positionInfoBean = adapter.getData().get(i);
                        // Stops the scan once the fragment is detached from its context.
                        if(getContext() == null)
                            return;
                        // A job matches only when both jobKind and jobId are equal. Every match
                        // scrolls the list.
                        if(positionInfoBean != null && TextUtils.equals(positionInfoBean.getJobKind(),bean.jobKind) && positionInfoBean.getJobId() == bean.jobId){
                            // The data index is shifted by one before scrolling, e.g. the item at
                            // index 4 is moved to position 5.
                            mMoveTo.smoothMoveToPosition(i + 1);
                        }
                    }
                }
            }
        } else if (event.getKey().equals(JobsModel.KEY_SELECTED_JOB_DETAIL)) {
            // The value is cast to Long, so this event must carry a job id.
            if (event.getValue() != null)
                ((NewPositionAdapter) adapter).updateSelectedView((Long) event.getValue());
        }
    }

    public void setBuilder(NewPositionFragmentBuilder builder) {
        this.builder = builder;
    }

    /**
     * Sets the builder before any lifecycle callback, so that initView and onRequestParam can read
     * it.
     */
    public static NewPositionFragment getInstance(NewPositionFragmentBuilder builder) {
        NewPositionFragment fragment = new NewPositionFragment();
        fragment.setBuilder(builder);
        return fragment;
    }
}
