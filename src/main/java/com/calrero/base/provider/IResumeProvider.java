/*
 * Contract for the resume module provider. It covers loading and saving phone-privacy status,
 * resume-related dialogs, launching the work, education, project, performance and self-description
 * editing screens, and completeness checks that answer through callbacks.
 */
package com.calrero.base.provider;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.ApplyRoleTypeBean;
import com.calrero.base.bean.EduExperience;
import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.bean.ResumeTypeBean;
import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.fragment.builder.ResumePrivacyDialogBuilder;
import com.calrero.base.interfaces.OnApplyWishUpdateDialogConfigListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.param.QRLoginParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.List;

public interface IResumeProvider extends IApplyModuleBaseProvider {

    /**
     * Answers asynchronously through the callback rather than a return value, so callers cannot
     * read the status synchronously.
     */
    void loadPhonePrivacyStatus(ICommonCallback<Boolean> callback);

    /**
     * The outcome is delivered on the adapter typed to BaseResult and is not returned.
     */
    void saveResumePrivacy(boolean isShow, RequestCallbackAdapter<BaseResult> callbackAdapter);

    void showApplyWishUpdateDialogFragment(FragmentActivity activity, OnApplyWishUpdateDialogConfigListener listener);

    void showUpdatePositionKindDialogFragment(FragmentActivity activity);

    void showResumePrivacyDialogFragment(FragmentActivity activity, ResumePrivacyDialogBuilder builder);

    void isNeedCompleteResInfo(ApplyRoleTypeBean applyRoleTypeBean, ResumeTypeBean resumeTypeBean, ICommonCallback<Boolean> callback);

    void startWorkExperienceActivity(Activity activity, int requestCode, String requestId, boolean submit, WorkExperienceBean workExperienceBean, long ext_ellapseTime,
                                     boolean isFromSource, boolean isCache, boolean isOptimize);

    /**
     * Elapsed time is a long in startWorkExperienceActivity but a String in the project and
     * performance launchers, so values must be converted to match each method.
     */
    void startEducationActivity(Activity activity, int requestCode, String requestId, boolean submit, long submitId, EduExperience eduExperience, UserInfoBean userInfoBean,
                                boolean isHasExperience, boolean isCache);

    /**
     * Here isCache is a boxed Boolean, unlike the primitive flags in the other launchers, so null
     * can be passed.
     */
    void startProjectExperienceViewActivity(Activity activity, int requestCode, String resumeId, String requestId,
                                            long resubmitId, ProjectInfoBean eproject, String ellapseTime, boolean isOptimize, Boolean isCache);

    void startPerfectPerformanceActivity(Activity activity, String requestId, String resumeId, long resubmitId,
                                         String reachedVal, String ellapseTime);

    void startSelfDescriptionViewActivity(Activity activity, String requestId, String resumeId, String reachedVal, boolean isFrom);

    void startActivityForCompleteApplicationForm(Activity activity, QRLoginParam.Ext ext);

    void guideCompleteResumeInfo(Activity activity, ApplyRoleTypeBean applyRoleTypeBean, ResumeTypeBean resumeTypeBean);

    /**
     * The returned builders are typed to BaseResult subclasses, matching the list that IIMProvider
     * returns from getAfterLoginIMBuilderList.
     */
    List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginResumeBuilderList();

    boolean hasNotificationView();
}
