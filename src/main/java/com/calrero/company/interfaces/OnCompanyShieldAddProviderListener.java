/*
 * Callback contract letting a host supply shield data and receive a tapped suggestion.
 */
package com.calrero.company.interfaces;

import com.calrero.company.bean.CompanyShieldBean;

public interface OnCompanyShieldAddProviderListener
{
    String getShieldData();

    void onClickSuggestItem(CompanyShieldBean companyShieldBean);
}
