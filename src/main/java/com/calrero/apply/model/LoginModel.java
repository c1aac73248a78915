/*
 * Posts a SaveAgreementVersionParam to the SAVE_AGREEMENT_VERSION endpoint using the application
 * context as a fire-and-forget call. Both callback methods are empty, so the caller gets no result
 * or error back.
 */
package com.calrero.apply.model;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.net.param.SaveAgreementVersionParam;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class LoginModel {

    public void doSaveAgreementVersion(SaveAgreementVersionParam param){
        NetOperate<BaseResult> netOperate=new NetOperate<BaseResult>(ApplyApplication.getAppContext());

        netOperate.urlV1(BaseUrlConstants.SAVE_AGREEMENT_VERSION)
                .param(param)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {

                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {

                    }
                },BaseResult.class);
    }
}
