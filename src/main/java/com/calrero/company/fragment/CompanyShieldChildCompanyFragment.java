/*
 * Shows the companies related to one company, named in a page parameter bean, one page at a time,
 * and lets the user cancel the shield on that company when the bean says it can be shielded.
 * getInstance stores the bean; initView sets the title and bottom button from it, initParam builds
 * the page-0 request and initData asks the presenter for the first page. Each
 * CompanyShieldChildResult replaces the list on page 0 or appends on later pages; load-more moves
 * to the next page and every reload goes back to page 0. A successful cancel posts
 * CompanyShieldDeleteSuccessEvent and pops the fragment stack.
 */
package com.calrero.company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.company.R;
import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.company.bean.CompanyShieldChildCompanyPageParamBean;
import com.calrero.company.event.CompanyShieldDeleteSuccessEvent;
import com.calrero.company.net.param.CompanyShieldCancelParam;
import com.calrero.company.net.param.CompanyShieldChildParam;
import com.calrero.company.net.result.CompanyShieldChildResult;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;

/**
 * 描述：子公司列表
 */
public class CompanyShieldChildCompanyFragment extends CompanyShieldBaseFragment<CompanyShieldBean> {
    /**
     * Set when the header is inflated during the base initView, so it exists before any list
     * result arrives.
     */
    private TextView tvHead;

    //----------------------------------------------
    // jump param
    //----------------------------------------------
    private CompanyShieldChildCompanyPageParamBean pageParamBean;

    //----------------------------------------------
    // request param
    //----------------------------------------------
    private CompanyShieldChildParam listParam;


    //---------------------------------------------------------
    // override CompanyShieldBaseFragment method
    //---------------------------------------------------------

    @Override
    protected int onItemLayoutId() {
        return R.layout.company_item_shield_child_company;
    }

    @Override
    protected void onListItemClick(View view, CompanyShieldBean bean, int position) {

    }

    @Override
    protected View onListHeadView(LayoutInflater inflater, ViewGroup parent) {

        View headerView = inflater.inflate(R.layout.company_header_shield_child_company, parent, false);

        tvHead = headerView.findViewById(R.id.tvHead);

        return headerView;
    }

    @Override
    protected void onViewBind(BaseViewHolder helper, CompanyShieldBean item) {
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getCompanyName());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Super first, so the base views, including btnBottom, exist before the title and button
        // are set; pageParamBean must already be set, as getInstance does.
        super.initView(savedInstanceState);

        // 如果是可屏蔽公司类型，title显示"屏蔽公司"，否则显示公司名称
        setTitle(pageParamBean.isCanShield() ? "屏蔽公司" : pageParamBean.getCompanyName());

        providerListener.onHideTitleBarTitle(false);
        providerListener.onHideTitleBarRightImage(true);

        if (pageParamBean.isCanShield()) {
            setBtnBottomText("取消屏蔽");
            visibleBottomBtn();
        } else {
            goneBottomBtn();
        }
    }

    @Override
    protected void initParam() {
        super.initParam();

        listParam = new CompanyShieldChildParam();
        // Pages count from 0; onChildCompanyList treats page 0 as the replacing load and higher
        // pages as appends.
        listParam.curPage = 0;
        listParam.compId = pageParamBean.getCompanyId();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Uses shieldPresenter and listParam, so it relies on initParam having run before it.
        shieldPresenter.loadChildCompanyList(listParam);
    }

    @Override
    public void onCancelShieldSuccess(String requestCodeActivity) {
        super.onCancelShieldSuccess(requestCodeActivity);

        // 取消“屏蔽公司”
        LPToast.normal("已取消对该集团的屏蔽");

        // Passes the request code on to whoever listens for the delete event, then leaves this
        // fragment.
        EventBus.getDefault().post(new CompanyShieldDeleteSuccessEvent(requestCodeActivity));
        providerListener.onFragmentStackBack();
    }

    @Override
    public void onClickBottomBtn() {
        super.onClickBottomBtn();

        CompanyShieldCancelParam param = new CompanyShieldCancelParam();
        // The cancel request carries only the company id from the page bean.
        param.compId = pageParamBean.getCompanyId();

        shieldPresenter.cancelShield(param);
    }

    @Override
    public void onPressBack() {
        // Pops this fragment instead of the base behaviour of finishing the activity.
        providerListener.onFragmentStackBack();
    }

    @Override
    public void onChildCompanyList(CompanyShieldChildResult.Data data) {
        super.onChildCompanyList(data);

        // Only an empty first page shows the no-data view; an empty later page falls through to
        // the else branch and appends nothing.
        if (listParam.curPage == 0
                && ListUtils.isEmpty(data.datas)) { // 没有数据，显示“无数据”状态
            onNoData();
        } else { // 有数据
            flStatus.showContentView();

            recyclerView.loadMoreComplete();
            // hasNextPage switches load-more off on the last page, so onLoadMore stops firing.
            recyclerView.setLoadingMoreEnabled(data.hasNextPage);
            if (data.totalCnt > 0) {
                if (pageParamBean.isCanShield()) {
                    // With a company name and totalCnt of 5, this reads "已屏蔽与“name”有关的公司，共5个"; a
                    // total of 0 leaves the header text unchanged.
                    tvHead.setText(String.format("已屏蔽与“%s”有关的公司，共%d个", pageParamBean.getCompanyName(), data.totalCnt));
                } else {
                    tvHead.setText(String.format("与“%s”相关的公司，共%d个", pageParamBean.getCompanyName(), data.totalCnt));
                }
            }

            // For example, a first load at page 0 replaces the list with its items, and after
            // onLoadMore moves to page 1 the next response is appended below them.
            if (listParam.curPage > 0) {
                addListData(data.datas);
            } else {
                resetList(data.datas);
            }
        }
    }

    //---------------------------------------------------------
    // override XRecyclerView.LoadingListener
    //---------------------------------------------------------
    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // The page is advanced before the request, so the response is appended in
        // onChildCompanyList.
        listParam.curPage++;
        shieldPresenter.loadChildCompanyList(listParam);
    }

    //---------------------------------------------------------
    // override IDefaultReloadListener
    //---------------------------------------------------------

    /**
     * 网络异常/无数据/加载出错点击重新加载
     */
    @Override
    public void onNoNetReload(View noNetView) {
        super.onNoNetReload(noNetView);

        reconnect();
    }

    @Override
    public void onNoDataReload(View noDataView) {
        super.onNoDataReload(noDataView);

        reconnect();
    }

    @Override
    public void onErrorReload(View errorView) {
        super.onErrorReload(errorView);

        reconnect();
    }

    private void reconnect() {
        // Going back to page 0 makes the response replace the list instead of appending to stale
        // rows.
        listParam.curPage = 0;
        shieldPresenter.loadChildCompanyList(listParam);
    }

    /**
     * 设置jump param
     */
    public void setPageParamBean(CompanyShieldChildCompanyPageParamBean pageParamBean) {
        this.pageParamBean = pageParamBean;
    }

    /**
     * 获取一个fragment的实例
     */
    public static CompanyShieldChildCompanyFragment getInstance(CompanyShieldChildCompanyPageParamBean pageParamBean) {

        // The bean is stored before the fragment is attached, since initView, initParam and the
        // click handler read it without a null check.
        CompanyShieldChildCompanyFragment fragment = new CompanyShieldChildCompanyFragment();
        fragment.setPageParamBean(pageParamBean);
        return fragment;
    }
}
