/*
 * Sends a chosen resume-hide reason code to the server and reports the outcome to a single privacy
 * view. saveResHideReason puts the code into a request parameter and hands it to a new ResumeModel
 * built from the stored context. The callback then routes the reply: a result accepted by
 * ApplyProviderManager.filterResult calls success(), and a rejected result or a network error
 * calls fail().
 */
package com.calrero.resume.mvp.presenter.privacy;

import android.content.Context;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.ICommonPresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.privacy.IPrivacySingleView;
import com.calrero.resume.net.param.SaveResHideReasonParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ResumeHideReasonPresenter extends ICommonPresenter {
    private final IPrivacySingleView iPrivacySingleView;
    private final Context mContext;

    public ResumeHideReasonPresenter(IPrivacySingleView iPrivacySingleView, Context context) {
        this.iPrivacySingleView = iPrivacySingleView;
        this.mContext = context;
    }

    public void saveResHideReason(String reasonCode) {
        SaveResHideReasonParam param = new SaveResHideReasonParam();
        param.reasonCode = reasonCode;
        new ResumeModel(mContext).saveResHideReason(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
                // filterResult decides acceptance using the stored context. A reply it rejects is
                // handled the same way as a transport failure, so each callback path calls exactly
                // one of success or fail.
                if (ApplyProviderManager.getInstance().filterResult(mContext, baseResult)) {
                    iPrivacySingleView.success();
                } else {
                    iPrivacySingleView.fail();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                iPrivacySingleView.fail();
            }
        });
    }
}
