/*
 * Saves items edited during the resume parse process: self evaluation, project experience and work
 * experience. Each save that handleStatus accepts is followed by confirmResumeinfoItem with status
 * 3, which ends in mView.confirmEnd. Each call builds a new ResumeModel. Save failures appear only
 * as toasts, not as view callbacks, and leave the item unconfirmed.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.model.param.ConfirmResumeItemParam;
import com.calrero.resume.model.param.SaveProjectExpParam;
import com.calrero.resume.model.param.WorkExperienceParamTest;
import com.calrero.resume.model.result.SaveProjectExpResult;
import com.calrero.resume.model.result.WorkExperienceResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IResumeParseProcessBaseView;
import com.calrero.resume.net.param.SaveSelfEvaluationParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.toast.LPToast;

public class ResumeParseProcessBasePresenter extends BasePresenter {

    /**
     * Passed to the model for project saves and to handleStatus when checking that result.
     */
    private final Context mContext;
    private final IResumeParseProcessBaseView mView;

    public ResumeParseProcessBasePresenter(Context context, IResumeParseProcessBaseView view) {
        mContext = context;
        mView = view;
    }


    /**
     * confirmEnd receives the caller's status on both a response and a transport error. The
     * response body is not examined, so the view cannot tell the two apart.
     */
    public void confirmResumeinfoItem(final String encryResId, final String itemId, final int status) {
        ResumeModel model = new ResumeModel();
        ConfirmResumeItemParam parma = new ConfirmResumeItemParam(encryResId, itemId, status);
        model.confirmResumeinfoItem(parma, new NetOperate.SimpleRequestCallBack<BaseResult>() {

            @Override
            public void onResponse(BaseResult result) {
                mView.confirmEnd(status);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                mView.confirmEnd(status);
            }
        });
    }

    public void saveSelfDesc(final String encryResId, final String itemId, final String selfDesc) {
        ResumeModel model = new ResumeModel();
        SaveSelfEvaluationParam param = new SaveSelfEvaluationParam(selfDesc, encryResId);
        model.saveSelfEvaluationInfo(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {

            @Override
            public void onResponse(BaseResult result) {
                // Judged against the global application context.
                if (ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), result)) {
                    // Confirmation is chained only after an accepted save, so a failed save never
                    // marks the item.
                    confirmResumeinfoItem(encryResId, itemId, 3);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // Falls back to ResumeConstants.MSG_NO_NET when the error carries no message.
                String msg = !TextUtils.isEmpty(httpErrorProxy.getMessage()) ? httpErrorProxy.getMessage() : ResumeConstants.MSG_NO_NET;
                LPToast.normal(msg);
            }
        });
    }


    public void saveProjectExperience(final String encryResId, final String itemId, final ProjectInfoBean curProjectExper) {
        // Unlike the other saves, this model is built with the stored context.
        ResumeModel model = new ResumeModel(mContext);
        SaveProjectExpParam param = new SaveProjectExpParam(encryResId, curProjectExper);
        model.saveProjectInfo(param, new NetOperate.SimpleRequestCallBack<SaveProjectExpResult>() {

            @Override
            public void onResponse(SaveProjectExpResult result) {
                // Uses the stored mContext, whereas the other saves use the global or
                // BasePresenter context.
                if (ResumeUtils.handleStatus(mContext, result)) {
                    confirmResumeinfoItem(encryResId, itemId, 3);
                }

            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                String msg = !TextUtils.isEmpty(httpErrorProxy.getMessage()) ? httpErrorProxy.getMessage() : ResumeConstants.MSG_NO_NET;
                LPToast.normal(msg);
            }
        });
    }


    /**
     * 保存工作经历
     */
    public void saveWorkExperience(final String encryResId, final String itemId, final WorkExperienceBean workExperDataBean) {
        ResumeModel model = new ResumeModel();
        WorkExperienceParamTest param = new WorkExperienceParamTest(encryResId, workExperDataBean);
        model.saveWorkExperienceInfo(param, new NetOperate.SimpleRequestCallBack<WorkExperienceResult>() {

            @Override
            public void onResponse(WorkExperienceResult result) {
                // Uses getContext() from BasePresenter and also requires non-null data before
                // confirming.
                if (ResumeUtils.handleStatus(getContext(), result) && result.data != null) {
                    // The server message is toasted when the shield limit is exceeded, yet the
                    // item is still confirmed afterwards.
                    if (result.data.exceededShieldLimit) {
                        LPToast.normal(result.data.message);
                    }
                    confirmResumeinfoItem(encryResId, itemId, 3);
                }


            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                String msg = !TextUtils.isEmpty(httpErrorProxy.getMessage()) ? httpErrorProxy.getMessage() : ResumeConstants.MSG_NO_NET;
                LPToast.normal(msg);
            }
        });
    }

}
