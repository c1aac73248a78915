/*
 * Success and failure callbacks for a company search; the failure callback carries no detail.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.result.CompanySearchResult;

public interface ICompanySearchResultView {
    void successCompanySearchResult(CompanySearchResult result);

    void failCompanySearchResult();
}
