/*
 * Base list screen for shielded companies, which subclasses shape through the item layout, an
 * optional header view, item binding and item clicks. initView sets up a status frame, an
 * XRecyclerView whose adapter draws listData, and a bottom button that forwards clicks to
 * onClickBottomBtn. initParam creates the presenter and registers with the host for back presses,
 * and initData registers with EventBus. Presenter results come back through the
 * ICompanyShieldBaseFragmentView callbacks, which are no-ops or status switches here for
 * subclasses to override; subclasses fill the list through resetList and addListData. onDestroy
 * hands teardown to FragmentCreateTimeAop, which runs the super call and the EventBus
 * unregistration.
 */
package com.calrero.company.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.interfaces.OnBackPressListener;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.xid.TDXIDButton;
import com.calrero.company.R;
import com.calrero.company.adapter.CompanyShieldBaseAdapter;
import com.calrero.company.interfaces.OnCompanyShieldProviderListener;
import com.calrero.company.mvp.presenter.CompanyShieldBaseFragmentPresenter;
import com.calrero.company.mvp.view.ICompanyShieldBaseFragmentView;
import com.calrero.company.net.result.CompanyShieldChildResult;
import com.calrero.company.net.result.CompanyShieldListResult;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：屏蔽公司的父类 （屏蔽公司列表、集团子公司列表）
 */
