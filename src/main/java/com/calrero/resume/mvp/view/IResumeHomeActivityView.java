/*
 * Callbacks for the resume home screen: resume detail and diagnosis data, sync prompts,
 * confirmation info and feedback, and resume update results.
 */
package com.calrero.resume.mvp.view;

import com.calrero.resume.model.bean.ResumeDetailBean;
import com.calrero.resume.model.bean.ResumeDiagnosisDetailBean;
import com.calrero.resume.model.bean.SyncResumeFeedbackItemInfo;
import com.calrero.resume.net.result.SyncResumeNeedConfirmInfoResult;

import java.util.List;

public interface IResumeHomeActivityView {

    void onNoNet();

    /**
     * Error tips are a CharSequence here, not a String as in IResumeApplyWishHomeActivityView.
     */
    void onError(CharSequence tips);

    void onResumeDetailInfo(ResumeDetailBean resumeDetailBean);

    void onResumeDiagnosisDetailInfo(ResumeDiagnosisDetailBean resumeDiagnosisDetailBean);

    /**
     * The sync prompt receives only a message string.
     */
    void onSyncPopWindow(String msgTips);

    void onSyncResumeConfirmInfo(SyncResumeNeedConfirmInfoResult.Data resumeNeedConfirmInfoData);

    void onResumeTooOld();

    void onSyncFeedback(List<SyncResumeFeedbackItemInfo> feedbackData);

    /**
     * Update success and update completion are separate callbacks.
     */
    void onResumeUpdateSuccess();

    void onResumeUpdateComplete();
}
