/*
 * Drives the resume home fragment. Each method builds a parameter and sends it through the shared
 * ResumeModel. Accepted results, checked with ApplyProviderManager.filterResult, are reported to
 * the IResumeHomeFragmentView. Most methods report only success. Diagnosis reload and resume
 * creation also report failure. ingnoreDiagnosisCard gives no feedback.
 */
package com.calrero.resume.mvp.presenter;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.resume.model.param.FreshResumeParam;
import com.calrero.resume.model.param.IgnoreDiagnosisCardParam;
import com.calrero.resume.model.param.ResumeDiagnosisDetailParam;
import com.calrero.resume.model.result.ResCreateResult;
import com.calrero.resume.model.result.ResumeDiagnosisDetailResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IResumeHomeFragmentView;
import com.calrero.resume.net.param.DefaultResSetParam;
import com.calrero.resume.net.param.ResCreateParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * 简历主页面：fragment
 */
public class ResumeHomeFragmentPresenter extends BasePresenter {

    /**
     * Target for every callback; fixed at construction.
     */
    private final IResumeHomeFragmentView homeFragmentView;
    /**
     * Shared by all requests from this presenter.
     */
    private final ResumeModel resumeModel;

    public ResumeHomeFragmentPresenter(IResumeHomeFragmentView homeFragmentView) {
        this.homeFragmentView = homeFragmentView;
        resumeModel = new ResumeModel();
    }

    /**
     * 刷新
     *
     * @param resId 简历id
     */
    public void freshResume(String resId) {
        // Only success reaches the view; rejected or failed refreshes are silent.
        FreshResumeParam param = new FreshResumeParam(resId);
        resumeModel.freshResume(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                    homeFragmentView.onRefreshResSuccess();
                }
            }
        });
    }

    /**
     * 重新加载简历诊断
     */
    public void freshResumeDiagnosis(String resId) {
        // onReloadResumeDiagnosisSuccess may receive null data. onReloadResumeDiagnosisFail covers
        // both a rejected result and a transport error.
        ResumeDiagnosisDetailParam param = new ResumeDiagnosisDetailParam(resId);
        resumeModel.loadResumeDiagnosis(param, new RequestCallbackAdapter<ResumeDiagnosisDetailResult>() {
            @Override
            public void onResponse(ResumeDiagnosisDetailResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                    homeFragmentView.onReloadResumeDiagnosisSuccess(result.data);
                } else {
                    homeFragmentView.onReloadResumeDiagnosisFail();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
                homeFragmentView.onReloadResumeDiagnosisFail();
            }
        });
    }

    /**
     * Sent with a null callback, so neither the view nor the caller learns the outcome.
     */
    public void ingnoreDiagnosisCard(String resId, int status) {
        IgnoreDiagnosisCardParam param = new IgnoreDiagnosisCardParam(resId, status);
        resumeModel.ignoreDiagnosisCard(param, null);
    }

    /**
     * 设为默认
     *
     * @param resId 简历id
     */
    public void setDefaultRes(String resId) {
        // The id is set as a field after construction rather than through a constructor.
        DefaultResSetParam param = new DefaultResSetParam();
        param.resId = resId;
        resumeModel.setDefaultResume(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                    homeFragmentView.onSetDefaultResSuccess();
                }
            }
        });
    }

    /**
     * 创建新简历
     */
    public void createRes(boolean isAutoSync) {
        // The parameter comes from the ResCreateParam.getInstance factory, keyed on the auto-sync
        // flag.
        ResCreateParam param = ResCreateParam.getInstance(isAutoSync);
        resumeModel.createResume(param, new RequestCallbackAdapter<ResCreateResult>() {
            @Override
            public void onResponse(ResCreateResult result) {
                super.onResponse(result);
                // A rejected result and an accepted result without data both end in
                // onCreateResFail, with a message from BaseUtils.getErrorMsg.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                        && result.data != null) {
                    homeFragmentView.onCreateResSuccess(result.data.res_id);
                } else {
                    homeFragmentView.onCreateResFail(BaseUtils.getErrorMsg(result));
                }
            }
        });
    }
}
