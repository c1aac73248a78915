/*
 * Asks the server to reset the identity certification and, once the request succeeds, tells the
 * view to leave the screen before customer service is entered. The presenter holds only the view;
 * the context is passed in on each call and used to build the request.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;

import com.calrero.recruit.net.param.auth.ResetCertificateParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICustomerServiceView;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CustomerServiceAuthPresenter{

    private ICustomerServiceView mView;

    public CustomerServiceAuthPresenter(ICustomerServiceView view){
        mView = view;
    }

    public void  exitBeforeCustomerEnter(Context context){
        new ENet<BaseResult>(context).url("/api/com.calrero.rcert.identity.reset-identity-certify")
                .param(new ResetCertificateParam())
                .clazz(BaseResult.class)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        // The view may be null, so the exit call is skipped in that case.
                        if (mView != null){
                            mView.exitBeforeEnter();
                        }
                    }
                });
    }

}
