/*
 * Adds a paged list to the status screen: an XRecyclerView in the child layout, optional custom
 * views above and below it, and page tracking. Pull-to-refresh resets the page to 0 and load-more
 * raises it; in both cases the number is written by reflection into param's CurrentPageAnt field
 * before loadUIData runs. onResponse replaces the list on page 0 or appends on later pages, and
 * toggles load-more from the subclass's hasMore. When a jobs key is pending, it also reports the
 * result through JobsModel and EventBus. Item clicks are mapped back to dataList entries.
 */
package com.calrero.base.activity.baseactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calrero.base.R;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.annotation.CurrentPageAnt;
import com.calrero.base.bean.BaseBean;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.AnnotationUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ReflectUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 该Activity封装了分页列表的业务，有数据列表
 */
public abstract class BaseListStatusActivity<X extends BaseBean, Y extends BaseParam, Z extends BaseResult> extends BaseStatusActivity<Y, Z>
        implements BaseQuickAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    protected XRecyclerView xRecyclerView;

    protected BaseListStatusAdapter<X> adapter;

    /**
     * onResponse passes this same list to the adapter each time, clearing and refilling it in
     * place.
     */
    protected List<X> dataList = new ArrayList<>();

    //当前页码值
    private int currentPage;
    //当前页码对应的属性名
    private String currentPageFieldName;

    /**
     * Starts true and changes only when a content response arrives; an empty first page leaves it
     * as it was.
     */
    private boolean hasMore = true;

    /**
     * Set through setJobsRequestKey and cleared once a content response reports it; an empty first
     * page keeps it for the next response.
     */
    private String jobsRequestKey;

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.basemodule_activity_base_list_status;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // super.initView inflates onChildContentLayoutId into the content frame, where the lookups
        // below expect recycler_view and ll_root.
        super.initView(savedInstanceState);
        initXRecyclerView();
        initCustomLayout();
    }

    private void initXRecyclerView() {
        // onAdapter is called once; it must return non-null, because the click listener is set on
        // the adapter directly.
        adapter = onAdapter();
        xRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        xRecyclerView.setLoadingListener(this);
        // Refresh and load-more are switched on from canPullRefresh and canLoadMore, which default
        // to on and off.
        BaseUtils.initXRecyclerView(xRecyclerView, canPullRefresh(), canLoadMore());
        adapter.setOnItemClickListener(this);
        xRecyclerView.setAdapter(adapter);
    }

    /**
     * XRecyclerView部分使用自定义公共模板UI（title、emptyview、recycler_view）
     * 显示顺序：title，topcustomlayout，recyclerview，bottomcustomlayout
     *
     * @return 布局Id，小于等于0时不显示，如果不显示小于等于0
     */
    protected int onTopCustomLayoutId() {
        return 0;
    }

    /**
     * @return 如果不显示小于等于0
     */
    protected int onBottomCustomLayoutId() {
        return 0;
    }

    private void initCustomLayout() {
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        int topLayoutId = onTopCustomLayoutId();
        // The top view goes at index 0, ahead of every child in the template.
        if (topLayoutId > 0) {
            View topView = LayoutInflater.from(this).inflate(topLayoutId, rootLayout, false);
            rootLayout.addView(topView, 0);
        }
        int bottomLayoutId = onBottomCustomLayoutId();
        if (bottomLayoutId > 0) {
            View bottomView = LayoutInflater.from(this).inflate(bottomLayoutId, rootLayout, false);
            // Index 1, or 2 when a top view was added, places the bottom view right after the
            // child that started at index 0. With both ids set, a root holding only the list would
            // end up as top, list, bottom.
            rootLayout.addView(bottomView, topLayoutId > 0 ? 2 : 1);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        currentPage = 0;
        // Looks up the field marked with CurrentPageAnt on param's runtime class; param must
        // already have been set by initParam.
        currentPageFieldName = AnnotationUtils.getFieldNameByAnnotation(param.getClass(), CurrentPageAnt.class);
    }

    @Override
    public void onResponse(Z result) {
        List<X> list = getDataListFromResult(result);
        // An empty list on page 0 shows the no-data view and leaves hasMore, dataList and the jobs
        // key untouched. An empty later page takes the content branch and appends nothing.
        if (ListUtils.isEmpty(list) && isRefresh()) {
            onNoData();
        } else {
            onContent();
            // Stores the subclass's answer and toggles load-more with it in one step.
            xRecyclerView.setLoadingMoreEnabled(hasMore = hasMore(result));
            showTitleBarRightRootView();
            // Page 0 replaces the list. For example, after two load-mores (page 2), a pull refresh
            // resets to 0, and the next response clears the list before adding.
            if (isRefresh()) {
                dataList.clear();
            }
            dataList.addAll(list);
            adapter.setNewData(dataList);
            toTLogByS(result);
            // Records hasMore under the pending key, notifies EventBus listeners, then clears the
            // key so it is reported only once.
            if (!TextUtils.isEmpty(jobsRequestKey)) {
                JobsModel.setStatus(jobsRequestKey, hasMore);
                EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_RESPONSE, jobsRequestKey));
                jobsRequestKey = "";
            }
        }
    }

    /**
     * Hook called after the adapter has been updated; empty by default.
     */
    protected void toTLogByS(Z result) {

    }

    protected boolean canPullRefresh() {
        return true;
    }

    protected boolean canLoadMore() {
        return false;
    }

    protected abstract boolean hasMore(Z result);

    /**
     * 根据返回数据解析出的列表
     *
     * @return 解析出来的list
     */
    protected abstract List<X> getDataListFromResult(Z result);

    /**
     * 此处获取自定义的adapter
     *
     * @return 实际需要的adapter
     */
    protected abstract BaseListStatusAdapter<X> onAdapter();


    @Override
    public void onRequestComplete() {
        // Stops both the refresh and the load-more indicators, whichever one started the request.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // The page number must be written into param before loadUIData sends it.
        revertParam();
        loadUIData();
    }

    @Override
    public void onLoadMore() {
        autoincrementParam();
        loadUIData();
    }

    protected void revertParam() {
        currentPage = 0;
        modifyParamCurrentPage();
    }

    protected void autoincrementParam() {
        // From page 0, the first load-more sets 1 and the next sets 2.
        currentPage++;
        modifyParamCurrentPage();
    }

    private void modifyParamCurrentPage() {
        // ReflectUtils writes currentPage into the named field of param only when
        // BaseUtils.editTextHasContent accepts the looked-up field name; otherwise param is left
        // as is.
        if (BaseUtils.editTextHasContent(currentPageFieldName)) {
            ReflectUtils.reflect(param).field(currentPageFieldName, currentPage);
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setJobsRequestKey(String jobsRequestKey) {
        this.jobsRequestKey = jobsRequestKey;
    }

    /**
     * 判断xrecyclerview是否是刷新 - 0表示下拉刷新
     *
     * @return true表示刷新 else表示上拉加载更多
     */
    private boolean isRefresh() {
        // Relies on refresh resetting currentPage to 0, and load-more raising it, before each
        // request.
        return currentPage == 0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapter positions run one ahead of dataList indexes, so position 3 reads dataList[2];
        // the size check keeps that index below the list size.
        if (!ListUtils.isEmpty(dataList)) {
            if (dataList.size() > position - 1) {
                onClickItem(dataList.get(position - 1), view, position - 1);
            }
        }
    }

    protected abstract void onClickItem(X itemData, View view, int position);

    public void refreshList() {
        // Redraws from the current dataList without changing the page or fetching anything.
        adapter.notifyDataSetChanged();
    }

}
