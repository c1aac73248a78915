/*
 * Callbacks for creating a resume, refreshing it, setting it as the default and reloading its
 * diagnosis.
 */
package com.calrero.resume.mvp.view;

import com.calrero.resume.model.bean.ResumeDiagnosisDetailBean;

public interface IResumeHomeFragmentView {

    /**
     * The new resume id arrives as a String, whereas IApplyWishDetailActivityView reports a saved
     * resume id as a long.
     */
    void onCreateResSuccess(String resId);

    void onCreateResFail(String errMsg);

    void onRefreshResSuccess();

    void onReloadResumeDiagnosisSuccess(ResumeDiagnosisDetailBean resumeDiagnosisDetailBean);

    void onReloadResumeDiagnosisFail();

    void onSetDefaultResSuccess();
}
