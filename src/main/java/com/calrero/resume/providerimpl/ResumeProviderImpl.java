/*
 * Implements the resume module's IResumeProvider. Most methods forward their arguments to an
 * activity builder, a static starter or a manager singleton. A few send requests through
 * ResumeModel and act in the callbacks. The wish-update and privacy dialogs appear only when the
 * fetched result passes ApplyProviderManager.filterResult, and loadPhonePrivacyStatus reduces its
 * request to a Boolean or null. The only state is a flag that drops overlapping privacy-dialog
 * requests. init does nothing, and three listener getters return null.
 */
package com.calrero.resume.providerimpl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.ApplyRoleTypeBean;
import com.calrero.base.bean.EduExperience;
import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.bean.ResumeTypeBean;
import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.fragment.builder.ResumePrivacyDialogBuilder;
import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.base.interfaces.OnApplyWishUpdateDialogConfigListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.AppNoticeManager;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.param.QRLoginParam;
import com.calrero.base.provider.IResumeProvider;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.EducationActivity;
import com.calrero.resume.activity.PerfectPerformanceActivity;
import com.calrero.resume.activity.ProjectExperienceViewActivity;
import com.calrero.resume.activity.ResumeHomeActivity;
import com.calrero.resume.activity.SelfDescriptionViewActivity;
import com.calrero.resume.activity.WorkExperienceActivity;
import com.calrero.resume.dialog.ApplyWishUpdateDialogFragment;
import com.calrero.resume.dialog.ResumePrivacyDialogFragment;
import com.calrero.resume.manager.ResumeManager;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.ApplyWishListParam;
import com.calrero.resume.net.param.ResumePhonePrivacySaveParam;
import com.calrero.resume.net.result.ApplyWishListResult;
import com.calrero.resume.net.result.PrivacyDialogContentResult;
import com.calrero.resume.net.result.ResumePrivacyResult;
import com.calrero.resume.utils.UpdatePositionKindUtils;
import com.calrero.resume.utils.batchrequest.ResumeBatchRequestSceneUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.List;

public class ResumeProviderImpl implements IResumeProvider {

    /**
     * Set to true when a privacy-dialog content request starts and cleared only in that request's
     * onComplete. While it is true, further showResumePrivacyDialogFragment calls return at once.
     */
    private boolean isResumePrivacyDialogRequesting;

    @Override
    public void init(Context app) {
    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        return null;
    }

    @Override
    public void onRunAloneAfterLoginSuccess(Activity activity) {
        // Runs after login succeeds and opens resume home with the social Chinese resume id taken
        // from ResumeInfoManager.
        ResumeHomeActivity.startResumeHomeActivity(activity, ResumeInfoManager.getInstance().getSocialChineseResumeId());
    }

    @Override
    public void startPerfectPerformanceActivity(Activity activity, String title, String content, long reportId, String positionDate, String publishDate) {
        PerfectPerformanceActivity.startPerfectPerformanceActivity(activity, title, content, reportId, positionDate, publishDate);
    }

    @Override
    public void startEducationActivity(Activity activity, int actionType, String tabCode, boolean isChinese, long educationId, EduExperience educationFormBean, UserInfoBean baseInfoFormBean, boolean canDel, boolean needSyncToServer) {
        EducationActivity.Builder builder = new EducationActivity.Builder();
        // Each argument maps onto one builder setter. tabCode becomes the resume id and
        // needSyncToServer the save-to-server flag.
        builder.setActionTyp(actionType)
                .setResId(tabCode).setChinese(isChinese)
                .setObj(educationFormBean)
                .setEduId(educationId)
                .setBaseInfoForm(baseInfoFormBean)
                .setCanDel(canDel)
                .setSaveToServer(needSyncToServer);
        EducationActivity.startActivity(activity, builder);
    }

