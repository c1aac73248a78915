/*
 * Saves a portfolio link for the resume and reports success or failure to IPortfolioLinkEditView.
 * The link is wrapped in a ResumePortfolioLinkSaveParam and sent through ResumeModel. The
 * callback's outcome then picks one of two view methods.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;

import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.model.param.ResumePortfolioLinkSaveParam;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IPortfolioLinkEditView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;

public class PortfolioLinkEditPresenter extends BasePresenter {

    private IPortfolioLinkEditView mLinkEditView;
    private ResumeModel mResumeModel;


    public PortfolioLinkEditPresenter(Context context, IPortfolioLinkEditView view) {
        setContext(context);
        mResumeModel = new ResumeModel(context);
        mLinkEditView = view;
    }

    /**
     * 保存作品链接
     *
     * @param link 地址
     */
    public void saveResumePortfolioLink(final String link) {

        ResumePortfolioLinkSaveParam param = new ResumePortfolioLinkSaveParam();
        param.link = link;

        // Each override calls super first, so the adapter's own response and error handling runs
        // before the view is told.
        mResumeModel.savePortfolioLink(param, new TDRequestCallbackAdapter<BaseResult>(){
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (ResumeUtils.handleStatus(getContext(), result)) {
                    // The view gets back the same link string that was sent, captured by the final
                    // parameter, rather than a value read from the server reply.
                    mLinkEditView.onSavePortfolioLinkSucceed(link);
                } else {
                    mLinkEditView.onSavePortfolioLinkFailed();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                mLinkEditView.onSavePortfolioLinkFailed();
            }
        });

    }
}
