/*
 * Paged list of followed companies, with GATE_WAY_FOLLOWED_E and param given to the base status
 * fragment through its overrides and each result handled in onResponse. param.currentPage drives
 * the flow: page 0 means refresh, so the list is cleared and refreshComplete is called, while
 * load-more asks for loadedPage + 1. onResponse either shows the no-data state or merges the page
 * into companyList and hands it to the adapter. A tap opens the company's home page, and a long
 * press confirms and asks FavoriteCompanyPresenter to unfollow, after which unFollowCompanySuccess
 * removes the item locally. Adapter positions are one ahead of list indices because of a single
 * header view.
 */
package com.calrero.apply.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.FavoriteCompanyPresenter;
import com.calrero.apply.inter.view.IFavoriteCompanyView;
import com.calrero.apply.net.result.FavoriteCompanyResult;
import com.calrero.base.adapter.CompanyCardViewAdapter;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.fragment.BaseStatusFragment;
import com.calrero.base.net.param.BaseListParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;
import com.calrero.widget.toast.LPToast;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注公司页面
 */
public class FavoriteCompanyFragment extends BaseStatusFragment<BaseListParam, FavoriteCompanyResult> implements IFavoriteCompanyView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, XRecyclerView.LoadingListener {

    private BaseListParam param;
    private XRecyclerView xRecyclerView;
    private CompanyCardViewAdapter adapter;
    /**
     * Single list behind the adapter, and setNewData receives this same list, which unfollow edits
     * in place before notifyDataSetChanged.
     */
    private List<CompanyInfoBean> companyList = new ArrayList<>();
    private FavoriteCompanyPresenter presenter;
    /**
     * Last page whose response was received, so a failed page is requested again.
     */
    private int loadedPage = 0;
    /**
     * 初始化layout id
     */
    @Override
    protected int onChildContentLayoutId() {
        return R.layout.fragment_my_favorite;
    }

    @Override
    protected String onDataUrl() {
        // Returns an empty string, and the followed-companies address is given by onDataUrlV1.
        return "";
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_FOLLOWED_E;
    }

    @Override
    protected BaseListParam onRequestParam() {
        return param;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        xRecyclerView = (XRecyclerView)findViewById(R.id.recycler_view);
        xRecyclerView.setRefreshProgressStyle(29);
        SimpleItemViewDecoration decoration = new SimpleItemViewDecoration(20,20,20);
        // A head count of 1 matches the one header view set on the adapter in initParam.
        decoration.setHeadCount(1);
        xRecyclerView.addItemDecoration(decoration);
        xRecyclerView.setLoadingListener(this);
        BaseUtils.initXRecyclerView(xRecyclerView,true,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initParam() {
        super.initParam();
        // xRecyclerView must already be found by initView when this runs, and param is created
        // here, so every later read of param.currentPage depends on this method.
        adapter = new CompanyCardViewAdapter("STYLE_SIMPLE_WITH_DIVIDER");
        adapter.setHeadViewCount(1);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        xRecyclerView.setAdapter(adapter);
        presenter = new FavoriteCompanyPresenter(this);
        param = new BaseListParam();
    }

    @Override
    public void unFollowCompanySuccess(CompanyInfoBean bean) {
        // Removes the same element picked in onItemLongClick, and when the last one goes the
        // no-data view replaces the list.
        companyList.remove(bean);
        adapter.notifyDataSetChanged();
        if(ListUtils.isEmpty(companyList)){
            onNoData();
        }
    }

    @Override
    public void onResponse(FavoriteCompanyResult favoriteCompanyResult) {
        // Null data is treated as a system error and loadedPage is not advanced, so the next
        // load-more requests the same page again.
        if(null == favoriteCompanyResult.data) {
            onError("","系统错误");
        }else{
            loadedPage = param.currentPage;
            // An empty page on refresh shows the no-data view, while an empty later page falls to
            // the else branch and only updates load-more from hasMore.
            if(ListUtils.isEmpty(favoriteCompanyResult.data.datas) && isRefresh()){
                onNoData();
            }else{
                onContent();
                xRecyclerView.setLoadingMoreEnabled(favoriteCompanyResult.data.hasMore());
                // Refresh replaces the list and later pages append, e.g. 10 items and then page 1
                // with 10 more gives 20.
                if (isRefresh()){
                    companyList.clear();
                }
                companyList.addAll(favoriteCompanyResult.data.datas);
                adapter.setNewData(companyList);
            }

        }
    }

    @Override
    protected boolean isAutoRefresh() {
        // Resets to page 0 so the automatic first load counts as a refresh, with this side effect
        // on every call.
        param.currentPage=0;
        return true;
    }

    @Override
    protected boolean isHideTitleBarRightRootViewInUnNormalContent() {
        return false;
    }

    @Override
    public void onRequestComplete() {
        super.onRequestComplete();
        // Page 0 or below ends the pull-to-refresh spinner, and higher pages end the load-more
        // footer.
        if (param.currentPage <= 0) {
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Subtracts the header, so adapter position 1 is companyList index 0.
        position = position - 1;
        if (!ListUtils.isEmpty(companyList) && companyList.size() > position) {
            final CompanyInfoBean bean = companyList.get(position);
            // A null bean or a compId of 0 or less only shows a toast.
            if (null != bean && bean.compId > 0) {
                SchemeUtils.startCompanyHomePageActivity(bean.compId, bean.subJobKind, 0, "comp_favorite");
            } else {
                LPToast.normal("参数非法");
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        position = position - 1;
        if (!ListUtils.isEmpty(companyList) && companyList.size() > position) {
            final CompanyInfoBean bean = companyList.get(position);
            // bean is final so the confirm callback unfollows the item chosen at press time, and
            // the press is consumed only when this dialog is shown.
            new TDPopupDialogFragment.Builder()
                    .setContent("确定对该公司取消关注吗？")
                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>(){
                        @Override
                        public void onRightBtnClick(TDPopupDialogFragment dialog, View v) {
                            super.onRightBtnClick(dialog, v);
                            presenter.unFollowCompany(bean);
                        }
                    })
                    .create()
                    .safeShow(hostActivity);
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        param.currentPage = 0;
        loadUIData();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 arrives loadedPage is 2 and this asks for 3, and if page 3 fails
        // the next load-more asks for 3 again.
        param.currentPage = loadedPage + 1;
        loadUIData();
    }

    @Override
    public void onNoData() {
        super.onNoData();
        // The text and hidden reload button apply only when the no-data view is an
        // LPDefaultNoDataView, and other views keep their defaults.
        if(statusFrameLayout.getNoDataView() instanceof LPDefaultNoDataView){
            LPDefaultNoDataView loadDataView = (LPDefaultNoDataView)statusFrameLayout.getNoDataView();
            loadDataView.getContentTv().setText("暂无关注企业");
            loadDataView.getBtnReload().setVisibility(View.GONE);
        }
    }

    private boolean isRefresh(){
        // Page 0 is the only refresh page, matching onRefresh and isAutoRefresh.
        return param.currentPage == 0;
    }


}
