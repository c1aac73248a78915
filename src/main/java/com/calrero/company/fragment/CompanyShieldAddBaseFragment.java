/*
 * Abstract base fragment for shield-adding pages. initView builds a status layout with a no-data
 * view, a list with an optional header, and an optional bottom view, and subclass hooks supply the
 * header, bottom view, row layout, binding and clicks. resetList and addListData change listData
 * in place and then notify the adapter, which was handed listData through setNewData. The
 * presenter is created in initParam and reports results through the view-interface callbacks,
 * which are empty here for subclasses to override. onDestroy passes a join point to the
 * FragmentCreateTimeAop advice, whose closure calls onDestroyAroundBody to run the superclass
 * destroy and unregister from the event bus.
 */
package com.calrero.company.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrero.base.utils.BaseUtils;
import com.calrero.company.R;
import com.calrero.company.adapter.CompanyShieldBaseAdapter;
import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.company.interfaces.OnCompanyShieldAddProviderListener;
import com.calrero.company.mvp.view.ICompanyShieldAddBaseFragmentView;
import com.calrero.company.widget.CompanyShieldAddNoDataView;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 添加屏蔽页面基类
 */

public abstract class CompanyShieldAddBaseFragment<T> extends CompanyModuleBaseFragment
        implements ICompanyShieldAddBaseFragmentView, BaseQuickAdapter.OnItemClickListener {

    /**
     * onDestroy 的织入连接点
     */
    private static JoinPoint.StaticPart joinPointOnDestroy = null;

    protected LinearLayout llRoot;
    /**
     * 状态页
     */
    protected LPStatusFrameLayout flStatus;
    /***
     * 无数据页面
     */
    protected CompanyShieldAddNoDataView noDataView;
    /**
     * 屏蔽列表
     */
    protected XRecyclerView recyclerView;
    /**
     * 屏蔽列表适配器
     */
    protected CompanyShieldBaseAdapter<T> adapter;
    /**
     * 列表数据
     */
    protected List<T> listData = new ArrayList<>();
    /**
     * 底部视图容器
     */
    protected FrameLayout flBottomContainer;
    /**
     * 回调Activity，获取屏蔽信息
     */
    protected OnCompanyShieldAddProviderListener providerListener;
    /**
     * presenter
     */
    protected CompanyShieldAddBaseFragmentPresenter shieldPresenter;

    /**
     * providerListener is set only when the host context implements
     * OnCompanyShieldAddProviderListener, otherwise it stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCompanyShieldAddProviderListener) {
            providerListener = (OnCompanyShieldAddProviderListener) context;
        }
    }

    @Override
    protected int onLayoutId() {
        return R.layout.company_fragment_shielded_add_base;
    }

    @Override
    protected void initView(Bundle saveInstance) {
        flStatus = (LPStatusFrameLayout) findViewById(R.id.flStatus);
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        initNoDataView();
        initRecyclerView();
        initBottomView();
    }

    /**
     * 初始化无数据页面
     */
    private void initNoDataView() {
        noDataView = new CompanyShieldAddNoDataView();
        // The status layout gets a builder whose only customisation is this no-data view.
        LPStatusFrameLayout.Builder statusBuilder = new LPStatusFrameLayout.Builder();
        statusBuilder = statusBuilder.setNoDataView(noDataView);
        flStatus.setBuilder(statusBuilder);
        // The no-data text is not cached: it is fetched from the host through providerListener
        // each time the no-data view asks for it.
        noDataView.setListener(new CompanyShieldAddNoDataView.OnNoDataListener() {
            @Override
            public String onNoData() {
                return providerListener.getShieldData();
            }
        });
    }

    /**
     * 初始化屏蔽列表
     */
    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        BaseUtils.initXRecyclerView(recyclerView, false, true);
        // The anonymous adapter skips null items and hands every other row to the subclass
        // onViewBind.
        adapter = new CompanyShieldBaseAdapter<T>(onItemLayoutId()) {
            @Override
            protected void convert(BaseViewHolder viewHolder, T item) {
                if (item == null) {
                    return;
                }
                CompanyShieldAddBaseFragment.this.onViewBind(viewHolder, item);
            }
        };
        // A header is optional; when one is added it takes adapter position 0, which onItemClick
        // offsets by subtracting one.
        View headView = onListHeadView(LayoutInflater.from(hostActivity), recyclerView);
        if (headView != null) {
            adapter.addHeaderView(headView);
        }
        adapter.setOnItemClickListener(this);
        adapter.setNewData(listData);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化底部视图
     */
    private void initBottomView() {
        // The bottom container stays empty when the subclass returns null from onBottomView.
        flBottomContainer = (FrameLayout) findViewById(R.id.flBottomContainer);
        View bottomView = onBottomView(LayoutInflater.from(hostActivity), flBottomContainer);
        if (bottomView != null) {
            flBottomContainer.addView(bottomView);
        }
    }

    @Override
    protected void initParam() {
        // The presenter receives this fragment as its view, so its responses come back through the
        // on... callbacks below.
        shieldPresenter = new CompanyShieldAddBaseFragmentPresenter(this);
    }

    @Override
    protected void initData(Bundle saveInstance) {
        // Registered here and unregistered in onDestroyAroundBody, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position becomes a data index by subtracting one for the header. For
        // example, position 3 maps to listData index 2, while with 5 items position 6 gives index
        // 5 and is rejected because 5 <= 5.
        if (ListUtils.isEmpty(listData)) {
            return;
        }
        if (listData.size() <= position - 1) {
            return;
        }
        T listItemBean = listData.get(position - 1);
        if (listItemBean == null) {
            return;
        }
        onListItemClick(view, listItemBean, position - 1);
    }

    /**
     * 刷新列表
     */
    public void resetList(List<T> list) {
        // A null list is treated as empty, so resetList(null) clears the list and still refreshes
        // it.
        listData.clear();
        listData.addAll(list == null ? new ArrayList<T>() : list);
        refreshList();
    }

    /**
     * 给列表添加一页数据
     *
     * @param list 数据列表
     */
    public void addListData(List<T> list) {
        // New items are appended after the existing ones without any duplicate check, and a null
        // page adds nothing.
        listData.addAll(list == null ? new ArrayList<T>() : list);
        refreshList();
    }

    /**
     * 刷新屏蔽列表
     */
    public void refreshList() {
        // The whole adapter is notified rather than a range, so every visible row is rebound.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChildCompanyFixSizeList(List<CompanyShieldBean> data, int totalCount) {
        //不通用的接口，子类自行实现
    }

    @Override
    public void onCompanySearchList(List<CompanyShieldBean> data, boolean hasNext) {
        //不通用的接口，子类自行实现
    }

    @Override
    public void onCompanySuggestList(List<CompanyShieldBean> data) {
        //不通用的接口，子类自行实现
    }

    @Override
    public void onShieldSuccess(List<String> compIds) {
        //不通用的接口，子类自行实现
    }

    /**
     * The body is empty, so the superclass implementation is not invoked and nothing is written to
     * outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 设置底部视图
     *
     * @param inflater layoutInflater
     * @param container 容器
     * @return 需要添加到容器中的底部视图
     */
    protected abstract View onBottomView(LayoutInflater inflater, ViewGroup container);

    /**
     * 设置屏蔽列表头部视图
     *
     * @param inflater layoutInflater
     * @param container recyclerView
     * @return 需要添加到recyclerViewAdapter中的头部视图
     */
    protected abstract View onListHeadView(LayoutInflater inflater, ViewGroup container);

    /**
     * 获取列表item布局
     *
     * @return list item布局
     */
    protected abstract int onItemLayoutId();

    /**
     * 绑定item视图
     *
     * @param viewHolder viewHolder
     * @param listItemBean item数据
     */
    protected abstract void onViewBind(BaseViewHolder viewHolder, T listItemBean);

    /**
     * 列表的item点击事件
     *
     * @param view 被点击的item视图
     * @param listItemBean 被点击的item数据
     * @param position 实际数据索引（已经排除了header）
     */
    protected abstract void onListItemClick(View view, T listItemBean, int position);

    @Override
    public void onDestroy() {
        // Builds the runtime join point from the static part prepared in the static initializer.
        // The state array carries the fragment and the join point into the closure.
        JoinPoint point = Factory.makeJP(joinPointOnDestroy, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        // The aspect's advice runs the closure, which calls onDestroyAroundBody, so the real
        // destroy work is there rather than here.
        aop.onPageCollectionDestroyV4(new CompanyShieldAddBaseFragmentOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * This helper lets the static onDestroyAroundBody reach the superclass onDestroy, which a
     * static method cannot call through super.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }

    /**
     * onDestroy 被切面包裹后实际执行的逻辑
     */
    static final void onDestroyAroundBody(CompanyShieldAddBaseFragment fragment, JoinPoint point) {
        // The superclass destroy runs first, and then the fragment is unregistered from the event
        // bus it joined in initData.
        fragment.callSuperOnDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    /**
     * Describes the public void onDestroy method of this class as a method-execution join point.
     * The static initializer runs it once, so joinPointOnDestroy is set before any instance can be
     * destroyed.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("CompanyShieldAddBaseFragment.java", CompanyShieldAddBaseFragment.class);
        joinPointOnDestroy = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.calrero.company.fragment.CompanyShieldAddBaseFragment", "", "", "", "void"), 174);
    }

    static {
        initStaticParts();
    }
}
