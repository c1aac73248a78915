/*
 * Makes two requests for the administrator-audit certification screen. getManagers looks up
 * manager suggestions for a company name and hands them to the view. commit submits the filled-in
 * parameter and then routes by the incumbency status the server returns.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.net.param.auth.AdministratorAuditAuthenticationCommitParam;
import com.calrero.recruit.net.param.auth.GetCompanyManagerParam;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.GetCompanyResult;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IAdministratorAuditAuthentication;

public class AdministratorAuditAuthenticationPresenter {
    private final Context mContext;
    private final IAdministratorAuditAuthentication mView;

    public AdministratorAuditAuthenticationPresenter(Context context, IAdministratorAuditAuthentication view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * showSelectDialog is passed through unchanged, so the view decides whether to show a
     * selection dialog.
     */
    public void getManagers(String compName, final boolean showSelectDialog) {
        new ENet<GetCompanyResult>(mContext)
                .param(new GetCompanyManagerParam(compName))
                .url("/api/com.calrero.rcert.incumbency.get-ecomp-manager-suggest")
                .doRequest(new INet.RequestCallBack<GetCompanyResult>() {
                    @Override
                    public void onSuccess(GetCompanyResult getCompanyResult) {
                        mView.getManagerComplete(getCompanyResult.data, showSelectDialog);
                    }
                });
    }

    public void commit(AdministratorAuditAuthenticationCommitParam mParam) {
        new ENet<CompanyCertifyResult>(mContext).param(mParam).clazz(CompanyCertifyResult.class)
                .url("/api/com.calrero.rcert.incumbency.submit-inc-admin-audit-cert-hr")
                .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                    @Override
                    public void onSuccess(CompanyCertifyResult companyCertifyResult) {
                        // When the data or its status is missing, the incumbency info is fetched
                        // again instead of being dispatched.
                        if (companyCertifyResult.data == null || TextUtils.isEmpty(companyCertifyResult.data.incumbencyCertifyStatus)) {
                            RecruitDispatchManager.getIncumbencyInfo(mContext);
                            return;
                        }
                        // Lets the dispatch manager choose the next screen from the returned data.
                        RecruitDispatchManager.dispatchIncumbencyResult(mContext, companyCertifyResult.data);
                    }
                });

    }
}
