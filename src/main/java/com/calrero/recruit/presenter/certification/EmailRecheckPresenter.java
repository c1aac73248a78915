/*
 * Wraps the four requests of a company-email recheck: listing email suffixes, asking whether an
 * address already exists in BD, sending a captcha code to it, and running the review with that
 * code. Every request goes to the LPHttpApi.API_YUSHITAI domain and uses the view's activity as
 * its context. Each method reports through the EmailRecheckCallBack it is given rather than
 * through the view. A success maps to onSuccess, a failed result to onFail, and a missing network
 * to onError. Nothing is stored between calls, so the caller carries the email and code from step
 * to step.
 */
package com.calrero.recruit.presenter.certification;

import com.calrero.recruit.inter.EmailRecheckCallBack;
import com.calrero.recruit.net.param.recheck.CompanyEmailParam;
import com.calrero.recruit.net.param.recheck.ExecEmailParam;
import com.calrero.recruit.net.result.recheck.BDEmailCheckReaultVoResult;
import com.calrero.recruit.net.result.recheck.EmailSuffixListVo;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IEmailReCheckView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class EmailRecheckPresenter {


    /**
     * Used only for its activity, which each request needs as a context; it is final and set once.
     */
    private final IEmailReCheckView mView;

    public EmailRecheckPresenter(IEmailReCheckView view) {
        this.mView = view;
    }



    /**
     * Takes no request parameter; the whole suffix list object is passed to the callback.
     */
    public void getEmailSuffix(final EmailRecheckCallBack callBack) {
        new ENet<EmailSuffixListVo>(mView.getActivity())
                .setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.get-email-suffix-list")
                .doRequest(new INet.RequestCallBack<EmailSuffixListVo>() {

                    @Override
                    public void onSuccess(EmailSuffixListVo vo) {
                        callBack.onSuccess(vo);
                    }

                    @Override
                    public void onFail(EmailSuffixListVo data) {
                        // super runs the helper's own failure handling first, and only then is the
                        // caller's callback told.
                        super.onFail(data);
                        callBack.onFail(data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        // A missing network yields no result object, so the callback receives the
                        // error proxy instead.
                        super.noNet(error);
                        callBack.onError(error);
                    }
                });
    }

    /**
     * 查询公司邮箱是否已存在于BD
     * @param compEmail
     */
    public void isExistsInBD(final String compEmail,
                             final EmailRecheckCallBack callBack) {
        // The request body carries only the company email.
        final CompanyEmailParam param = new CompanyEmailParam();
        param.compEmail = compEmail;
        new ENet<BDEmailCheckReaultVoResult>(mView.getActivity())
                .setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.bd-comp-email-exists")
                .param(param)
                .doRequest(new INet.RequestCallBack<BDEmailCheckReaultVoResult>() {

                    @Override
                    public void onSuccess(BDEmailCheckReaultVoResult result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFail(BDEmailCheckReaultVoResult data) {
                        super.onFail(data);
                        callBack.onFail(data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        super.noNet(error);
                        callBack.onError(error);
                    }
                });
    }

    public void sendEmailCode(final String compEmail,
                              final EmailRecheckCallBack callBack) {
        // Builds the same single-field body as the existence check, so both requests identify the
        // address the same way.
        final CompanyEmailParam param = new CompanyEmailParam();
        param.compEmail = compEmail;

        new ENet<BaseResult>(mView.getActivity())
                .setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.send-email-cap-code")
                .param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFail(BaseResult data) {
                        super.onFail(data);
                        callBack.onFail(data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        super.noNet(error);
                        callBack.onError(error);
                    }
                });
    }

    public void execEmailRecheck(final String compEmail,
                                 final String capCode,
                                 final EmailRecheckCallBack callBack) {
        // Both the address and the captcha code go into one parameter object for the review
        // request.
        final ExecEmailParam param = new ExecEmailParam();
        param.compEmail = compEmail;
        param.capCode = capCode;

        new ENet<BaseResult>(mView.getActivity())
                .setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.exec-comp-email-review")
                .param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFail(BaseResult data) {
                        super.onFail(data);
                        callBack.onFail(data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        super.noNet(error);
                        callBack.onError(error);
                    }
                });
    }


}
