/*
 * Loads the attachment resume for a portfolio-file screen. Setting a PortfolioFileBuilder that is
 * in file-select mode and needs the file from the network starts the fetch immediately. Results
 * reach the IResumePortfolioFileView: data on an accepted result, and a completion call either
 * way.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.fragment.builder.PortfolioFileBuilder;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IResumePortfolioFileView;
import com.calrero.resume.net.result.AttachmentResumeResult;

public class ResumePortfolioFilePresenter extends BasePresenter {

    /**
     * Null when the no-argument constructor is used.
     */
    private IResumePortfolioFileView iView;
    /**
     * Decides whether a network fetch is needed; read by setBuilder and isNeedGetFileForNet.
     */
    private PortfolioFileBuilder builder;

    public ResumePortfolioFilePresenter() {
    }

    public ResumePortfolioFilePresenter(Context context, IResumePortfolioFileView iView) {
        this.setContext(context);
        this.iView = iView;
    }

    /**
     * Every call with a qualifying builder starts a new fetch, so setting one twice requests
     * twice.
     */
    public void setBuilder(PortfolioFileBuilder builder) {
        this.builder = builder;
        if (builder != null && builder.isFileSelect() && builder.isNeedGetFileForNet()) {
            getAttachmentResume();
        }
    }

    /**
     * Same three-part condition that setBuilder uses to start the fetch.
     */
    public boolean isNeedGetFileForNet() {
        return builder != null && builder.isFileSelect() && builder.isNeedGetFileForNet();
    }


    private void getAttachmentResume() {
        new ResumeModel().getAttachmentResume(new RequestCallbackAdapter<AttachmentResumeResult>() {
            @Override
            public void onResponse(AttachmentResumeResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                        && result.data != null) {
                    // Reported only for an accepted result with data; otherwise only the
                    // completion call follows.
                    iView.onGetPortfolioSuccess(result.data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Not tied to success, so the view can end loading after any outcome.
                iView.onGetPortfolioComplete();
            }
        });
    }

}
