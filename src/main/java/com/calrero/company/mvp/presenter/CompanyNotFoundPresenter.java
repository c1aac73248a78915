/*
 * Submits a company name the user could not find and reports the outcome to CompanyNotFoundView.
 * ApplyProviderManager.filterResult decides whether the reply counts as success; either way the
 * server message is passed on, with the code added on failure.
 */
package com.calrero.company.mvp.presenter;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.company.model.CompanyModel;
import com.calrero.company.mvp.view.CompanyNotFoundView;
import com.calrero.company.net.param.NotFountCompanyParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.toast.LPToast;

public class CompanyNotFoundPresenter extends BasePresenter {

    private CompanyNotFoundView iView;

    private CompanyModel model;

    public CompanyNotFoundPresenter(CompanyNotFoundView iView) {
        this.iView = iView;
        model = new CompanyModel();
    }

    public void submit(String companyName) {
        model.notFoundCompanyAdd(new NotFountCompanyParam(companyName), new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseResult)) {
                    iView.submitSuccess(baseResult.getMsg());
                } else {
                    iView.submitFail(baseResult.getMsg(), baseResult.getCode());
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // A network error toasts the error message and calls submitFail with an empty
                // message and code; the try/catch keeps an exception thrown by the toast or the
                // view from escaping the callback.
                try {
                    LPToast.normal(httpErrorProxy.getMessage());
                    iView.submitFail("", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