public abstract class CompanyShieldBaseFragment<T> extends CompanyModuleBaseFragment
        implements OnBackPressListener, ICompanyShieldBaseFragmentView , BaseQuickAdapter.OnItemClickListener,
        IDefaultReloadListener, XRecyclerView.LoadingListener {
    // join point of onDestroy, reported to FragmentCreateTimeAop
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    protected LinearLayout llRoot;

    protected LPStatusFrameLayout flStatus;

    protected TextView tvShieldNote;

    protected XRecyclerView recyclerView;
    protected CompanyShieldBaseAdapter<T> adapter;

    /**
     * Backing list given to the adapter in initRecyclerView; resetList and addListData change it
     * in place rather than replacing it, and then only notify the adapter.
     */
    protected List<T> listData = new ArrayList<>();

    protected TDXIDButton btnBottom;

    /**
     * Set only in onAttach, and only when the host implements the interface, otherwise it stays
     * null; setTitle and the child fragment call it without a null check, so they need such a
     * host.
     */
    protected OnCompanyShieldProviderListener providerListener;

    protected CompanyShieldBaseFragmentPresenter shieldPresenter;

    static {
        // Builds onDestroyStaticPart once at class load, so onDestroy always has its join point ready.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("CompanyShieldBaseFragment.java", CompanyShieldBaseFragment.class);
        // Describes the execution of the public, parameterless, void onDestroy of this class;
        // onDestroy turns it into a runtime join point.
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.company.fragment.CompanyShieldBaseFragment",
                        "", "", "", "void"), 273);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted silently and leaves
        // providerListener null.
        if (context instanceof OnCompanyShieldProviderListener) {
            providerListener = (OnCompanyShieldProviderListener) context;
        }
    }

    @Override
    protected int onLayoutId() {
        return R.layout.company_fragment_shielded_company_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llRoot = findViewById(R.id.llRoot);
        flStatus = findViewById(R.id.flStatus);
        // Registering this fragment as reload listener is what routes taps on the no-net, no-data
        // and error views to the three reload callbacks.
        flStatus.setBuilder(new LPStatusFrameLayout.Builder()
                .setReloadListener(CompanyShieldBaseFragment.this));

        tvShieldNote = findViewById(R.id.tv_shield_note);

        initRecyclerView();
        initBottomBtnView();
    }

    @Override
    protected void initParam() {
        // Created with this fragment as its view, so presenter results land in the
        // ICompanyShieldBaseFragmentView methods; subclass initData calls that use shieldPresenter
        // need this to have run first.
        shieldPresenter = new CompanyShieldBaseFragmentPresenter(this);

        if (null != providerListener) {
            providerListener.registerBackPressListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyAroundBody.
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLoadingListener(CompanyShieldBaseFragment.this);
        BaseUtils.initXRecyclerView(
                recyclerView,
                false,
                true);

        // Anonymous adapter that skips null items and leaves all binding of real items to the
        // subclass's onViewBind.
        adapter = new CompanyShieldBaseAdapter<T>(onItemLayoutId()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                if (item == null) {
                    return;
                }

                onViewBind(helper, item);
            }
        };
        // The subclass may return null for no header, but onItemClick still subtracts one from
        // every position.
        View headView = onListHeadView(LayoutInflater.from(hostActivity), recyclerView);
        if (headView != null) {
            adapter.addHeaderView(headView);
        }
        adapter.setOnItemClickListener(CompanyShieldBaseFragment.this);
        adapter.setNewData(listData);

        recyclerView.setAdapter(adapter);

    }

    private void initBottomBtnView() {
        btnBottom = findViewById(R.id.btnBottom);
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click tracking wraps the handler; any exception from the analytics hook is
                // swallowed so onClickBottomBtn still runs.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                onClickBottomBtn();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //---------------------------------------------------------
    // abstract methods
    //---------------------------------------------------------

    protected abstract int onItemLayoutId();

    /**
     * onListItemClick receives the index into listData, already shifted past the header.
     */
    protected abstract View onListHeadView(LayoutInflater inflater, ViewGroup parent);
    protected abstract void onListItemClick(View view, T bean, int position);
    protected abstract void onViewBind(BaseViewHolder helper, T item);

    /**
     * Left empty without calling super, so nothing is written to the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    //---------------------------------------------------------
    // common methods
    //---------------------------------------------------------

    public void setShowShieldNote(int resId) {
        // tvShieldNote exists only after initView; the argument goes straight to setVisibility, so
        // it must be a View visibility constant such as View.GONE.
        if (tvShieldNote != null) {
            tvShieldNote.setVisibility(resId);
        }
    }

    public void setTitle(CharSequence title){
        providerListener.onSetTitleBarTitle(title);
    }

    public void setBtnBottomText(CharSequence btnText) {
        btnBottom.setButtonText(btnText);
    }

    public void goneBottomBtn(){
        btnBottom.setVisibility(View.GONE);
    }

    public void visibleBottomBtn(){
        btnBottom.setVisibility(View.VISIBLE);
    }

    /**
     * A null list clears the screen: listData ends up empty and the adapter is notified, which
     * suits a first page or a reload.
     */
    public void resetList(List<T> list) {
        listData.clear();
        listData.addAll(list == null ? new ArrayList<T>() : list);
        refreshList();
    }

    /**
     * Appends a further page; null adds nothing but still refreshes.
     */
    public void addListData(List<T> list) {
        listData.addAll(list == null ? new ArrayList<T>() : list);
        refreshList();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    //---------------------------------------------------------
    // override fragmentation methods
    //---------------------------------------------------------

    /**
     * 重写父类 返回键处理
     */
    @Override
    public void onPressBack() {
        // Default back handling closes the whole host activity; the child fragment overrides this
        // to pop the fragment stack instead.
        hostActivity.finishActivity();
    }

    //---------------------------------------------------------
    // implement ICompanyShieldBaseFragmentView
    //---------------------------------------------------------

    /**
     * 没有数据显示
     */
    public void onNoData() {
        flStatus.showNoDataView();
    }

    /**
     * 网络异常显示
     */
    @Override
    public void onNoNet() {
        flStatus.showNoNetView();
    }

    /**
     * 加载出错显示
     *
     * @param errorMsg 错误信息
     */
    @Override
    public void onError(CharSequence errorMsg) {
        // The message text is only set when the error view is the default LPDefaultErrorView; any
        // other error view is shown without it.
        flStatus.showErrorView();
        if (flStatus.getErrorView() instanceof LPDefaultErrorView) {
            ((LPDefaultErrorView) flStatus.getErrorView()).getContentTv().setText(errorMsg);
        }
    }

    /**
     * 解除屏蔽公司成功
     *
     * @param requestCodeActivity 请求码
     */
    @Override
    public void onCancelShieldSuccess(String requestCodeActivity) {

    }

    /**
     * 解除屏蔽公司成功
     *
     * @param ids 解除id
     */
    @Override
    public void onCancelShieldSuccess(List<String> ids) {

    }

    /**
     * The result and success callbacks are no-ops here so that each subclass overrides only the
     * ones its requests produce.
     */
    @Override
    public void onShieldCompanyList(CompanyShieldListResult.Data data) {

    }

    @Override
    public void onChildCompanyList(CompanyShieldChildResult.Data data) {

    }

    @Override
    public void onConfirmCompanySuccess() {

    }

    //---------------------------------------------------------
    // implement XRecyclerView.LoadingListener
    //---------------------------------------------------------

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    //---------------------------------------------------------
    // implement IDefaultReloadListener
    //---------------------------------------------------------

    @Override
    public void onNoNetReload(View noNetView) {

    }

    @Override
    public void onNoDataReload(View noDataView) {

    }

    @Override
    public void onErrorReload(View errorView) {

    }

    //---------------------------------------------------------
    // implement BaseQuickAdapter.OnItemClickListener
    //---------------------------------------------------------

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapter positions count one header row ahead of the data: with 3 items, position 1 maps
        // to index 0 and position 3 to index 2, while position 4 gives index 3, which fails the
        // size check and returns.
        if (ListUtils.isEmpty(listData)) {
            return;
        }
        if (listData.size() <= position - 1) {
            return;
        }

        T bean = listData.get(position - 1); // -1: header view
        if (bean == null) {
            return;
        }

        onListItemClick(view, bean, position - 1);
    }

    //---------------------------------------------------------
    // implement UI onclick listener
    //---------------------------------------------------------

    /**
     * 底部按钮点击（可由子类复写，改变点击逻辑）
     */
    public void onClickBottomBtn(){

    }

    //---------------------------------------------------------
    // override fragment method
    //---------------------------------------------------------

    // body of onDestroy, run by FragmentCreateTimeAop through CompanyShieldBaseFragmentOnDestroyClosure
    static final void onDestroyAroundBody(CompanyShieldBaseFragment fragment, JoinPoint joinPoint) {
        // The fragment's own destroy runs before it leaves EventBus, matching the register in
        // initData.
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    @Override
    public void onDestroy() {
        // No teardown happens directly here: this fragment and the join point are packed into a
        // closure, and FragmentCreateTimeAop runs onDestroyAroundBody through it.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] closureState = {this, joinPoint};
        // The closure carries this fragment and the join point, so the aspect can run
        // onDestroyAroundBody with them.
        aop.onPageCollectionDestroyV4(new CompanyShieldBaseFragmentOnDestroyClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static onDestroyAroundBody reach super.onDestroy, which a static method cannot
     * call directly.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
