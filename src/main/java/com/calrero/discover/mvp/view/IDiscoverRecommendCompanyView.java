/*
 * Status-view contract for recommended companies: one callback delivers the company list, and a
 * separate callback reports that no recommendation came back.
 */
package com.calrero.discover.mvp.view;

import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.mvp.view.IBaseStatusView;

import java.util.List;

public interface IDiscoverRecommendCompanyView extends IBaseStatusView {
    void onRecommendCompany(List<CompanyInfoBean> companyList);

    void onNoRecommendCompany();
}
