/*
 * Loads the resume's portfolio link through ResumeModel and reports the outcome to
 * IPortfolioInfoView. Each path through the callback ends in exactly one view call: either
 * onGetPortfolioSucceed with the data or onGetPortfolioFailed. Failures caused by a bad status or
 * a network error also show a toast.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;

import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.model.result.ResumePortfolioResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IPortfolioInfoView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

public class PortfolioInfoPresenter extends BasePresenter {

    private IPortfolioInfoView mPortfolioInfoView;
    private ResumeModel mResumeModel;

    public PortfolioInfoPresenter(Context context, IPortfolioInfoView view) {
        setContext(context);
        mResumeModel = new ResumeModel(context);
        mPortfolioInfoView = view;
    }

    /**
     * 获取作品链接
     */
    public void getPortfolio() {
        mResumeModel.getPortfolio(new NetOperate.SimpleRequestCallBack<ResumePortfolioResult>() {
            @Override
            public void onResponse(ResumePortfolioResult result) {
                // A passing status with null data still counts as failure, so
                // onGetPortfolioSucceed is never handed null.
                if (ResumeUtils.handleStatus(getContext(), result)) {
                    if (result.data != null) {
                        mPortfolioInfoView.onGetPortfolioSucceed(result.data);
                    } else {
                        mPortfolioInfoView.onGetPortfolioFailed();
                    }
                } else {
                    // This toast shows the message carried by the result, while network errors
                    // instead show the text BaseUtils derives from the error.
                    LPToast.normal(result.getMsg());
                    mPortfolioInfoView.onGetPortfolioFailed();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                LPToast.normal(BaseUtils.getErrorMsg(error));
                mPortfolioInfoView.onGetPortfolioFailed();
            }
        });
    }
}
