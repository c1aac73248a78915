/*
 * Shows keyword suggestions for the shield guide in one list without paging and hands a tapped
 * company to the provider listener. initData sends a single suggest request built from the page
 * bean's keyword, and onCompanySuggestList shows either the empty view or the returned rows. Each
 * row highlights the keyword in the full company name, shows a differing short name when there is
 * one, and attaches analytics data carrying the company's type.
 */
package com.calrero.company.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.company.bean.CompanyShieldSuggestFragmentPageParamBean;
import com.calrero.company.net.param.CompanyShieldSuggestParam;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司屏蔽引导页 - 搜索联想页
 * */
public class CompanyShieldSuggestFragment extends CompanyShieldAddBaseFragment<CompanyShieldBean> {

    /**
     * Holds the keyword and must be set through getInstance before initData starts the request.
     */
    private CompanyShieldSuggestFragmentPageParamBean pageParam;

    protected View onListHeadView(LayoutInflater inflater, ViewGroup viewGroup) {
        return null;
    }

    protected View onBottomView(LayoutInflater inflater, ViewGroup viewGroup) {
        return null;
    }

    protected int onItemLayoutId() {
        return R.layout.company_item_shield_add_suggest_list;
    }

    protected void onListItemClick(View view, CompanyShieldBean obj, int position) {
        // Rows keep no selection state here; the tapped company is passed on as it is.
        providerListener.onClickSuggestItem(obj);
    }

    protected void initView(Bundle bundle) {
        super.initView(bundle);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(0, 18,18));
        // All suggestions come in a single response, so paging is turned off.
        recyclerView.setLoadingMoreEnabled(false);
    }

    protected void initData(Bundle bundle) {
        super.initData(bundle);
        startSearch();
    }

    private void startSearch() {
        // A new parameter object is built for each request from the page bean's keyword.
        CompanyShieldSuggestParam param = new CompanyShieldSuggestParam(pageParam.getKeyword());
        shieldPresenter.suggestCompany(param);
    }

    @Override
    protected void onViewBind(BaseViewHolder holder, CompanyShieldBean obj) {
        AutoTlogHelper.setClickDataInfo(holder.itemView, getTLogInfo(obj));
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvSubTitle = holder.getView(R.id.tvSubTitle);
        tvName.setText(SpannableStringUtils.getHighLightText(obj.getCompanyName(), pageParam.getKeyword()));
        // The short name is shown only when it is present and differs from the full name.
        if (TextUtils.isEmpty(obj.getCompShowName()) || TextUtils.equals(obj.getCompShowName(), obj.getCompanyName())) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText("简称“" + (obj.getCompShowName() )+"”");
        }
    }

    @Override
    public void onCompanySuggestList(List<CompanyShieldBean> list) {
        super.onCompanySuggestList(list);
        // An empty or null response switches to the no-data view instead of the list.
        if (ListUtils.isEmpty(list)){
            flStatus.showNoDataView();
        }else{
            flStatus.showContentView();
        }
        recyclerView.loadMoreComplete();
        // The list is always replaced, never appended, since suggestions have no pages.
        resetList(list);
    }

    private void setPageParamInfo(CompanyShieldSuggestFragmentPageParamBean pageParam){
        this.pageParam = pageParam;
    }

    private Object getTLogInfo(CompanyShieldBean bean){
        Map<String, Object> map = new HashMap<>();
        // Any exception while reading the type is caught, leaving an empty map as the analytics
        // payload.
        try {
            map.put("comp_sugg_type", bean.getCompanyType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static CompanyShieldSuggestFragment getInstance(CompanyShieldSuggestFragmentPageParamBean pageParam){
        CompanyShieldSuggestFragment fragment = new CompanyShieldSuggestFragment();
        fragment.setPageParamInfo(pageParam);
        return fragment;
    }
}
