/*
 * Handles the retry paths after a failed certification and builds the rows of the failure screen.
 * getIdentityInfo fetches the identity status and then opens the auth screen, resets the identity
 * when isReAuth is set, or asks the view for the customer video step. resetIdentity and
 * resetIncumbency clear server state and then fetch again or reopen the auth flow. initData
 * flattens a CertificationData into typed AuthItemResult rows. The view is optional, since the
 * no-argument constructor leaves it null; only goCustomerVideo uses it.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.param.auth.ResetCertificateParam;
import com.calrero.recruit.net.result.AuthItemResult;
import com.calrero.recruit.net.result.CertifyConfigResult;
import com.calrero.recruit.net.result.CompanyCertifyBean;
import com.calrero.recruit.net.result.RealCertifyResult;
import com.calrero.recruit.net.result.auth.CertificationData;
import com.calrero.recruit.net.result.auth.SuppleAuthFailureData;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IRealNameFailureView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthFailurePresenter {

    private IRealNameFailureView mView;

    public AuthFailurePresenter(IRealNameFailureView view) {
        this.mView = view;
    }

    /**
     * For callers that need only the requests or initData, which never touch the view.
     */
    public AuthFailurePresenter() {
    }

    public void getIdentityInfo(final Context mContext, final boolean isReAuth) {
        new ENet<RealCertifyResult>(mContext)
                .url("/api/com.calrero.rcert.identity.get-identity-info")
                .param(new BaseCertificateParam())
                .clazz(RealCertifyResult.class).doRequest(new INet.RequestCallBack<RealCertifyResult>() {
            @Override
            public void onSuccess(RealCertifyResult realCertifyResult) {
                // Wraps the identity data in a CertifyConfigResult, the form jumpAuthActivity
                // takes.
                CertifyConfigResult result = new CertifyConfigResult();
                result.data = new CertifyConfigResult.Data();
                result.data.identityForm = realCertifyResult.data;
                // 是否实人认证成功且人脸识别认证成功
                if ("2".equals(result.data.identityForm.idcardCertifyStatus) &&
                        "2".equals(result.data.identityForm.faceCertifyStatus)) {
                    RecruitDispatchManager.jumpAuthActivity(mContext, result, false);
                } else {
                    // With isReAuth the identity is reset and fetched again; otherwise the view
                    // goes to the customer video step.
                    if (isReAuth) {
                        resetIdentity(mContext);
                    } else {
                        // Guards the case where the no-argument constructor left mView null.
                        if (mView != null) {
                            mView.goCustomerVideo();
                        }
                    }
                }
            }

            @Override
            public void onFail(RealCertifyResult realCertifyResult) {
                super.onFail(realCertifyResult);
            }

            @Override
            public void noNet(HttpErrorProxy errorProxy) {
                super.noNet(errorProxy);
            }
        });
    }

    public void resetIdentity(final Context mContext) {
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.rcert.identity.reset-identity-certify")
                .param(new ResetCertificateParam())
                .clazz(BaseResult.class).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                // After the reset, the dispatch manager's getIdentityInfo is called, not this
                // class's.
                RecruitDispatchManager.getIdentityInfo(mContext);
            }

            @Override
            public void onFail(BaseResult baseResult) {
                super.onFail(baseResult);
            }

            @Override
            public void noNet(HttpErrorProxy errorProxy) {
                super.noNet(errorProxy);
            }
        });
    }

    public void resetIncumbency(final Context mContext) {
        //重置在职认证信息
        new ENet<BaseResult>(mContext).url("/api/com.calrero.rcert.incumbency.reset-incumbency-certify")
                .param(new ResetCertificateParam())
                .clazz(BaseResult.class)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        // Builds the config locally, not from server data: status "0", an empty
                        // message and the company name saved under "AUTH_COMPANY_NAME_TEMP".
                        CertifyConfigResult mResult = new CertifyConfigResult();
                        mResult.data = new CertifyConfigResult.Data();
                        mResult.data.incumbencyForm = new CompanyCertifyBean();
                        mResult.data.incumbencyForm.incumbencyCertifyStatus = "0";
                        mResult.data.incumbencyForm.message = "";
                        mResult.data.incumbencyForm.compName = SPUtils.getString("AUTH_COMPANY_NAME_TEMP");
                        RecruitDispatchManager.jumpAuthActivity(mContext, mResult, true);
                    }
                });
    }


    /**
     * Rows come in a fixed order: a type-0 header first, then either the supplement rows or the
     * message rows, then types 5, 3 and 4. For example, certMode "10", messages ["a","b"], a
     * certTime and no certModeName give types 0, 6, 6, 5, 4; data must be non-null.
     */
    public List<AuthItemResult> initData(CertificationData data) {
        List<AuthItemResult> mDataList = new ArrayList<>();
        AuthItemResult mResult = new AuthItemResult();
        mResult.setType(0);
        mDataList.add(mResult);
        // For certMode "24" or "25", each supplement becomes a type-1 row, with one type-2 child
        // for each of its messages.
        if ("24".equals(data.certMode) || "25".equals(data.certMode)) {
            if (!ListUtils.isEmpty(data.supplementCertVoList)) {

                for (SuppleAuthFailureData mData : data.supplementCertVoList) {
                    mResult = new AuthItemResult();
                    mResult.setType(1);
                    mResult.supplementCertTitle = mData.certModeName;
                    mResult.status = mData.status;

                    //如果这个补认证有失败的原因就添加上，没有就不加
                    if (!ListUtils.isEmpty(mData.messageList)) {
                        // The expand button shows only when the supplement's status is "3" and it
                        // has messages.
                        mResult.showExpandBtn = "3".equals(mResult.status);
                        for (String message : mData.messageList) {
                            AuthItemResult mResultSub = new AuthItemResult();
                            mResultSub.setType(2);
                            mResultSub.message = message;
                            mResult.addSubItem(mResultSub);
                        }
                    }

                    mDataList.add(mResult);
                }
            }
        } else if (!ListUtils.isEmpty(data.messageList)) {
            //消息list不为空则拼接所有的消息
            for (String message : data.messageList) {
                mResult = new AuthItemResult();
                mResult.setType(6);
                mResult.message = message;
                mDataList.add(mResult);
            }
        }

        // The type-5 row appears when either field is set, even if the type-3 or type-4 row that
        // follows does not.
        if (!TextUtils.isEmpty(data.certMode) || !TextUtils.isEmpty(data.certTime)) {
            mResult = new AuthItemResult();
            mResult.setType(5);
            mDataList.add(mResult);
        }

        if (!TextUtils.isEmpty(data.certModeName)) {
            mResult = new AuthItemResult();
            mResult.setType(3);
            mResult.authWay = data.certModeName;
            mDataList.add(mResult);
        }
        if (!TextUtils.isEmpty(data.certTime)) {
            mResult = new AuthItemResult();
            mResult.setType(4);
            mResult.authTime = data.certTime;
            mDataList.add(mResult);
        }
        return mDataList;
    }

}
