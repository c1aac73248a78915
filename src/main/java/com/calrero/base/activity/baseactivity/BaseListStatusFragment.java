/*
 * Adds a paged XRecyclerView list to a status fragment, with optional custom views inflated above
 * and below it through the host activity. Refresh resets the page to 0 and load-more raises it,
 * and the number is written by reflection into param's CurrentPageAnt field before loadUIData
 * runs. For an empty first page, onResponse shows the no-data view and turns load-more off;
 * otherwise it replaces or appends to dataList. In both cases it then reports any pending jobs key
 * through JobsModel and EventBus. Item clicks and item-child clicks are both mapped back to
 * dataList entries.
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
import com.calrero.base.fragment.BaseStatusFragment;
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
 * 该fragment封装了列表功能，有列表数据
 * 1、默认支持下拉刷新，不支持加载更多
 * 2、topCustomLayout和bottomCustomLayout，布局layout由子类自己控制是否显示（可添加过程中有条件的添加）
 * 3、添加adapter，点击事件分别实现onClickItem和onClickItemChild
 * 4、子类中只要编写上拉加载，下拉刷新成功后的逻辑
 * 5、刷新数据切记调用refreshList
 */
public abstract class BaseListStatusFragment<X extends BaseBean, Y extends BaseParam, Z extends BaseResult> extends BaseStatusFragment<Y, Z>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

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
     * Starts false. The content branch sets it from the response and an empty first page resets
     * it, so hasMore() stays false until content arrives.
     */
    private boolean hasMore;

    /**
     * Set through setJobsRequestKey and cleared after the next response reports it, whether or not
     * that response had content.
     */
    private String jobsRequestKey;

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.base_fragment_list_status;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // super.initView builds the child layout that the lookups below search for recycler_view
        // and ll_root.
        super.initView(savedInstanceState);
        initXRecyclerView();
        initCustomLayout();
    }

    /**
     * Protected, so a subclass may replace it; an override must still set adapter and
     * xRecyclerView, because onResponse, onRequestComplete and refreshList use both.
     */
    protected void initXRecyclerView() {
        adapter = onAdapter();
        xRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        xRecyclerView.setLoadingListener(this);
        // Refresh and load-more are switched on from canPullRefresh and canLoadMore, which default
        // to on and off.
        BaseUtils.initXRecyclerView(xRecyclerView, canPullRefresh(), canLoadMore());
        adapter.setOnItemClickListener(this);
        // Child-view clicks go to onItemChildClick, which does nothing unless onClickItemChild is
        // overridden.
        adapter.setOnItemChildClickListener(this);
        xRecyclerView.setAdapter(adapter);
    }

    /**
     * XRecyclerView部分使用自定义公共模板UI（title、emptyview、recycler_view）
     * 显示顺序：title，topcustomlayout，recyclerview，bottomcustomlayout
     *
     * @return 布局Id，小于等于0时不显示
     */
    protected int onTopCustomLayoutId() {
        return 0;
    }

    /**
     * @return 布局Id，小于等于0时不显示
     */
    protected int onBottomCustomLayoutId() {
        return 0;
    }

    private void initCustomLayout() {
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        int topLayoutId = onTopCustomLayoutId();
        // Inflated with hostActivity as the context; the top view goes at index 0.
        if (topLayoutId > 0) {
            View topView = LayoutInflater.from(hostActivity).inflate(topLayoutId, rootLayout, false);
            rootLayout.addView(topView, 0);
        }
        int bottomLayoutId = onBottomCustomLayoutId();
        if (bottomLayoutId > 0) {
            View bottomView = LayoutInflater.from(hostActivity).inflate(bottomLayoutId, rootLayout, false);
            // Index 1, or 2 when a top view was added, keeps the bottom view right after the child
            // that started at index 0.
            rootLayout.addView(bottomView, topLayoutId > 0 ? 2 : 1);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        currentPage = 0;
        // Looks up the field marked with CurrentPageAnt on param's runtime class, so param must
        // already be set.
        currentPageFieldName = AnnotationUtils.getFieldNameByAnnotation(param.getClass(), CurrentPageAnt.class);
    }

    @Override
    public void onResponse(Z result) {
        List<X> list = getDataListFromResult(result);
        if (ListUtils.isEmpty(list) && isRefresh()) {
            // Records false and turns load-more off, so the jobs report below sends false for an
            // empty first page.
            xRecyclerView.setLoadingMoreEnabled(hasMore = false);
            onNoData();
        } else {
            onContent();
            // Stores the subclass's answer and toggles load-more with it in one step.
            xRecyclerView.setLoadingMoreEnabled(hasMore = hasMore(result));
            showTitleBarRightRootView();
            // Page 0 replaces the list; later pages append to it.
            if (isRefresh()) {
                dataList.clear();
            }
            dataList.addAll(list);
            adapter.setNewData(dataList);
        }
        // Runs after either branch, so a pending key is reported and cleared even when the first
        // page came back empty.
        if (!TextUtils.isEmpty(jobsRequestKey)) {
            JobsModel.setStatus(jobsRequestKey, hasMore);
            EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_RESPONSE, jobsRequestKey));
            jobsRequestKey = "";
        }
    }

    protected boolean canPullRefresh() {
        return true;
    }

    protected boolean canLoadMore() {
        return false;
    }

    /**
     * @return 数据列表是否还有更多数据
     */
    protected abstract boolean hasMore(Z result);

    /**
     * 根据返回数据解析出的列表
     *
     * @return 解析出来的list
     */
    protected abstract List<X> getDataListFromResult(Z result);

    @Override
    public void onRequestComplete() {
        // Stops both indicators, whichever one started the request.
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
        // BaseUtils.editTextHasContent accepts the looked-up field name.
        if (BaseUtils.editTextHasContent(currentPageFieldName)) {
            ReflectUtils.reflect(param).field(currentPageFieldName, currentPage);
        }
    }

    public void setJobsRequestKey(String jobsRequestKey) {
        this.jobsRequestKey = jobsRequestKey;
    }

    /**
     * @return 是否还有更多数据
     */
    protected boolean hasMore() {
        return hasMore;
    }

    /**
     * 判断xrecyclerview是否是刷新 - 0表示下拉刷新
     *
     * @return true表示刷新 else表示上拉加载更多
     */
    protected boolean isRefresh() {
        // Protected so subclasses can tell a first page from a later one; true after initData or a
        // refresh.
        return currentPage == 0;
    }

    /**
     * @return 实际显示的数据列表adapter
     */
    protected abstract BaseListStatusAdapter<X> onAdapter();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ListUtils.isEmpty(dataList)) {
            // Adapter positions run one ahead of dataList indexes, so position 3 reads
            // dataList[2].
            if (dataList.size() > position - 1) {
                onClickItem(dataList.get(position - 1), view, position - 1);
            }
        }
    }

    /**
     * @param itemData 点击的是item的哪项数据
     * @param view     点击的是哪个view
     * @param position 点击的position
     */
    protected abstract void onClickItem(X itemData, View view, int position);

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the same one-position shift as onItemClick before passing the entry on.
        if (!ListUtils.isEmpty(dataList)) {
            if (dataList.size() > position - 1) {
                onClickItemChild(dataList.get(position - 1), view, position - 1);
            }
        }
    }

    /**
     * Empty by default; override it to handle taps on child views that the adapter reports.
     */
    protected void onClickItemChild(X itemData, View view, int position) {

    }

    public void refreshList() {
        // Redraws from the current dataList without changing the page or fetching anything.
        adapter.notifyDataSetChanged();
    }

}
