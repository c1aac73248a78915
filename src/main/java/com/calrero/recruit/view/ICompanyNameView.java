package com.calrero.recruit.view;

import com.calrero.recruit.net.result.auth.CompanyNameResult;

/**
 * Receives company name suggestions together with the name they were requested for.
 */
public interface ICompanyNameView {

    void onSuggestData(CompanyNameResult tData, String companyName);

}
