/*
 * Forwards resume screens, dialogs and privacy requests to the IResumeProvider obtained from
 * ProviderManager. Each method looks the provider up again, checks it for null, and only then
 * delegates with its arguments in the same order. When no provider is found, void calls do
 * nothing, the listener getter returns null, the notification check returns false, and the builder
 * list comes back empty.
 */
package com.calrero.base.provider.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.ApplyRoleTypeBean;
import com.calrero.base.bean.EduExperience;
import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.bean.ResumeTypeBean;
import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.fragment.builder.ResumePrivacyDialogBuilder;
import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.OnApplyWishUpdateDialogConfigListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.param.QRLoginParam;
import com.calrero.base.provider.IResumeProvider;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历Manager
 *
 */
public class ResumeProviderManager extends BaseManager {

    /**
     * 私有属性，单例本类
     */
    private static ResumeProviderManager instance = new ResumeProviderManager();

    /**
     * 私有构造方法, 阻止实例化
     */
    private ResumeProviderManager() {
        super();
    }

    /**
     * 静态工厂方法
     *
     * @return single instance
     */
    public static ResumeProviderManager getInstance() {
        // Returns the eagerly created shared instance; the private constructor keeps this the only
        // one.
        return instance;
    }

    /**
     * 登录成功后跳转
     *
     * @param activity ma
     */
    public void onRunAloneAfterLoginSuccess(Activity activity) {
        // Fetched fresh on each call, so a provider registered after start-up is still picked up.
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        // Guarding here means a missing resume provider makes the call a silent no-op instead of a
        // NullPointerException.
        if (resumeProvider != null) {
            resumeProvider.onRunAloneAfterLoginSuccess(activity);
        }
    }

    /**
     * All six arguments are passed through unchanged; personalDetailId stays a long and
     * isOverseaResume stays a String here.
     */
    public void startPerfectPerformanceActivity(Activity activity, String resumeId, String gdSource, long personalDetailId, String isOverseaResume, String jobTagStr) {
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.startPerfectPerformanceActivity(activity, resumeId, gdSource, personalDetailId, isOverseaResume, jobTagStr);
        }
    }

    /**
     * requestCode is handed on with the other arguments; any result comes back to the given
     * activity's own result handling, not to this class.
     */
    public void startEducationActivity(Activity activity, int requestCode, String resumeId, boolean isOverseaResume, long personalDetailId, EduExperience eduExperience, UserInfoBean userInfo, boolean isIntentionJobKind, boolean isNeedLogin) {
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.startEducationActivity(activity, requestCode, resumeId, isOverseaResume, personalDetailId, eduExperience, userInfo, isIntentionJobKind, isNeedLogin);
        }
    }

    public void startWorkExperienceActivity(Activity activity, int requestCode, String baseItemId, boolean isOverseaResume, WorkExperienceBean workExperience, long personalDetailId, boolean isIntentionJobKind, boolean isNeedLogin, boolean isPerfectInformation) {
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.startWorkExperienceActivity(activity, requestCode, baseItemId, isOverseaResume, workExperience, personalDetailId, isIntentionJobKind, isNeedLogin, isPerfectInformation);
        }
    }

    /**
     * isNeedLogin is a boxed Boolean here, unlike the other start methods, and it is passed on
     * without unboxing, so a null reaches the provider as null.
     */
    public void startProjectExperienceViewActivity(Activity activity, int requestCode, String resumeId, String gdSource, long personalId, ProjectInfoBean project, String projectId, boolean isOverseaResume, Boolean isNeedLogin) {
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.startProjectExperienceViewActivity(activity, requestCode, resumeId, gdSource, personalId, project, projectId, isOverseaResume, isNeedLogin);
        }
    }

    public void startSelfDescriptionViewActivity(Activity activity, String resumeId, String summary, String selfDescriptionId, boolean isOverseaResume) {
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.startSelfDescriptionViewActivity(activity, resumeId, summary, selfDescriptionId, isOverseaResume);
        }
    }
    
    /**
     * The activity and QRLoginParam.Ext are passed on unchanged.
     */
    public void startActivityForCompleteApplicationForm(Activity mActivity, QRLoginParam.Ext mExt) {
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.startActivityForCompleteApplicationForm(mActivity, mExt);
        }
    }

    /**
     * Returns null when no provider is found, so callers must check the listener before using it.
     */
    public IApplyHandLoginListener getApplyHandLoginListener(){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            return resumeProvider.getApplyHandLoginListener();
        }
        return null;
    }

    /**
     * Needs a FragmentActivity rather than a plain Activity because it shows a dialog fragment.
     */
    public void showUpdatePositionKindDialogFragment(FragmentActivity mActivity){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.showUpdatePositionKindDialogFragment(mActivity);
        }
    }

    public void guideCompleteResumeInfo(Activity mActivity, ApplyRoleTypeBean bean, ResumeTypeBean resumeTypeBean){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.guideCompleteResumeInfo(mActivity, bean, resumeTypeBean);
        }
    }

    /**
     * The result arrives only through the callback; if no provider is found, the callback is never
     * invoked and a caller waiting on it gets no answer.
     */
    public void isNeedCompleteResInfo(ApplyRoleTypeBean applyRoleTypeBean, ResumeTypeBean resumeTypeBean, ICommonCallback<Boolean> callback){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.isNeedCompleteResInfo(applyRoleTypeBean, resumeTypeBean, callback);
        }
    }

    /**
     * Delegates to hasNotificationView, whose name differs from this method's name.
     */
    public boolean hasNewMsgNotificationView(){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            return resumeProvider.hasNotificationView();
        }
        // With no provider, the answer defaults to false.
        return false;
    }

    public void showApplyWishUpdateDialogFragment(FragmentActivity activity, OnApplyWishUpdateDialogConfigListener listener){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.showApplyWishUpdateDialogFragment(activity, listener);
        }
    }

    public void  showResumePrivacyDialogFragment(FragmentActivity activity, ResumePrivacyDialogBuilder dialogBuilder){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.showResumePrivacyDialogFragment(activity, dialogBuilder);
        }
    }

    /**
     * When no provider is found, requestCallback is never called, so neither a success nor a
     * failure is reported.
     */
    public void saveResumePrivacy(boolean isPrivate, RequestCallbackAdapter<BaseResult> requestCallback){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.saveResumePrivacy(isPrivate, requestCallback);
        }
    }

    /**
     * Same rule as saveResumePrivacy: without a provider the callback is never called.
     */
    public void loadPhonePrivacyStatus(ICommonCallback<Boolean> requestCallback){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            resumeProvider.loadPhonePrivacyStatus(requestCallback);
        }
    }

    /**
     * Lets the login flow gather the resume module's batch requests.
     */
    public List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginResumeBuilderList(){
        IResumeProvider resumeProvider = ProviderManager.getInstance().getResumeProvider();
        if (resumeProvider != null) {
            return resumeProvider.getAfterLoginResumeBuilderList();
        }
        // A new empty list is returned on each call, so callers can iterate without a null check,
        // and adding to it affects no shared state.
        return new ArrayList<>();
    }
}
