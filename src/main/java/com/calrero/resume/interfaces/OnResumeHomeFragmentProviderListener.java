/*
 * Callback set a resume home fragment uses to ask its host to reload, refresh, finish, set a
 * default or create a resume, and to drive the diagnosis layout, bubble and card ignoring.
 */
package com.calrero.resume.interfaces;

public interface OnResumeHomeFragmentProviderListener {

    void onReloadResDetailInfo();

    void onFreshResume();

    void onFinishPage();

    void onSetDefaultRes();

    void onCreateRes(boolean isCreate);

    void onDiagnoseLayoutState(boolean isExpand);

    void onClickShowDiagnosisLayout();

    void onDiagnoseBubbleEnd();

    void onIgnoreDiagnosisCard(int position);

    void onReloadResumeDiagnosis();
}
