/*
 * Loads the related companies from one endpoint. It tells ICompanyRelativeView to show the list,
 * an empty state, an error, or a no-network state.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.result.CompanyRelativeResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICompanyRelativeView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;

public class CompanyRelativePresenter {

    private ICompanyRelativeView mView;

    public CompanyRelativePresenter(ICompanyRelativeView mView) {
        this.mView = mView;
    }

    public void loadRelativeCompany(Context context){
        new ENet<CompanyRelativeResult>(context).url("/api/com.calrero.comp.bapp.get-related-comp-list").doRequest(new INet.RequestCallBack<CompanyRelativeResult>() {
            @Override
            public void onSuccess(CompanyRelativeResult entityBean) {
                // An empty list goes to showEmpty, so loadSuccessData only receives a list that
                // ListUtils does not treat as empty.
                if (ListUtils.isEmpty(entityBean.data.list)) {
                    mView.showEmpty();
                } else {
                    mView.loadSuccessData(entityBean.data.list);
                }
            }

            @Override
            public void onFail(CompanyRelativeResult entityBean) {
                super.onFail(entityBean);
                // No server message is passed on; after the base handling in super.onFail, the
                // view only gets a generic error state.
                mView.showError();
            }

            @Override
            public void noNet(HttpErrorProxy errorBean) {
                super.noNet(errorBean);
                mView.showNoNet();
            }
        });
    }
}
