/*
 * Backs a form that saves a client company for recruiting. commit checks required fields in order,
 * toasts the first one missing and sends the rest to the save endpoint. On success the view's
 * commitSuccess is called. getCompanyAnonymousByBd loads a list of display names for a company id
 * and reports either the list or a failure to the view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.net.param.CompanyInfoByIdParam;
import com.calrero.recruit.net.param.CreateHunterCompanyParam;
import com.calrero.recruit.net.result.CompanyAnonymousResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICreateHunterCompanyView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class CreateHunterCompanyPresenter {
    private Context mContext;
    private ICreateHunterCompanyView mView;

    public CreateHunterCompanyPresenter(Context context, ICreateHunterCompanyView iView) {
        this.mContext = context;
        this.mView = iView;
    }

    /**
     * The first empty check shows its toast and stops. showNameType "2" skips the
     * authorization-file check, while any other non-empty value such as "1" requires compAuthFile.
     */
    public void commit(final CreateHunterCompanyParam.CustomerCompVo customerCompVo) {
        if (TextUtils.isEmpty(customerCompVo.compName)){
            LPToast.normal("请先完善公司名称");
            return;
        }
        if (TextUtils.isEmpty(customerCompVo.showNameType)) {
            LPToast.normal("请先完善对外展示名称");
            return;
        }
        if (!"2".equals(customerCompVo.showNameType)&&TextUtils.isEmpty(customerCompVo.compAuthFile)) {
            LPToast.normal("请先完善代招公司授权");
            return;
        }
        new ENet<BaseResult>(mContext)
                .param(new CreateHunterCompanyParam(customerCompVo))
                .url("/api/com.calrero.job.h.hjob.save-customer-comp")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult getSaveCompResult) {
                        mView.commitSuccess();
                    }
                });
    }

    public void getCompanyAnonymousByBd(String endcompId) {
        new ENet<CompanyAnonymousResult>(mContext)
                .param(new CompanyInfoByIdParam(endcompId))
                .url("/api/com.calrero.job.h.hjob.list-vague-name")
                .doRequest(new INet.RequestCallBack<CompanyAnonymousResult>() {
                    @Override
                    public void onSuccess(CompanyAnonymousResult result) {
                        // With a null result or null data, neither success nor failure reaches the
                        // view.
                        if (result != null && result.data != null) {
                            mView.getCompanyAnonymousSuccess(result.data.res);
                        }
                    }

                    @Override
                    public void onFail(CompanyAnonymousResult result) {
                        // The callback's default handling runs before the view is told to fail;
                        // the same order is used for noNet.
                        super.onFail(result);
                        mView.getCompanyAnonymousFail();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        mView.getCompanyAnonymousFail();
                    }
                });
    }
}
