/*
 * Callback contract for a screen where a company name is typed in: it receives the existence
 * check, a name-check failure, suggestions and a chosen name, and gives callers its Activity.
 */
package com.calrero.recruit.view;

import android.app.Activity;

import com.calrero.recruit.net.result.auth.CheckCompanyNameResult;
import com.calrero.recruit.net.result.auth.CompanyExistResult;
import com.calrero.recruit.net.result.auth.CompanySuggestResult;

/**
 * desc   : 企业名称输入列表的View接口
 */
public interface IEnterpriseNameInputView {
    /**
     * Each result callback passes back the company name it answers together with the response
     * object.
     */
    void onSuccess(String companyName, CompanyExistResult companyExistResult);

    void onFail(String companyName, CheckCompanyNameResult checkCompanyNameResult);

    void onSuggestSuccess(String companyName, CompanySuggestResult result);

    void onCallCompanyName(String companyName);

    Activity getActivity();
}
