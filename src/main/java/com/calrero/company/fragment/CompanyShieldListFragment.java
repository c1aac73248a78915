/*
 * Lists shielded companies page by page, with lastId as a cursor: 0 loads the first page and
 * replaces the list, and a positive id loads entries after that company and appends them. Tapping
 * a group opens its child-company page, while tapping a single company sends a cancel request. A
 * successful cancel, the add and delete events, and every reload callback reset the cursor and
 * fetch the first page again. The header shows the total count from each response, and the bottom
 * button opens the add-shield screen.
 */
package com.calrero.company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.company.bean.CompanyShieldChildCompanyPageParamBean;
import com.calrero.company.event.CompanyShieldAddSuccessEvent;
import com.calrero.company.event.CompanyShieldDeleteSuccessEvent;
import com.calrero.company.net.param.CompanyShieldCancelParam;
import com.calrero.company.net.param.CompanyShieldListParam;
import com.calrero.company.net.result.CompanyShieldListResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * 公司屏蔽 - 已屏蔽公司列表页
 */
public class CompanyShieldListFragment extends CompanyShieldBaseFragment<CompanyShieldBean> {

    private TextView tvHead;

    /**
     * A single param object is reused for every request. lastId is changed before each call and is
     * read again when the response arrives.
     */
    private CompanyShieldListParam listParam;

    @Override
    protected int onItemLayoutId() {
        return R.layout.company_item_shield_child_company;
    }

    @Override
    protected View onListHeadView(LayoutInflater inflater, ViewGroup parent) {
        View headerView = inflater.inflate(R.layout.company_header_shield_child_company, parent, false);
        tvHead = headerView.findViewById(R.id.tvHead);
        return headerView;
    }

    @Override
    protected void onListItemClick(View view, CompanyShieldBean bean, int position) {
        // 集团：进入子公司列表，可在那里取消屏蔽；单个公司：直接取消屏蔽
        if (bean.isGroup()) {
            // canShield is true because every entry in this list is already shielded.
            providerListener.onAddFragment(CompanyShieldChildCompanyFragment.getInstance(
                    new CompanyShieldChildCompanyPageParamBean(bean.getCompanyId(), bean.getCompanyName(), true)));
        } else {
            CompanyShieldCancelParam param = new CompanyShieldCancelParam();
            param.compId = bean.getCompanyId();
            // The result comes back in onCancelShieldSuccess, which reloads the list.
            shieldPresenter.cancelShield(param);
        }
    }

    @Override
    protected void onViewBind(BaseViewHolder helper, CompanyShieldBean item) {
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getCompanyName());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("屏蔽公司");
        providerListener.onHideTitleBarTitle(false);
        providerListener.onHideTitleBarRightImage(false);
        setBtnBottomText("添加屏蔽公司");
        visibleBottomBtn();
    }

    @Override
    protected void initParam() {
        super.initParam();
        listParam = new CompanyShieldListParam();
        // 0 marks the first page. listParam must exist before initData and the reload paths use
        // it.
        listParam.lastId = 0L;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        shieldPresenter.loadShieldList(listParam);
    }

    @Override
    public void onShieldCompanyList(CompanyShieldListResult.Data data) {
        super.onShieldCompanyList(data);
        // An empty first page clears the header and list and shows the no-data state. An empty
        // later page falls through and appends nothing.
        if (listParam.lastId == 0L && ListUtils.isEmpty(data.datas)) {
            tvHead.setText("");
            resetList(null);
            onNoData();
            return;
        }
        flStatus.showContentView();
        recyclerView.loadMoreComplete();
        // hasNextPage false turns off further load-more callbacks.
        recyclerView.setLoadingMoreEnabled(data.hasNextPage);
        // For example, totalCnt 3 shows 已屏蔽3个公司.
        tvHead.setText(String.format("已屏蔽%d个公司", data.totalCnt));
        // A positive lastId was set by onLoadMore, so this response is a later page to append.
        if (listParam.lastId > 0L) {
            addListData(data.datas);
        } else {
            resetList(data.datas);
        }
    }

    @Override
    public void onCancelShieldSuccess(String compId) {
        super.onCancelShieldSuccess(compId);
        LPToast.normal("已取消屏蔽");
        reload();
    }

    @Override
    public void onClickBottomBtn() {
        super.onClickBottomBtn();
        SchemeUtils.startAddShieldCompanyActivity();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // 下一页从当前最后一个公司之后开始
        CompanyShieldBean last = listData.isEmpty() ? null : listData.get(listData.size() - 1);
        try {
            // A company id such as "1052" becomes lastId 1052. An empty list or a non-numeric id
            // gives 0, so the response then replaces the list with the first page.
            listParam.lastId = last == null ? 0L : Long.parseLong(last.getCompanyId());
        } catch (NumberFormatException e) {
            listParam.lastId = 0L;
        }
        shieldPresenter.loadShieldList(listParam);
    }

    @Override
    public void onNoNetReload(View noNetView) {
        super.onNoNetReload(noNetView);
        reload();
    }

    @Override
    public void onNoDataReload(View noDataView) {
        super.onNoDataReload(noDataView);
        reload();
    }

    @Override
    public void onErrorReload(View errorView) {
        super.onErrorReload(errorView);
        reload();
    }

    /**
     * Shields added elsewhere change the count and list, so the first page is fetched again.
     */
    public void onEventMainThread(CompanyShieldAddSuccessEvent event) {
        reload();
    }

    public void onEventMainThread(CompanyShieldDeleteSuccessEvent event) {
        reload();
    }

    private void reload() {
        // Resetting to 0 makes the response replace the list instead of appending.
        listParam.lastId = 0L;
        shieldPresenter.loadShieldList(listParam);
    }

    public static CompanyShieldListFragment getInstance() {
        return new CompanyShieldListFragment();
    }
}
