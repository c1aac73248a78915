/*
 * Drives social security certification. It fetches the date the view should display, checks
 * whether a chosen date can be certified, and submits the certification. Date and check results go
 * back through ISocialSecurityView. The submit outcome is routed through RecruitDispatchManager.
 * The three calls are independent; nothing here makes the check run before the submit.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.auth.SocialSecurityParam;
import com.calrero.recruit.net.param.auth.SocialSecurityValidParam;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.SocialSecurityResult;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ISocialSecurityView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class SocialSecurityPresenter {

    private ISocialSecurityView mView;
    /**
     * Server codes whose message is shown through the view's invalidFailure. Any other failure
     * code gets a plain toast instead.
     */
    private final String ERR_CODE_30022 = "30022";
    private final String ERR_CODE_30023 = "30023";
    private final String ERR_CODE_30024 = "30024";
    private final String ERR_CODE_30030 = "30030";

    public SocialSecurityPresenter(ISocialSecurityView view) {
        mView = view;
    }

    /**
     * 获取社保时间
     */
    public void getSocialDate(Context context) {
        new ENet<>(context).url("/api/com.calrero.rcert.incumbency.get-social-security-jbx-show-date").clazz(SocialSecurityResult.class).doRequest(new INet.RequestCallBack<SocialSecurityResult>() {
            @Override
            public void onSuccess(SocialSecurityResult result) {
                // A missing data object or an empty showDate counts as failure, the same as a
                // failed or offline request.
                if (result.data != null && !TextUtils.isEmpty(result.data.showDate)) {
                    mView.getDateSuccess(result.data.showDate);
                } else {
                    mView.getDateFailure();
                }
            }

            @Override
            public void onFail(SocialSecurityResult result) {
                super.onFail(result);
                mView.getDateFailure();
            }

            @Override
            public void noNet(HttpErrorProxy proxy) {
                super.noNet(proxy);
                mView.getDateFailure();
            }
        });
    }

    /**
     * 社保认证
     *
     * @param socialDate 纳金记录时间
     */
    public void submitSocialAuth(Context context, String socialDate) {
        // Only onSuccess is handled. A non-empty incumbencyCertifyStatus is dispatched directly;
        // otherwise the certification info is fetched again.
        new ENet<>(context).param(new SocialSecurityParam(socialDate)).clazz(CompanyCertifyResult.class).url("/api/com.calrero.rcert.incumbency.submit-social-security-jbx-cert").doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
            @Override
            public void onSuccess(CompanyCertifyResult result) {
                if (result.data != null && !TextUtils.isEmpty(result.data.incumbencyCertifyStatus)) {
                    RecruitDispatchManager.dispatchIncumbencyResult(context, result.data);
                } else {
                    RecruitDispatchManager.getIncumbencyInfo(context);
                }
            }
        });
    }

    /**
     * 社保时间验证
     */
    public void validSocialInfo(Context context, String socialDate) {
        // Toasts are turned off for this request, so the callbacks below choose between the view
        // message and a toast themselves.
        new ENet<>(context).param(new SocialSecurityValidParam(socialDate)).clazz(BaseResult.class).setShowToast(false).url("/api/com.calrero.rcert.incumbency.check-can-social-security-jbx-cert").doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mView.invalidSuccess();
            }

            @Override
            public void onFail(BaseResult result) {
                super.onFail(result);
                // Example: code 30023 goes to invalidFailure with result.msg. Any other code,
                // including a null one, is shown with LPToast.
                if (ERR_CODE_30022.equals(result.code) || ERR_CODE_30023.equals(result.code)
                        || ERR_CODE_30024.equals(result.code) || ERR_CODE_30030.equals(result.code)) {
                    mView.invalidFailure(result.msg);
                } else {
                    LPToast.normal(result.getMsg());
                }
            }

            @Override
            public void noNet(HttpErrorProxy proxy) {
                super.noNet(proxy);
                // With no network the view is not called; only the string resource is shown as a
                // toast.
                LPToast.normal(context.getResources().getString(R.string.recruit_net_not_work));
            }
        });
    }
}
