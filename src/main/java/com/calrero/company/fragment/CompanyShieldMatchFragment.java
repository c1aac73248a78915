/*
 * Shows the match list from the page parameters as one non-paging list, where tapping an item
 * toggles its selection. When unmatched words exist, the bottom button passes the selected company
 * ids and those words to the no-match page. Otherwise it sends the ids straight to the confirm
 * request, whose success ends the guide. pageParamBean must be set, as getInstance does, before
 * initView and initData read it.
 */
package com.calrero.company.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.company.R;
import com.calrero.company.bean.CompanyMatchWordBean;
import com.calrero.company.bean.CompanyShieldMatchFragmentPageParamBean;
import com.calrero.company.bean.CompanyShieldNoMatchFragmentPageParamBean;
import com.calrero.company.net.param.CompanyShieldConfirmParam;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司屏蔽 - 引导匹配结果页：用户填过的公司词与匹配到的标准公司，默认全选
 */
public class CompanyShieldMatchFragment extends CompanyShieldBaseFragment<CompanyMatchWordBean> {

    /**
     * Read in initView, initData and onClickBottomBtn. It is set only through setPageParamBean.
     */
    private CompanyShieldMatchFragmentPageParamBean pageParamBean;

    @Override
    protected int onItemLayoutId() {
        return R.layout.company_item_shield_add_company_list;
    }

    @Override
    protected View onListHeadView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.company_header_shield_no_match, parent, false);
    }

    @Override
    protected void onListItemClick(View view, CompanyMatchWordBean bean, int position) {
        // Flips the item in place. refreshList redraws the rows so the select icon follows.
        bean.setSelected(!bean.isSelected());
        refreshList();
    }

    @Override
    protected void onViewBind(BaseViewHolder helper, CompanyMatchWordBean item) {
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        ivSelect.setSelected(item.isSelected());
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getStandardCompanyName());
        TextView tvSubName = helper.getView(R.id.tvSubName);
        // The user's own word is shown as a subtitle only when it is non-empty and differs from
        // the standard name. For example, word "ABC" with standard name "ABC Ltd" shows both.
        if (TextUtils.isEmpty(item.getOldCompanyWord()) || TextUtils.equals(item.getOldCompanyWord(), item.getStandardCompanyName())) {
            tvSubName.setVisibility(View.GONE);
        } else {
            tvSubName.setVisibility(View.VISIBLE);
            tvSubName.setText(item.getOldCompanyWord());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The label depends on whether the no-match page follows or the confirm is sent from here.
        setBtnBottomText(ListUtils.isEmpty(pageParamBean.getNoMatchList()) ? "确认屏蔽" : "下一步");
        // The whole list comes from the page parameters, so paging is switched off.
        recyclerView.setLoadingMoreEnabled(false);
        providerListener.onHideTitleBarTitle(true);
        providerListener.onHideTitleBarRightImage(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        resetList(pageParamBean.getMatchList());
    }

    /**
     * Collects ids in list order, skipping null and unselected items. The result may be empty, and
     * it is still passed on.
     */
    private List<String> getSelectIds() {
        List<String> ids = new ArrayList<>();
        for (CompanyMatchWordBean bean : listData) {
            if (bean != null && bean.isSelected()) {
                ids.add(bean.getCompanyId());
            }
        }
        return ids;
    }

    @Override
    public void onClickBottomBtn() {
        super.onClickBottomBtn();
        // 还有未匹配的公司词时先进入无匹配结果页，由它确认所选公司
        if (!ListUtils.isEmpty(pageParamBean.getNoMatchList())) {
            CompanyShieldNoMatchFragmentPageParamBean paramBean = new CompanyShieldNoMatchFragmentPageParamBean();
            // The no-match page receives the current selection along with the unmatched words.
            paramBean.setSelectIds(getSelectIds());
            paramBean.setNoMatchList(pageParamBean.getNoMatchList());
            providerListener.onAddFragment(CompanyShieldNoMatchFragment.getInstance(paramBean));
        } else {
            CompanyShieldConfirmParam param = new CompanyShieldConfirmParam();
            param.compIds = getSelectIds();
            shieldPresenter.confirmCompany(param);
        }
    }

    @Override
    public void onConfirmCompanySuccess() {
        super.onConfirmCompanySuccess();
        // Only the direct confirm path reaches this on this page.
        providerListener.onGuideComplete();
    }

    public void setPageParamBean(CompanyShieldMatchFragmentPageParamBean pageParamBean) {
        this.pageParamBean = pageParamBean;
    }

    public static CompanyShieldMatchFragment getInstance(CompanyShieldMatchFragmentPageParamBean pageParamBean) {
        CompanyShieldMatchFragment fragment = new CompanyShieldMatchFragment();
        fragment.setPageParamBean(pageParamBean);
        return fragment;
    }
}
