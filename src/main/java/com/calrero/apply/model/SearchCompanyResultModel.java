/*
 * Wraps one company search result so a multi-type list can show it as a fixed item type, 13.
 */
package com.calrero.apply.model;

import com.calrero.apply.model.bean.CompanySearchResultBean;
import com.calrero.apply.widget.adapter.entity.MultiItemEntity;

public class SearchCompanyResultModel implements MultiItemEntity {

    public CompanySearchResultBean companyInfoBean;

    public SearchCompanyResultModel(CompanySearchResultBean companyInfoBean) {
        this.companyInfoBean = companyInfoBean;
    }

    @Override
    public int getItemType() {
        return 13;
    }

}