    @Override
    public void startWorkExperienceActivity(Activity activity, int actionType, String tabCode, boolean isChinese, WorkExperienceBean workExperienceFormBean, long workId, boolean canDel, boolean userDataCertStatus, boolean needSyncToServer) {
        WorkExperienceActivity.Builder builder = new WorkExperienceActivity.Builder();
        // As for education, tabCode is passed as the resume id. The certification status and work
        // id are forwarded unchanged.
        builder.setActionTyp(actionType)
                .setResId(tabCode)
                .setChinese(isChinese)
                .setObj(workExperienceFormBean)
                .setCanDel(canDel)
                .setUserDataCertStatus(userDataCertStatus)
                .setWorkId(workId)
                .setSaveToServer(needSyncToServer);
        WorkExperienceActivity.startActivity(activity, builder);
    }

    @Override
    public void startProjectExperienceViewActivity(Activity activity, int actionType, String isChinese, String resId, long projectExpId, ProjectInfoBean projectInfoBean, String projectNameOrPeriod, boolean hasIndependProject, Boolean canDelete) {
        ProjectExperienceViewActivity.Builder builder = new ProjectExperienceViewActivity.Builder();
        // hasIndependProject is passed as the save-to-server flag and projectNameOrPeriod as the
        // last-time value. The remaining arguments map directly.
        builder.setAction(actionType)
                .setIsChinese(isChinese)
                .setResId(resId)
                .setProjectId(projectExpId)
                .setData(projectInfoBean)
                .setLastTime(projectNameOrPeriod)
                .setSaveToServer(hasIndependProject)
                .setCanDel(canDelete);
        ProjectExperienceViewActivity.startActivity(activity, builder);
    }

    @Override
    public void startSelfDescriptionViewActivity(Activity activity, String isChinese, String resId, String selfDescr, boolean needSyncToServer) {
        SelfDescriptionViewActivity.Builder builder = new SelfDescriptionViewActivity.Builder();
        builder.setIsChinese(isChinese)
                .setResId(resId)
                .setSelfDescr(selfDescr)
                .setSaveToServer(needSyncToServer);
        SelfDescriptionViewActivity.startActivity(activity, builder);
    }

    @Override
    public void startActivityForCompleteApplicationForm(Activity activity, QRLoginParam.Ext biz) {
        // Only the URL in biz.biz.url is used, so biz and its nested biz must be non-null.
        // SchemeUtils opens the URL in a web view.
        SchemeUtils.startWebViewActivity(biz.biz.url, true);
    }

    @Override
    public void showUpdatePositionKindDialogFragment(FragmentActivity activity) {
        UpdatePositionKindUtils.showUpdatePositionKindDialogFragment(activity);
    }

    @Override
    public void guideCompleteResumeInfo(Activity activity, ApplyRoleTypeBean isCompany, ResumeTypeBean isResume) {
        // Both guide and check calls delegate to the ResumeManager singleton with the same role
        // and resume type beans.
        ResumeManager.getInstance().guideCompleteResumeInfo(activity, isCompany, isResume);
    }

    @Override
    public void isNeedCompleteResInfo(ApplyRoleTypeBean isCompany, ResumeTypeBean isResume, ICommonCallback<Boolean> callback) {
        ResumeManager.getInstance().isNeedCompleteResInfo(isCompany, isResume, callback);
    }

    @Override
    public boolean hasNotificationView() {
        return AppNoticeManager.getInstance().hasNotificationView();
    }

    @Override
    public void showApplyWishUpdateDialogFragment(final FragmentActivity activity, OnApplyWishUpdateDialogConfigListener onApplyWishUpdateDialogConfigListener) {
        ApplyWishListParam applyWishListParam = new ApplyWishListParam();
        // The request uses the default resume id. If the param reports itself invalid, the method
        // returns without a request and the config listener is never reached.
        applyWishListParam.resId = ResumeInfoManager.getInstance().getDefaultResumeId();
        if (!applyWishListParam.isParamValid()) {
            return;
        }
        // The request runs asynchronously. activity and the listener are captured and used only
        // when the response arrives.
        new ResumeModel().loadApplyWishList(applyWishListParam, new RequestCallbackAdapter<ApplyWishListResult>() {

            @Override
            public void onResponse(ApplyWishListResult result) {
                super.onResponse(result);
                // This filter gets the application context, while the privacy dialog below passes
                // the activity.
                if (ApplyProviderManager.getInstance().filterResult(LPBaseApplication.getApplication(), result)) {
                    // The dialog appears only for more than three job wants: four entries show it,
                    // three do not. Null data or an empty list shows nothing.
                    if (result.data != null && !ListUtils.isEmpty(result.data.jobWants) && result.data.jobWants.size() > 3) {
                        new ApplyWishUpdateDialogFragment.Builder()
                                .setResultInfo(result.data)
                                .setCancelable(false) //是否可按返回键取消
                                .setConfigListener(onApplyWishUpdateDialogConfigListener) //回调
                                .create().safeShow(activity);
                    }
                }
            }
        });
    }

