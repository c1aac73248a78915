/*
 * Drives the resume visibility screen. It loads which audiences the resume is hidden from, saves
 * new visibility switches and records why the user hides the resume. Loads and switch saves share
 * the one ResumeModel created in the constructor, while the reason save builds a new ResumeModel
 * from the caller's Context. Every request is asynchronous, and results reach
 * IResumeOpenActivityView only through the callbacks.
 */
package com.calrero.resume.mvp.presenter.privacy;

import android.content.Context;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.passport.utils.Utils;
import com.calrero.resume.fragment.HideResumeReasonDialogFragment;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.privacy.IResumeOpenActivityView;
import com.calrero.resume.net.param.ResumeOpenParam;
import com.calrero.resume.net.param.SaveResHideReasonParam;
import com.calrero.resume.net.result.OpenResumeSetResult;
import com.calrero.resume.net.result.ResumePrivacyResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ResumeOpenActivityPresenter extends BasePresenter {

    final private IResumeOpenActivityView iView;
    final private ResumeModel resumeModel;


    public ResumeOpenActivityPresenter(IResumeOpenActivityView iView) {
        this.iView = iView;
        this.resumeModel = new ResumeModel();

    }

    /**
     * The HR flag goes to hideHr and the hunter flag to hideHunter, so callers must pass them in
     * that order. The view is told of success only when filterResult accepts the reply and data is
     * present; any other reply, and any network error, leaves the view uncalled.
     */
    public void saveResOpenResult(boolean switchOpenToHr, boolean switchOpenToHunter) {
        ResumeOpenParam resumeOpenParam = new ResumeOpenParam();
        resumeOpenParam.hideHunter = switchOpenToHunter;// 隐身给猎头
        resumeOpenParam.hideHr = switchOpenToHr;// 隐身给公司用户
        resumeModel.saveResOpenV2(resumeOpenParam, new RequestCallbackAdapter<OpenResumeSetResult>() {
            @Override
            public void onResponse(OpenResumeSetResult result) {
                super.onResponse(result);

                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result) && result.data != null) {
                    iView.onSaveSuccess(result.data.resumeOpenWhoCode, result.data.resumeOpenWhoDesc);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
            }
        });

    }

    /**
     * Success is decided by Utils.handleStatus rather than filterResult. On success, the HR and
     * hunter hide flags from the work privacy section go to showOpenStatus, and a network error is
     * forwarded as-is to onShowOpenFail.
     */
    public void loadSwitchStatus() {
        resumeModel.loadResumePrivacy(new RequestCallbackAdapter<ResumePrivacyResult>() {
            @Override
            public void onResponse(ResumePrivacyResult result) {
                super.onResponse(result);
                boolean success = Utils.handleStatus(result);
                if (success) {
                    iView.showOpenStatus(result.data.work.isHideHr(), result.data.work.isHideHunter());
                }

            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                iView.onShowOpenFail(error);
            }
        });

    }

    /**
     * Sends both the item's code and the text from getContent(), so typed text travels with its
     * code. A rejected reply and a network error both end in onSaveReasonFail.
     */
    public void saveResHideReason(final Context context, HideResumeReasonDialogFragment.HideResumeReasonItemBean hideResumeReasonItemBean) {
        SaveResHideReasonParam param = new SaveResHideReasonParam();
        param.reasonCode = hideResumeReasonItemBean.code;
        param.inputReason = hideResumeReasonItemBean.getContent();
        new ResumeModel(context).saveResHideReason(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(context, result)) {
                    iView.onSaveReasonSuccess();
                } else {
                    iView.onSaveReasonFail();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                iView.onSaveReasonFail();
            }
        });
    }

}
