/*
 * Runs the review-status checks for the two certification kinds. The incumbency check and the
 * identity check each send one ENet request, then read the status fields of the reply. Depending
 * on those fields, they either show a toast or build a CertifyConfigResult around the returned
 * form and pass it to RecruitDispatchManager.jumpAuthActivity. checkState chains calls strictly:
 * the identity fetch, then a reset request, then RecruitDispatchManager.getIdentityInfo. The only
 * state is the context and view given to the constructor.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;

import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.param.auth.ResetCertificateParam;
import com.calrero.recruit.net.result.CertifyConfigResult;
import com.calrero.recruit.net.result.RealCertifyResult;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.search.IUnderAuthView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

public class AuthUnderReviewPresenter {
    private final Context mContext;
    /**
     * May be null; the one place that uses it, the incumbency success branch, checks it before
     * calling.
     */
    private IUnderAuthView mView;

    public AuthUnderReviewPresenter(Context ctx, IUnderAuthView view) {
        mContext = ctx;
        mView = view;
    }

    /**
     * 检测任职审核状态
     */
    public void checkReviewStatus() {
        // Only onSuccess is overridden, so failed or offline requests get whatever default
        // handling INet.RequestCallBack provides and never reach the view.
        new ENet<CompanyCertifyResult>(mContext)
                .url("/api/com.calrero.rcert.incumbency.get-incumbency-info")
                .param(new BaseCertificateParam())
                .clazz(CompanyCertifyResult.class)
                .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                    @Override
                    public void onSuccess(CompanyCertifyResult companyCertifyResult) {
                        // A status of exactly "1" shows the toast and refreshes the view's reset
                        // button. Any other status, including a null data object, goes to the auth
                        // activity instead.
                        if (companyCertifyResult.data != null && "1".equals(companyCertifyResult.data.incumbencyCertifyStatus)) {
                            LPToast.normal("加速审核中，请稍后");
                            if (mView != null && companyCertifyResult.data != null)
                                mView.refreshIncumbencyState(companyCertifyResult.data.showResetIncBtn);
                        } else {
                            // Wraps the incumbency form in an otherwise empty config so
                            // jumpAuthActivity can open the auth page with the current server
                            // data. The form is null here when data was null.
                            CertifyConfigResult certifyConfigResult = new CertifyConfigResult();
                            certifyConfigResult.data = new CertifyConfigResult.Data();
                            certifyConfigResult.data.incumbencyForm = companyCertifyResult.data;
                            RecruitDispatchManager.jumpAuthActivity(mContext, certifyConfigResult, false);
                        }
                    }
                });
    }

    /**
     * 检测实名审核状态
     */
    public void getIdentityInfo() {
        // Reads the same identity endpoint as checkState but branches on status "1" rather than
        // "2".
        new ENet<RealCertifyResult>(mContext)
                .url("/api/com.calrero.rcert.identity.get-identity-info")
                .param(new BaseCertificateParam())
                .clazz(RealCertifyResult.class)
                .doRequest(new INet.RequestCallBack<RealCertifyResult>() {
                    @Override
                    public void onSuccess(RealCertifyResult realCertifyResult) {
                        // The wrapper is built before the branch but only used in the else branch.
                        CertifyConfigResult certifyConfigResult = new CertifyConfigResult();
                        certifyConfigResult.data = new CertifyConfigResult.Data();
                        certifyConfigResult.data.identityForm = realCertifyResult.data;
                        // If either the ID-card or the face status is "1", only the toast is
                        // shown. For example, ID card "0" and face "1" shows the toast and does
                        // not navigate.
                        if ("1".equals(realCertifyResult.data.idcardCertifyStatus) || "1".equals(realCertifyResult.data.faceCertifyStatus)) {
                            LPToast.normal("加速审核中，请稍后");
                        } else {
                            RecruitDispatchManager.jumpAuthActivity(mContext, certifyConfigResult, false);
                        }
                    }
                });
    }

    /**
     * Opens the auth activity only when both identity statuses are "2". Otherwise it resets the
     * identity certification on the server and then refetches identity info through
     * RecruitDispatchManager.
     */
    public void checkState() {
        new ENet<RealCertifyResult>(mContext)
                .url("/api/com.calrero.rcert.identity.get-identity-info")
                .param(new BaseCertificateParam())
                .clazz(RealCertifyResult.class)
                .doRequest(new INet.RequestCallBack<RealCertifyResult>() {
                    @Override
                    public void onSuccess(RealCertifyResult realCertifyResult) {
                        CertifyConfigResult certifyConfigResult = new CertifyConfigResult();
                        certifyConfigResult.data = new CertifyConfigResult.Data();
                        certifyConfigResult.data.identityForm = realCertifyResult.data;
                        // Both checks must pass. For example, ID card "2" with face "1" fails and
                        // takes the reset branch.
                        if (("2").equals(certifyConfigResult.data.identityForm.idcardCertifyStatus) && ("2").equals(certifyConfigResult.data.identityForm.faceCertifyStatus)) {
                            RecruitDispatchManager.jumpAuthActivity(mContext, certifyConfigResult, false);
                        } else {
                            // The reset request is sent only after the identity response arrives,
                            // so it always acts on the state just read.
                            new ENet<BaseResult>(mContext)
                                    .url("/api/com.calrero.rcert.identity.reset-identity-certify")
                                    .param(new ResetCertificateParam())
                                    .clazz(BaseResult.class)
                                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                                        @Override
                                        public void onSuccess(BaseResult result) {
                                            // Runs only after the reset succeeds, so the refetch
                                            // sees the state after the reset. A failed reset ends
                                            // the flow silently.
                                            RecruitDispatchManager.getIdentityInfo(mContext);
                                        }
                                    });
                        }
                    }
                });
    }
}
