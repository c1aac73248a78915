/*
 * Loads the company homepage from one endpoint. Each of the three outcomes goes to
 * ICompanyHomepageView: data, the server's error message, or a no-network state.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.result.CompanyHomepageResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICompanyHomepageView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class CompanyHomepagePresenter {

    private ICompanyHomepageView mView;

    public CompanyHomepagePresenter(ICompanyHomepageView view) {
        this.mView = view;
    }

    public void getCompHomepageInfo(Context context) {
        new ENet<CompanyHomepageResult>(context).url("/api/com.calrero.comp.bapp.get-comp-page-info").doRequest(new INet.RequestCallBack<CompanyHomepageResult>() {
            @Override
            public void onSuccess(CompanyHomepageResult entityBean) {
                // Hands the view the page content together with the server's flag for whether the
                // company may be edited.
                mView.getHomepageData(entityBean.data.compPageVo, entityBean.data.canEditComp);
            }

            @Override
            public void onFail(CompanyHomepageResult entityBean) {
                super.onFail(entityBean);
                // super.onFail runs first, so the base callback's own handling happens before the
                // server's msg is shown.
                mView.showErrorMsg(entityBean.msg);
            }

            @Override
            public void noNet(HttpErrorProxy errorBean) {
                super.noNet(errorBean);
                mView.showNoNet();
            }
        });
    }
}
