/*
 * Shows the student's applied online direct-recruitment list as a paged list on
 * BaseListStatusFragment. The overrides supply the base class with the adapter, the gateway
 * address, an empty request parameter, and a way to read each result's list and next-page flag.
 * Load-more is on, while pull-to-refresh and auto refresh are off. A row click opens the company
 * detail screen with 0 as the second argument.
 */
package com.calrero.apply.student.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrero.apply.student.adapter.MyOnlineApplicationListAdapter;
import com.calrero.apply.student.bean.MyOnlineApplicationListBean;
import com.calrero.apply.student.fragment.builder.MyOnlineApplicationListFragmentBuilder;
import com.calrero.apply.student.net.result.MyOnlineApplicationListResult;
import com.calrero.base.activity.baseactivity.BaseListStatusFragment;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.param.BaseListParam;
import com.calrero.base.utils.SchemeUtils;

import java.util.List;

public class MyOnlineApplicationListFragment extends BaseListStatusFragment<MyOnlineApplicationListBean,
        BaseListParam, MyOnlineApplicationListResult> {

    private MyOnlineApplicationListFragmentBuilder builder;
    private MyOnlineApplicationListAdapter adapter;

    @Override
    protected BaseListStatusAdapter<MyOnlineApplicationListBean> onAdapter() {
        adapter = new MyOnlineApplicationListAdapter();
        return adapter;
    }

    @Override
    protected List<MyOnlineApplicationListBean> getDataListFromResult(MyOnlineApplicationListResult myOnlineApplicationListResult) {
        // A missing data block yields null rather than an empty list.
        return myOnlineApplicationListResult.data == null ? null : myOnlineApplicationListResult.data.list;
    }

    @Override
    protected boolean hasMore(MyOnlineApplicationListResult myOnlineApplicationListResult) {
        // A missing data block also counts as the end of the list.
        return myOnlineApplicationListResult.data != null && myOnlineApplicationListResult.data.hasNext;
    }

    @Override
    protected void onClickItem(MyOnlineApplicationListBean myOnlineApplicationListBean, View view, int i) {
        // A row without company data is ignored on click, because the detail screen needs the
        // company id.
        if (myOnlineApplicationListBean.getComp() != null) {
            SchemeUtils.startStudentOnlineApplicationDetailActivity(myOnlineApplicationListBean.getComp().getXyCompId(), 0);
        }
    }

    @Override
    protected String onDataUrl() {
        // Only onDataUrlV1 gives an address in this class.
        return null;
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_MY_ONLINE_APPLICATION_LIST;
    }

    @Override
    protected BaseListParam onRequestParam() {
        // A plain BaseListParam, so the request adds no filters of its own.
        return new BaseListParam();
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canPullRefresh() {
        return false;
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    public void setBuilder(MyOnlineApplicationListFragmentBuilder builder) {
        this.builder = builder;
    }

    /**
     * Sets the builder right after construction, so it is in place before any lifecycle callback
     * runs.
     */
    public static MyOnlineApplicationListFragment getInstance(MyOnlineApplicationListFragmentBuilder builder) {
        MyOnlineApplicationListFragment fragment = new MyOnlineApplicationListFragment();
        fragment.setBuilder(builder);
        return fragment;
    }
}
