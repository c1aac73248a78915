/*
 * Drives company-email certification by fetching the allowed email suffixes for a company,
 * checking an address, sending a code to it and submitting the final certification. Each step is
 * one ENet request built with the stored context. Each step's success callback reports back to the
 * view, and the next step starts only when called again. Only success callbacks are overridden
 * here.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.net.param.auth.CommitEmailAuthParam;
import com.calrero.recruit.net.param.auth.EmailCheckParam;
import com.calrero.recruit.net.param.auth.GetEmailParam;
import com.calrero.recruit.net.param.auth.SendEmailCodeParam;
import com.calrero.recruit.net.result.auth.CheckEmailResult;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.GetEmailResult;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.EmailAuthView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

public class EmailAuthPresenter{

    private Context mContext;
    private EmailAuthView mView;

    public EmailAuthPresenter(Context context,EmailAuthView view){
        mContext = context;
        mView = view;
    }

    /**
     * Sends the company name and hands the returned suffix list to the view as it is.
     */
    public void loadEmails(String company){
        new ENet<GetEmailResult>(mContext)
                .url("/api/com.calrero.rcert.incumbency.get-comp-email-suffix-list")
                .param(new GetEmailParam(company))
                .clazz(GetEmailResult.class)
                .doRequest(new INet.RequestCallBack<GetEmailResult>() {
                    @Override
                    public void onSuccess(GetEmailResult data) {
                        mView.loadEmailsSuccess(data.data);
                    }
                });
    }

    /**
     * The email is final because the callback reads it. A result with data present and pass true
     * passes that email to checkSuccess. A missing data object or pass false both open the email
     * format dialog.
     */
    public void checkEmail(String company,final String email){
        new ENet<CheckEmailResult>(mContext)
                .param(new EmailCheckParam(email,company))
                .clazz(CheckEmailResult.class)
                .url("/api/com.calrero.rcert.incumbency.check-comp-email")
                .doRequest(new INet.RequestCallBack<CheckEmailResult>() {
                    @Override
                    public void onSuccess(CheckEmailResult data) {
                        if(data.data != null && data.data.pass){
                            mView.checkSuccess(email);
                        }else{
                            mView.showEmailStyleDialog();
                        }
                    }
                });
    }

    /**
     * On success the view receives the same address the request was made for.
     */
    public void sendCode(final String email){
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.rcert.incumbency.send-message-code-to-mail")
                .param(new SendEmailCodeParam(email))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        mView.sendCodeSuccess(email);
                    }
                });
    }

    /**
     * A null parameter stops the submit with a toast, and no request is sent.
     */
    public void commit(CommitEmailAuthParam param){
        if(param == null){
            LPToast.normal("请填写邮箱或验证码");
            return;
        }
        new ENet<CompanyCertifyResult>(mContext)
                .url("/api/com.calrero.rcert.incumbency.submit-inc-email-cert")
                .param(param)
                .clazz(CompanyCertifyResult.class)
                .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                    @Override
                    public void onSuccess(CompanyCertifyResult data) {
                        // An absent result or an empty incumbencyCertifyStatus leaves no status to
                        // route on, so the incumbency info is fetched again. Any non-empty status
                        // string sends the returned result to dispatchIncumbencyResult.
                        if(data.data == null || TextUtils.isEmpty(data.data.incumbencyCertifyStatus)){
                            RecruitDispatchManager.getIncumbencyInfo(mContext);
                        }else{
                            RecruitDispatchManager.dispatchIncumbencyResult(mContext,data.data);
                        }
                    }
                });
    }
}
