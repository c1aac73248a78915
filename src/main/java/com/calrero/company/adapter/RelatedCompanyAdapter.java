/*
 * Fills each related-company row by passing fields of a company bean into one card view through
 * chained setters.
 */
package com.calrero.company.adapter;

import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.cardview.company.RelatedCompanyCardView;
import com.calrero.company.R;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class RelatedCompanyAdapter extends BaseListStatusAdapter<CompanyInfoBean> {
    public RelatedCompanyAdapter() {
        // The layout is fixed here, so callers construct the adapter with no arguments.
        super(R.layout.company_item_adapter_related_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfoBean item) {
        ((RelatedCompanyCardView) helper.getView(R.id.companyCard))
                .setLogo(item.compLogo)
                .setCompanyId(item.compId)
                .setName(item.compName)
                .setMark(BaseUtils.generateMarkGapString(" | ", item.tags))
                .setDesc(item.relatedDesc);
    }
}
