/*
 * Backs a company-name search screen with two requests. One fetches name suggestions for a keyword
 * and the other checks a chosen name. Each reports back to the view only on success.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.auth.CheckCompanyNameParam;
import com.calrero.recruit.net.param.auth.CompanySuggestParam;
import com.calrero.recruit.net.result.auth.CheckCompanyNameResult;
import com.calrero.recruit.net.result.auth.CompanySuggestResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IBusinessNameSearch;

public class BusinessNameSearchPresenter {

    private final Context mContext;
    private final IBusinessNameSearch mView;

    public BusinessNameSearchPresenter(Context context, IBusinessNameSearch view) {
        mContext = context;
        mView = view;
    }

    public void getCompanySuggest(final String keyWord) {
        // The view gets a null result for this keyword at once, before the request is sent. The
        // real result later arrives through onSuccess tagged with the same keyword, so each
        // response can be matched to the input that produced it.
        mView.onSuggestSuccess(keyWord, null);
        new ENet<CompanySuggestResult>(mContext)
                .url("/api/com.calrero.rcert.incumbency.get-comp-name-list")
                .clazz(CompanySuggestResult.class)
                .param(new CompanySuggestParam(keyWord))
                .doRequest(new INet.RequestCallBack<CompanySuggestResult>() {
                    @Override
                    public void onSuccess(CompanySuggestResult result) {
                        mView.onSuggestSuccess(keyWord, result);
                    }
                });
    }

    public void checkCompanyName(final String keyWord, boolean needResetResult) {
        // Only needResetResult varies between calls; the last two flags are always false here.
        CheckCompanyNameParam param = new CheckCompanyNameParam(keyWord, needResetResult, false, false);
        new ENet<CheckCompanyNameResult>(mContext)
                .url("/api/com.calrero.rcert.incumbency.check-comp-name")
                .clazz(CheckCompanyNameResult.class)
                .param(param)
                .doRequest(new INet.RequestCallBack<CheckCompanyNameResult>() {
                    @Override
                    public void onSuccess(CheckCompanyNameResult result) {
                        // The view is told only that the check succeeded, and none of the result's
                        // content is passed on.
                        mView.onCheckSuccess();
                    }
                });
    }
}
