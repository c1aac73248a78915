/*
 * Callbacks that deliver company lists for adding shields: child companies with a hot count,
 * search results flagged as remote or not, suggestions, and the ids just shielded.
 */
package com.calrero.company.mvp.view;

import com.calrero.company.bean.CompanyShieldBean;

import java.util.List;

public interface ICompanyShieldAddBaseFragmentView {

    void onChildCompanyFixSizeList(List<CompanyShieldBean> companyShieldBeanList, int hotNum);

    void onCompanySearchList(List<CompanyShieldBean> companyShieldBeanList, boolean isRemote);

    void onCompanySuggestList(List<CompanyShieldBean> companyShieldBeanList);

    void onShieldSuccess(List<String> compIds);
}
