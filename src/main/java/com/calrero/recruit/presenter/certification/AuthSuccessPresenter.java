/*
 * Fetches the incumbency certification status and routes by it. Status "2" goes to the home tab,
 * and any other value opens the auth screen with the returned data wrapped in a
 * CertifyConfigResult.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;

import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.result.CertifyConfigResult;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

public class AuthSuccessPresenter {
    private final Context mContext;

    public AuthSuccessPresenter(Context context) {
        this.mContext = context;
    }

    public void getIncumbencyInfo() {
        new ENet<CompanyCertifyResult>(mContext)
                .url("/api/com.calrero.rcert.incumbency.get-incumbency-info")
                .param(new BaseCertificateParam())
                .clazz(CompanyCertifyResult.class).doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
            @Override
            public void onSuccess(CompanyCertifyResult companyCertifyResult) {
                // "2".equals tolerates a null status, but the data object itself must be present.
                if ("2".equals(companyCertifyResult.data.incumbencyCertifyStatus)) {
                    //在职认证成功，跳转到首页
                    RecruitDispatchManager.toTabHome(mContext);
                } else {
                    //在职认证失败或者未认证直接跳转到认证
                    CertifyConfigResult result = new CertifyConfigResult();
                    // Wraps the result the way jumpAuthActivity expects, passing false as its last
                    // argument.
                    result.data = new CertifyConfigResult.Data();
                    result.data.incumbencyForm = companyCertifyResult.data;
                    RecruitDispatchManager.jumpAuthActivity(mContext, result, false);
                }
            }
        });
    }
}
