/*
 * Runs the account-review requests for an admin screen: loading the pending list, approving or
 * rejecting an application, and fetching the list of rejection reasons. Each method sends one ENet
 * request to its endpoint and routes the reply to IAccountToExamineView. The position argument is
 * passed back untouched so the view can update the matching row. Approval and rejection share one
 * result type and both report through getPassSuccess and getPassFail. The presenter keeps no state
 * beyond the context and the view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.AccountPassParam;
import com.calrero.recruit.net.param.AccountUnPassParam;
import com.calrero.recruit.net.param.GetAccountParam;
import com.calrero.recruit.net.param.GetHomeResourceCntParam;
import com.calrero.recruit.net.result.AccountPassResult;
import com.calrero.recruit.net.result.AccountUnPassReasonResult;
import com.calrero.recruit.net.result.BusinessAccountExamineResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IAccountToExamineView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class AccountToExaminePresenter {

    private Context mContext;
    private IAccountToExamineView mView;

    public AccountToExaminePresenter(Context context, IAccountToExamineView view) {
        mContext = context;
        mView = view;
    }

    /**
     * A success with data hands hasNextPage and the list to the view. A success without data and a
     * failure both report getListFail, and no network reports getListNoNet.
     */
    public void getAccountList (String currentAccount){
        new ENet<BusinessAccountExamineResult>(mContext).url("/api/com.calrero.rcert.eadminaudit.common.get-app-admin-audit-list").param(new GetAccountParam(currentAccount)).doRequest(new INet.RequestCallBack<BusinessAccountExamineResult>() {
            @Override
            public void onSuccess(BusinessAccountExamineResult businessAccountExamineResult) {
                if (businessAccountExamineResult.data != null){
                    mView.getListSuccess(businessAccountExamineResult.data.hasNextPage,businessAccountExamineResult.data.list);
                }else {
                    mView.getListFail();
                }
            }

            @Override
            public void onFail(BusinessAccountExamineResult businessAccountExamineResult) {
                // The base failure handling runs first, and only then is the view told.
                super.onFail(businessAccountExamineResult);
                mView.getListFail();
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                mView.getListNoNet();
            }
        });
    }

    /**
     * Only a success whose data has resultData true counts as passed; any other success is silent.
     * A failure reaches the view only when its code is 50011, and noNet is left to
     * RequestCallBack's own handling.
     */
    public void getPassData(int position,String applyId){
        new ENet<AccountPassResult>(mContext).url("/api/com.calrero.rcert.eadminaudit.common.audit-pass").param(new AccountPassParam(applyId)).doRequest(new INet.RequestCallBack<AccountPassResult>() {
            @Override
            public void onSuccess(AccountPassResult accountPassResult) {
                if (accountPassResult.data!=null && accountPassResult.data.resultData){
                    mView.getPassSuccess(position);
                }
            }

            @Override
            public void onFail(AccountPassResult accountPassResult) {
                super.onFail(accountPassResult);
                // The null check covers a failure that is delivered without a result object.
                if (accountPassResult != null && "50011".equals(accountPassResult.code)){
                    mView.getPassFail(position);
                }
            }
        });
    }

    /**
     * Handled exactly like getPassData, including getPassSuccess on success, so the view gets the
     * same callbacks for a rejection as for an approval.
     */
    public void getUnPassData(int position,String applyId,String reason){
        new ENet<AccountPassResult>(mContext).url("/api/com.calrero.rcert.eadminaudit.common.audit-not-pass").param(new AccountUnPassParam(applyId,reason)).doRequest(new INet.RequestCallBack<AccountPassResult>() {
            @Override
            public void onSuccess(AccountPassResult accountPassResult) {
                if (accountPassResult.data!=null && accountPassResult.data.resultData){
                    mView.getPassSuccess(position);
                }
            }

            @Override
            public void onFail(AccountPassResult accountPassResult) {
                super.onFail(accountPassResult);
                if (accountPassResult != null && "50011".equals(accountPassResult.code)){
                    mView.getPassFail(position);
                }
            }
        });
    }

    /**
     * The request carries a GetHomeResourceCntParam, and applyId and position are not sent. They
     * are only passed on with the reason list to getUnPassReason, so the view can act on the
     * chosen row. A reply without data gives no view call, and onFail and noNet are left to
     * RequestCallBack.
     */
    public void getUnpassContent(int position, String applyId){
        new ENet<AccountUnPassReasonResult>(mContext).url("/api/com.calrero.rcert.eadminaudit.common.audit-not-pass-reason-list").param(new GetHomeResourceCntParam()).doRequest(new INet.RequestCallBack<AccountUnPassReasonResult>() {
            @Override
            public void onSuccess(AccountUnPassReasonResult accountUnPassReasonResult) {
                if (accountUnPassReasonResult.data!=null){
                    mView.getUnPassReason(position,applyId,accountUnPassReasonResult.data.resultData);
                }
            }
        });
    }
}
