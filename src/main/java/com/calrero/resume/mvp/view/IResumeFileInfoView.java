/*
 * Callbacks for uploading a resume file, saving it as a portfolio, and synchronizing it. They also
 * deliver the confirmation, card and feedback data produced during synchronization.
 */
package com.calrero.resume.mvp.view;

import com.calrero.base.net.result.FscpFileUploadResult;
import com.calrero.resume.model.bean.SyncResumeFeedbackItemInfo;
import com.calrero.resume.net.result.SyncCardResult;
import com.calrero.resume.net.result.SyncResumeNeedConfirmInfoResult;

import java.util.List;

public interface IResumeFileInfoView {
    /**
     * The total size arrives as a long, while later progress reports are an int.
     */
    void onFileUploadStarted(long total);

    void onFileUploadProgress(int progress);

    void onFileUploadSucceed(FscpFileUploadResult.FileUploadResult data);

    void onFileUploadFailed(String errMsg);

    void onSavePortfolioSucceed();

    void onSavePortfolioFailed();

    /**
     * Synchronization has its own start, success and failure callbacks, separate from the upload
     * ones.
     */
    void onSynchronizing();

    void onSyncSucceed();

    void onSyncFailed();

    /**
     * Uses the same confirm-info data type as IResumeHomeActivityView.
     */
    void onSyncResumeConfirmInfo(SyncResumeNeedConfirmInfoResult.Data resumeNeedConfirmInfoData);

    void onSyncCardInfo(SyncCardResult.Data cardData);

    void onSyncFeedback(List<SyncResumeFeedbackItemInfo> feedbackData);
}
