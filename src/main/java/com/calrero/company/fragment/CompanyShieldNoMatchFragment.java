/*
 * Shows the names of companies for which no search result was found, with a bottom button that
 * confirms the companies already selected earlier in the shield guide. The page bean passed to
 * getInstance supplies both the unmatched names and the selected ids. Pressing the button sends a
 * confirm request through the presenter, and its success callback tells the provider the guide is
 * complete. Back navigation depends on whether any ids were selected.
 */
package com.calrero.company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.company.R;
import com.calrero.company.bean.CompanyShieldNoMatchFragmentPageParamBean;
import com.calrero.company.net.param.CompanyShieldConfirmParam;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * 公司屏蔽 - 引导完全无搜索结果页
 * */
public class CompanyShieldNoMatchFragment extends CompanyShieldBaseFragment<String> {

    /**
     * Must be set before initData runs, because it is read there without a null check.
     */
    private CompanyShieldNoMatchFragmentPageParamBean pageParamBean;

    protected View onListHeadView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.company_header_shield_no_match, viewGroup, false);
    }

    protected int onItemLayoutId() {
        return R.layout.company_item_shield_no_match;
    }

    /**
     * Rows only display names, so taps do nothing.
     */
    protected void onListItemClick(View view, String obj, int position) {

    }

    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setBtnBottomText("我知道了");
        // The whole list comes at once from the page bean, so paging is turned off.
        recyclerView.setLoadingMoreEnabled(false);
        providerListener.onHideTitleBarTitle(true);
        providerListener.onHideTitleBarRightImage(true);
    }

    protected void initData(Bundle bundle) {
        super.initData(bundle);
        resetList(pageParamBean.getNoMatchList());
    }

    @Override
    protected void onViewBind(BaseViewHolder holder, String obj) {
        TextView tvName = holder.getView(R.id.tvName);
        tvName.setText(obj);
    }

    @Override
    public void onClickBottomBtn() {
        super.onClickBottomBtn();
        CompanyShieldConfirmParam param = new CompanyShieldConfirmParam();
        // A null id list is replaced with an empty one, so the request always carries a list.
        param.compIds = pageParamBean.getSelectIds() == null ? new ArrayList<String>() : pageParamBean.getSelectIds();
        shieldPresenter.confirmCompany(param);
    }

    @Override
    public void onConfirmCompanySuccess() {
        super.onConfirmCompanySuccess();
        providerListener.onGuideComplete();
    }

    @Override
    public void onPressBack() {
        // With nothing selected the base back handling runs; otherwise the provider pops the
        // fragment stack.
        if (ListUtils.isEmpty(pageParamBean.getSelectIds())){
            super.onPressBack();
        }else{
            providerListener.onFragmentStackBack();
        }
    }

    public void setPageParamBean(CompanyShieldNoMatchFragmentPageParamBean pageParamBean) {
        this.pageParamBean = pageParamBean;
    }

    public static CompanyShieldNoMatchFragment getInstance(CompanyShieldNoMatchFragmentPageParamBean pageParamBean){
        CompanyShieldNoMatchFragment fragment = new CompanyShieldNoMatchFragment();
        fragment.setPageParamBean(pageParamBean);
        return fragment;
    }
}
