/*
 * Callbacks for opening a resume: failure details, saving a reason, saving a begin and end time as
 * strings, and the open status.
 */
package com.calrero.resume.mvp.view.privacy;

import com.calrero.swift.httpclient.error.HttpErrorProxy;

public interface IResumeOpenActivityView {

    void onShowOpenFail(HttpErrorProxy errorBean);
    void onSaveReasonSuccess();
    void onSaveReasonFail();
    void onSaveSuccess(String beginTimeStr, String endTimeStr);
    void showOpenStatus(boolean isOpen, boolean isFirstOpen);
}