    @Override
    public void showResumePrivacyDialogFragment(final FragmentActivity activity, final ResumePrivacyDialogBuilder resumePrivacyDialogBuilder) {
        // A call made while a request is in flight is dropped, not queued, so its builder options
        // are lost.
        if (isResumePrivacyDialogRequesting) {
            return;
        }
        // The flag is set before the request is sent, so any call arriving before the response
        // sees the gate closed.
        isResumePrivacyDialogRequesting = true;
        new ResumeModel().loadPrivacyDialogContent(new RequestCallbackAdapter<PrivacyDialogContentResult>() {
            @Override
            public void onResponse(PrivacyDialogContentResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(activity, result)) {
                    // A failed filter or null data shows no dialog. The flag is still left for
                    // onComplete to clear.
                    if (result.data != null) {
                        // Dialog content comes from the server data. The save, button text and
                        // close-icon options come from the caller's builder.
                        new ResumePrivacyDialogFragment.Builder()
                                .setNeedSave(resumePrivacyDialogBuilder.isNeedSave())
                                .setBtnText(resumePrivacyDialogBuilder.getBtnText())
                                .setUiData(result.data)
                                .setNeedCloseIcon(resumePrivacyDialogBuilder.isNeedCloseIcon())
                                .create().safeShow(activity);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // This is the only place the guard is reset, which lets the next
                // showResumePrivacyDialogFragment call request again.
                isResumePrivacyDialogRequesting = false;
            }
        });
    }

    @Override
    public void saveResumePrivacy(boolean logout, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        ResumePhonePrivacySaveParam phonePrivacySaveParam = new ResumePhonePrivacySaveParam();
        // The logout argument is sent as telProtectOpen, and callbackAdapter receives the save
        // response directly.
        phonePrivacySaveParam.telProtectOpen = logout;
        new ResumeModel().saveTelPrivacy(phonePrivacySaveParam, callbackAdapter);
    }

    @Override
    public void loadPhonePrivacyStatus(final ICommonCallback<Boolean> callback) {
        // callback gets the work section's telProtectOpen value on success. It gets null when
        // filtering fails, when data or data.work is null, or when the request errors, so callers
        // must handle true, false and null.
        new ResumeModel().loadResumePrivacy(new RequestCallbackAdapter<ResumePrivacyResult>() {
            @Override
            public void onResponse(ResumePrivacyResult result) {
                super.onResponse(result);
                // The checks short-circuit from left to right, so result.data.work is read only
                // after data is known to be non-null.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result) && result.data != null && result.data.work != null) {
                    callback.onCommonCallback(result.data.work.telProtectOpen);
                } else {
                    callback.onCommonCallback(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                // Errors also report null, so a null result cannot tell a failed request from a
                // filtered or empty one.
                callback.onCommonCallback(null);
            }

        });
    }

    @Override
    public List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginResumeBuilderList() {
        // Supplies the request builders this module adds to the post-login batch, as built by
        // ResumeBatchRequestSceneUtils.
        return ResumeBatchRequestSceneUtils.getAfterLoginResumeBuilderList();
    }

    @Override
    public IApplyHandLoginListener getApplyHandLoginListener() {
        // This provider supplies no hand-login listener, so callers receive null.
        return null;
    }

    @Override
    public ISwitchToApplySuccessListener getSwitchToApplySuccessListener() {
        return null;
    }
}
