/*
 * Sends each résumé-related request from the app to a gateway endpoint and hands the parsed reply
 * to the caller's callback. Nearly every method follows one pattern: it builds a new NetOperate on
 * the model's context, sets an endpoint constant from BaseUrlConstants, attaches the caller's
 * parameter object if there is one, binds a result class for parsing, and starts the request with
 * doRequestV1. The methods share no state besides the context inherited from BaseModel, so each
 * call stands alone and they can be made in any order. The exceptions are photo upload, which
 * chains a multipart upload into a second request that registers the returned object id; the
 * portfolio attachment upload, which goes straight through HttpClientFactory; and
 * getResumePreview, which uses the application's global context.
 */
package com.calrero.resume.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.param.WorkLabelParam;
import com.calrero.base.net.result.CompIndustrySuggestResult;
import com.calrero.base.net.result.FscpFileUploadResult;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.base.net.result.WorkLabelsResult;
import com.calrero.resume.model.param.ApplyStatusDetailParam;
import com.calrero.resume.model.param.ApplyWishConfirmParam;
import com.calrero.resume.model.param.ApplyWishDeleteParam;
import com.calrero.resume.model.param.ApplyWishSaveParam;
import com.calrero.resume.model.param.CheckEduParam;
import com.calrero.resume.model.param.CheckExceptSalaryParam;
import com.calrero.resume.model.param.ConfirmResumeItemParam;
import com.calrero.resume.model.param.DaleteProjectExpParam;
import com.calrero.resume.model.param.DeleteLanguageParam;
import com.calrero.resume.model.param.EditLanguageParam;
import com.calrero.resume.model.param.EducationParam;
import com.calrero.resume.model.param.FreshResumeParam;
import com.calrero.resume.model.param.IgnoreDiagnosisCardParam;
import com.calrero.resume.model.param.ResumeDetailParam;
import com.calrero.resume.model.param.ResumeDiagnosisDetailParam;
import com.calrero.resume.model.param.ResumeHeaderTokenToIdParam;
import com.calrero.resume.model.param.ResumeLanguageParam;
import com.calrero.resume.model.param.ResumePortfolioImgSaveParam;
import com.calrero.resume.model.param.ResumePortfolioLinkSaveParam;
import com.calrero.resume.model.param.SaveAdditionInfoParam;
import com.calrero.resume.model.param.SaveProjectExpParam;
import com.calrero.resume.model.param.SaveWorkStatusAndStartParam;
import com.calrero.resume.model.param.WorkExperienceParamTest;
import com.calrero.resume.model.result.ApplyWishDetailCorrectableResult;
import com.calrero.resume.model.result.ApplyWishDetailResult;
import com.calrero.resume.model.result.ApplyWishSaveResult;
import com.calrero.resume.model.result.CheckEduResult;
import com.calrero.resume.model.result.EditLanguageResult;
import com.calrero.resume.model.result.EduExperienceResult;
import com.calrero.resume.model.result.GuideSalaryResult;
import com.calrero.resume.model.result.ResCreateResult;
import com.calrero.resume.model.result.ResumeDetailResult;
import com.calrero.resume.model.result.ResumeDiagnosisDetailResult;
import com.calrero.resume.model.result.ResumePortfolioResult;
import com.calrero.resume.model.result.SaveProjectExpResult;
import com.calrero.resume.model.result.UploadPhotoBackResult;
import com.calrero.resume.model.result.UploadPhotoListResult;
import com.calrero.resume.model.result.WorkExperienceResult;
import com.calrero.resume.net.param.AdditionalInfoParam;
import com.calrero.resume.net.param.ApplyWishListParam;
import com.calrero.resume.net.param.CheckContentParam;
import com.calrero.resume.net.param.CompIndustrySuggestParam;
import com.calrero.resume.net.param.DefaultResSetParam;
import com.calrero.resume.net.param.EduInfoParam;
import com.calrero.resume.net.param.LanguageInfoParam;
import com.calrero.resume.net.param.ProjectInfoParam;
import com.calrero.resume.net.param.ResCreateParam;
import com.calrero.resume.net.param.ResumeOpenParam;
import com.calrero.resume.net.param.ResumePhonePrivacySaveParam;
import com.calrero.resume.net.param.ResumeSaveSwitchStatusParam;
import com.calrero.resume.net.param.SaveLastWorExpPositionKindParam;
import com.calrero.resume.net.param.SavePortfolioFileParam;
import com.calrero.resume.net.param.SaveResHideReasonParam;
import com.calrero.resume.net.param.SaveSelfEvaluationParam;
import com.calrero.resume.net.param.SelfDescriptionInfoParam;
import com.calrero.resume.net.param.SendSyncPopWindowCloseParam;
import com.calrero.resume.net.param.SyncResumeFeedbackParam;
import com.calrero.resume.net.param.WorkInfoParam;
import com.calrero.resume.net.result.AdditionalInfoResult;
import com.calrero.resume.net.result.ApplyWishListResult;
import com.calrero.resume.net.result.AttachmentResumeResult;
import com.calrero.resume.net.result.CheckContentResult;
import com.calrero.resume.net.result.EduInfoResult;
import com.calrero.resume.net.result.LanguageInfoResult;
import com.calrero.resume.net.result.LastWorExpPositionResult;
import com.calrero.resume.net.result.OpenResumeSetResult;
import com.calrero.resume.net.result.PersonalSecurityInfoResult;
import com.calrero.resume.net.result.PrivacyDialogContentResult;
import com.calrero.resume.net.result.ProjectInfoResult;
import com.calrero.resume.net.result.ResumeGetSwitchStatusResult;
import com.calrero.resume.net.result.ResumePrivacyResult;
import com.calrero.resume.net.result.ResumePrivacyTitleResult;
import com.calrero.resume.net.result.SelfDescriptionInfoResult;
import com.calrero.resume.net.result.SyncCardResult;
import com.calrero.resume.net.result.SyncPopWindowResult;
import com.calrero.resume.net.result.SyncResumeFeedbackResult;
import com.calrero.resume.net.result.SyncResumeNeedConfirmInfoResult;
import com.calrero.resume.net.result.SyncResumeStateResult;
import com.calrero.resume.net.result.UserReturnGuideResult;
import com.calrero.resume.net.result.WorkInfoResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.impl.HttpClientFactory;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.httpclient.inters.okhttp.OkMultipartBody;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

/**
 * Holds no fields of its own, so reusing one instance across screens carries no request state from
 * one call to the next.
 */
public class ResumeModel extends BaseModel {

    /**
     * Hands the context to BaseModel; the request methods read it back through getContext() to
     * build each NetOperate and, for some saves, the locker.
     */
    public ResumeModel(Context context) {
        super(context);
    }

    /**
     * Leaves the context to BaseModel's no-argument constructor; the request methods still call
     * getContext(), so they use whatever context BaseModel holds in this case.
     */
    public ResumeModel() {
    }

    /**
     * 请求简历详情
     *
     * @param param
     * @param callbackAdapter
     */
    public void loadResumeDetailInfo(ResumeDetailParam param, final RequestCallbackAdapter<ResumeDetailResult> callbackAdapter) {
        // getContext() serves both as the NetOperate context and as the locker, and the callback
        // and ResumeDetailResult class go together into doRequestV1 rather than through
        // callBack().
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_SUMMARY_DETAIL)
                .param(param)
                .locker(getContext())
                .doRequestV1(callbackAdapter, ResumeDetailResult.class);
    }

    /**
     * Posts a work-experience entry and parses the reply as WorkExperienceResult; the callback is
     * bound with callBack() first and doRequestV1() then runs with no arguments, the second of the
     * two calling styles in this class, and no locker is attached.
     */
    public void saveWorkExperienceInfo(WorkExperienceParamTest param, NetOperate.SimpleRequestCallBack<WorkExperienceResult> progressCallBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_WORK_EXPERIENCE)
                .param(param)
                .callBack(progressCallBack, WorkExperienceResult.class)
                .doRequestV1();
    }

    /**
     * Deletes a work-experience entry using the same WorkExperienceParamTest type the save call
     * takes; the reply is parsed only as BaseResult, so the caller learns success or failure but
     * gets no entry data back.
     */
    public void delWorkExperience(WorkExperienceParamTest param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_DEL_WORK_EXP)
                .param(param)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }

    /**
     * 保存教育经历
     *
     * @param param
     * @param callBack
     */
    public void saveEduInfo(EducationParam param, NetOperate.SimpleRequestCallBack<EduExperienceResult> callBack) {
        // Same shape as loadResumeDetailInfo: locker on the model context, callback passed
        // straight to doRequestV1, reply parsed as EduExperienceResult.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_EDU_EXP)
                .param(param).locker(getContext())
                .doRequestV1(callBack, EduExperienceResult.class);
    }

    /**
     * Sends the education data to the SAVE_EDU_EXP_CHECK endpoint with the model context as locker
     * and parses the verdict as CheckEduResult.
     */
    public void checkEduInfo(CheckEduParam param, NetOperate.SimpleRequestCallBack<CheckEduResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.SAVE_EDU_EXP_CHECK)
                .param(param).locker(getContext())
                .doRequestV1(callBack, CheckEduResult.class);
    }

    /**
     * 删除教育经历
     *
     * @param param
     * @param callBack
     */
    public void delEduInfo(EducationParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // Reuses EducationParam, the save payload type, to name the entry to delete; the callback
        // is bound through callBack() and receives only a BaseResult.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_DEL_EDU_EXP)
                .param(param)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }

    /**
     * 保存语言能力
     *
     * @param param
     * @param callBack
     */
    public void saveLanguageInfo(ResumeLanguageParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // Saves the language section in one request with a locker, whereas editLanguage and
        // deleteLanguage below change a single entry and attach no locker.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_LANGUAGES)
                .param(param)
                .locker(getContext())
                .doRequestV1(callBack, BaseResult.class);
    }

    /**
     * 保存项目经验
     *
     * @param param
     * @param callBack
     */
    public void saveProjectInfo(SaveProjectExpParam param, NetOperate.SimpleRequestCallBack<SaveProjectExpResult> callBack) {
        // The reply is parsed as SaveProjectExpResult, so the caller gets project data back rather
        // than just a status; the locker uses the model context.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_PROJECT_EXP)
                .param(param).locker(getContext())
                .doRequestV1(callBack, SaveProjectExpResult.class);
    }

    /**
     * 删除项目经验
     *
     * @param param
     * @param callBack
     */
    public void delProjectExperience(DaleteProjectExpParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // The parameter is set before the endpoint here; all builder calls are chained on one
        // NetOperate before doRequestV1, and the reply is reduced to BaseResult.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_DELETE_PROJECT_EXP)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }

    /**
     * 保存自我描述
     *
     * @param param
     * @param callBack
     */
    public void saveSelfEvaluationInfo(SaveSelfEvaluationParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // Writes the self-description with a locker; reading it back goes through
        // getSelfDescriptionInfo, which uses a different endpoint and param type.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_SELF_DESC)
                .param(param)
                .locker(getContext())
                .doRequestV1(callBack, BaseResult.class);
    }

    /**
     * 编辑语言能力
     *
     * @param param
     * @param callBack
     */
    public void editLanguage(EditLanguageParam param, NetOperate.SimpleRequestCallBack<EditLanguageResult> callBack) {
        // Edits one language entry and parses EditLanguageResult, so the caller receives entry
        // data rather than a bare status.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_EDIT_SINGLE_LANGUAGE)
                .param(param)
                .doRequestV1(callBack, EditLanguageResult.class);
    }

    /**
     * 删除语言能力
     *
     * @param param
     * @param callBack
     */
    public void deleteLanguage(DeleteLanguageParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // Single-entry delete paired with editLanguage; only the status result comes back.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_DELETE_SINGLE_LANGUAGE)
                .param(param)
                .doRequestV1(callBack, BaseResult.class);
    }

    /**
     * 添加附加信息 ---获取附加信息
     *
     * @param param
     * @param callBack
     */
    public void getAdditionalInfo(AdditionalInfoParam param, NetOperate.SimpleRequestCallBack<AdditionalInfoResult> callBack) {
        // Read side of the additional info; the matching write is saveAdditionalInfo, which takes
        // a SaveAdditionInfoParam instead.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ADDITIONAL_INFO)
                .param(param)
                .doRequestV1(callBack, AdditionalInfoResult.class);
    }

    /**
     * 获取自我描述
     *
     * @param param
     * @param callBack
     */
    public void getSelfDescriptionInfo(SelfDescriptionInfoParam param, NetOperate.SimpleRequestCallBack<SelfDescriptionInfoResult> callBack) {
        // Loads the self-description for editing; like the other read requests in this class it
        // attaches no locker.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SELF_DESCRIPTION)
                .param(param)
                .doRequestV1(callBack, SelfDescriptionInfoResult.class);
    }

    /**
     * 获取语言能力
     *
     * @param param
     * @param callbackAdapter
     */
    public void getLanguageInfo(LanguageInfoParam param, final RequestCallbackAdapter<LanguageInfoResult> callbackAdapter) {
        // Accepts a RequestCallbackAdapter, the other callback type this class passes to
        // doRequestV1, and parses the reply as LanguageInfoResult.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_LANGUAGE_INFO)
                .param(param)
                .doRequestV1(callbackAdapter, LanguageInfoResult.class);
    }

    /**
     * 获取项目经验
     *
     * @param param
     * @param progressCallBack
     */
    public void getProjectInfo(ProjectInfoParam param, NetOperate.SimpleRequestCallBack<ProjectInfoResult> progressCallBack) {
        // The param and request calls sit on one line but form the same builder sequence as the
        // other getters, parsed as ProjectInfoResult.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_PROJECT_INFO)
                .param(param).doRequestV1(progressCallBack, ProjectInfoResult.class);
    }

    /**
     * 获取教育经验
     *
     * @param param
     * @param progressCallBack
     */
    public void getEducationInfo(EduInfoParam param, NetOperate.SimpleRequestCallBack<EduInfoResult> progressCallBack) {
        // Fetches education experience without a locker, parsed as EduInfoResult; saveEduInfo and
        // delEduInfo are its write counterparts.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_EDU_INFO)
                .param(param)
                .doRequestV1(progressCallBack, EduInfoResult.class);
    }

    /**
     * 获取工作经验
     *
     * @param param
     * @param callbackAdapter
     */
    public void getWorkInfo(WorkInfoParam param, final RequestCallbackAdapter<WorkInfoResult> callbackAdapter) {
        // Parsed as WorkInfoResult; its save and delete counterparts are saveWorkExperienceInfo
        // and delWorkExperience.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_WORK_INFO)
                .param(param)
                .doRequestV1(callbackAdapter, WorkInfoResult.class);
    }

    /**
     * 加载最近工作经历推荐志愿
     *
     * @param callbackAdapter
     */
    public void loadRecommendPositionForLatestWorkExp(RequestCallbackAdapter<LastWorExpPositionResult> callbackAdapter) {
        // Sends no parameter object, so the endpoint alone selects what to load; the reply is
        // parsed as LastWorExpPositionResult.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_POSITION_LATEST_WOR_EXP_LOAD)
                .callBack(callbackAdapter, LastWorExpPositionResult.class)
                .doRequestV1();
    }

    /**
     * 保存推荐志愿
     *
     * @param param
     * @param callbackAdapter
     */
    public void saveRecommendPositionForLatestWorkExp(SaveLastWorExpPositionKindParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        // Write side of loadRecommendPositionForLatestWorkExp, sending the chosen kind through
        // SaveLastWorExpPositionKindParam with a status-only reply.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_POSITION_LATEST_WOR_EXP_SAVE)
                .callBack(callbackAdapter, BaseResult.class)
                .doRequestV1();
    }


    /**
     * 一键刷新简历
     *
     * @param param
     * @param callbackAdapter
     */
    public void freshResume(FreshResumeParam param, final RequestCallbackAdapter<BaseResult> callbackAdapter) {
        // Only success or failure comes back, through BaseResult.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_FRESH)
                .param(param)
                .doRequestV1(callbackAdapter, BaseResult.class);
    }

    /**
     * 创建简历
     *
     * @param param
     * @param callbackAdapter
     */
    public void createResume(ResCreateParam param, final RequestCallbackAdapter<ResCreateResult> callbackAdapter) {
        // The ResCreateResult reply is how the caller learns about what was created.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_CREATE_RESUME_URL)
                .param(param)
                .doRequestV1(callbackAdapter, ResCreateResult.class);
    }

    /**
     * 设置默认简历
     *
     * @param param
     * @param callbackAdapter
     */
    public void setDefaultResume(DefaultResSetParam param, final RequestCallbackAdapter<BaseResult> callbackAdapter) {
        // The résumé to mark comes from DefaultResSetParam; the reply carries no body beyond the
        // status.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_DEFAULT_RESUME)
                .param(param)
                .doRequestV1(callbackAdapter, BaseResult.class);
    }

    /**
     * 更新老简历
     *
     * @param callbackAdapter
     */
    public void updateOldRes(final RequestCallbackAdapter<BaseResult> callbackAdapter) {
        // No parameter is sent; the endpoint alone identifies the update, and the caller gets only
        // the status.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_UPDATE_OLD_RESUME)
                .doRequestV1(callbackAdapter, BaseResult.class);
    }

    /**
     * 应聘意向列表
     *
     * @param param
     * @param callbackAdapter
     */
    public void loadApplyWishList(ApplyWishListParam param, RequestCallbackAdapter<ApplyWishListResult> callbackAdapter) {
        // Loads the whole list; the detail of one item comes from loadApplyWishDetail.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_APPLY_WISH_LIST)
                .doRequestV1(callbackAdapter, ApplyWishListResult.class);
    }

    /**
     * 应聘意向详情
     *
     * @param param
     * @param callbackAdapter
     */
    public void loadApplyWishDetail(ApplyStatusDetailParam param, RequestCallbackAdapter<ApplyWishDetailResult> callbackAdapter) {
        // An ApplyStatusDetailParam picks the wish whose detail is loaded.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_APPLY_WISH_DETAIL)
                .doRequestV1(callbackAdapter, ApplyWishDetailResult.class);
    }

    /**
     * 应聘意向弹窗校验
     */
    public void loadApplyWishDetailForWindowCheck(RequestCallbackAdapter<ApplyWishDetailCorrectableResult> callbackAdapter) {
        // Parameterless request to the correctable-job-want endpoint, parsed as
        // ApplyWishDetailCorrectableResult for the pop-up check.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_CORRECTABLE_JOB_WANT)
                .doRequestV1(callbackAdapter, ApplyWishDetailCorrectableResult.class);
    }



    /**
     * 保存应聘意向
     * @param param
     * @param callbackAdapter
     */
    public void saveApplyWishNew(ApplyWishSaveParam param, RequestCallbackAdapter<ApplyWishSaveResult> callbackAdapter) {
        // Uses the new save endpoint and parses ApplyWishSaveResult, so the caller receives data
        // beyond a bare status, unlike confirmApplyWish.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_APPLY_WISH_SAVE_NEW)
                .doRequestV1(callbackAdapter, ApplyWishSaveResult.class);
    }

    /**
     * 获取推荐期望薪资
     *
     * @param param
     * @param callbackAdapter
     */
    public void checkExceptSalary(CheckExceptSalaryParam param, RequestCallbackAdapter<GuideSalaryResult> callbackAdapter) {
        // Sends the salary check param and parses the suggestion as GuideSalaryResult.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_CHECK_EXCEPT_SALARY)
                .doRequestV1(callbackAdapter, GuideSalaryResult.class);
    }

    /**
     * 删除志愿
     *
     * @param param
     * @param callbackAdapter
     */
    public void deleteApplyWish(ApplyWishDeleteParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        // The wish to delete is named by ApplyWishDeleteParam; the reply is status-only.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_APPLY_WISH_DELETE)
                .doRequestV1(callbackAdapter, BaseResult.class);
    }

    /**
     * 保存应聘意向（添加志愿（标签确认））
     *
     * @param param
     * @param callbackAdapter
     */
    public void confirmApplyWish(ApplyWishConfirmParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        // Confirm path for a wish; unlike saveApplyWishNew it parses only BaseResult.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_APPLY_WISH_CONFIRM)
                .doRequestV1(callbackAdapter, BaseResult.class);
    }

    /**
     * 隐私信息
     *
     * @param callbackAdapter
     */
    public void loadResumePrivacy(RequestCallbackAdapter<ResumePrivacyResult> callbackAdapter) {
        // Parameterless load of the full privacy data into ResumePrivacyResult.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_PRIVACY_INFO)
                .doRequestV1(callbackAdapter, ResumePrivacyResult.class);
    }

    /**
     * 隐私信息title
     *
     * @param callbackAdapter
     */
    public void loadResumeTitle(RequestCallbackAdapter<ResumePrivacyTitleResult> callbackAdapter) {
        // Loads only the title part, separately from loadResumePrivacy.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_PRIVACY_TITLE)
                .doRequestV1(callbackAdapter, ResumePrivacyTitleResult.class);
    }

    /**
     * 保存电话隐私设置
     *
     * @param param
     * @param callbackAdapter
     */
    public void saveTelPrivacy(ResumePhonePrivacySaveParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        // Writes the phone privacy choice; status-only reply.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_TEL_PROTECT_SET)
                .doRequestV1(callbackAdapter, BaseResult.class);
    }

    /**
     * 保存简历隐藏理由
     *
     * @param param
     * @param callbackAdapter
     */
    public void saveResHideReason(SaveResHideReasonParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        // Sends the hide reason; status-only reply.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_RES_HIDE_REASON)
                .doRequestV1(callbackAdapter, BaseResult.class);
    }

    /**
     * 保存简历公开状态
     *
     * @param param
     * @param callbackAdapter
     */
    public void saveResOpenV2(ResumeOpenParam param, RequestCallbackAdapter<OpenResumeSetResult> callbackAdapter) {
        // Uses the V2 open-setting endpoint and parses OpenResumeSetResult rather than a bare
        // status.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_OPEN_RESUME_SET_V2)
                .doRequestV1(callbackAdapter, OpenResumeSetResult.class);
    }

    /**
     * 隐私声明内容获取
     *
     * @param callbackAdapter
     */
    public void loadPrivacyDialogContent(RequestCallbackAdapter<PrivacyDialogContentResult> callbackAdapter) {
        // Parameterless fetch of the dialog text into PrivacyDialogContentResult.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_PRIVACY_DIALOG_CONTENTE)
                .doRequestV1(callbackAdapter, PrivacyDialogContentResult.class);
    }

    /**
     * 在线简历与附件简历切换状态上传
     *
     * @param param
     * @param callbackAdapter
     */
    public void saveSwitchStatus(ResumeSaveSwitchStatusParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        // The state written here is read back by getSwitchStatus.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_SWITCH_STATUS)
                .param(param)
                .doRequestV1(callbackAdapter, BaseResult.class);
    }

    /**
     * 获取在线与附件简历切换状态
     *
     * @param callbackAdapter
     */
    public void getSwitchStatus(RequestCallbackAdapter<ResumeGetSwitchStatusResult> callbackAdapter) {
        // Reads the state that saveSwitchStatus writes.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_SWITCH_STATUS)
                .doRequestV1(callbackAdapter, ResumeGetSwitchStatusResult.class);
    }

    /**
     * 获取个人信息安全等级接口数据
     *
     * @param callbackAdapter
     */
    public void getPersonalSecurityInfo(RequestCallbackAdapter<PersonalSecurityInfoResult> callbackAdapter) {
        // Parameterless load into PersonalSecurityInfoResult.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_PERSONAL_INFO_SECURITY)
                .doRequestV1(callbackAdapter, PersonalSecurityInfoResult.class);
    }

    /**
     * Loads diagnosis detail for the résumé described by the param; single cards from it are
     * dismissed through ignoreDiagnosisCard.
     */
    public void loadResumeDiagnosis(ResumeDiagnosisDetailParam param, RequestCallbackAdapter<ResumeDiagnosisDetailResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_DIAGNOSIS_DETAIL)
                .param(param)
                .doRequestV1(callbackAdapter, ResumeDiagnosisDetailResult.class);
    }

    /**
     * Tells the server to ignore one diagnosis card as named by the param; status-only reply.
     */
    public void ignoreDiagnosisCard(IgnoreDiagnosisCardParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_IGNORE_DIAGNOSIS_CARD)
                .param(param)
                .doRequestV1(callbackAdapter, BaseResult.class);
    }

    /**
     * 应聘意向根据志愿标题推荐标签
     *
     * @param jobTitle
     * @param callbackAdapter
     */
    public void searchWantJobRelatedTagByJobTitle(String jobTitle, RequestCallbackAdapter<WorkLabelsResult> callbackAdapter) {
        // Wraps the raw title in a new WorkLabelParam so callers pass a plain string; no check is
        // made here, so a null or empty title is sent as given.
        new NetOperate<>(getContext())
                .param(new WorkLabelParam(jobTitle))
                .urlV1(BaseUrlConstants.GATE_WAY_SEARCH_WANTJOB_RELATED_TAG_BY_JOBTITLE)
                .doRequestV1(callbackAdapter, WorkLabelsResult.class);
    }

    /**
     * 最近工作经历根据职位名称推荐标签
     *
     * @param jobTitle
     * @param callbackAdapter
     */
    public void searchWantJobRelatedTagByExperience(String jobTitle, RequestCallbackAdapter<WorkLabelsResult> callbackAdapter) {
        // Same WorkLabelParam wrapping as the search above, but aimed at the work-experience tag
        // endpoint, so the two calls differ only in endpoint.
        new NetOperate<>(getContext())
                .param(new WorkLabelParam(jobTitle))
                .urlV1(BaseUrlConstants.RESUME_SEARCH_WORK_RELATED_TAG_BY_JOBTITLE)
                .doRequestV1(callbackAdapter, WorkLabelsResult.class);
    }

    /**
     * 保存工作状态
     *
     * @param param
     * @param callBack
     */
    public void saveWorkStatusV1(SaveWorkStatusAndStartParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // The callback is bound through callBack() and receives only the status of the save.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_WORK_STATUS_AND_START)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }

    /**
     * 保存附加信息
     *
     * @param param
     * @param callBack
     */
    public void saveAdditionalInfo(SaveAdditionInfoParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // Write side of getAdditionalInfo; status-only reply.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_ADDITION_INFO)
                .param(param)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }

    /**
     * 企业联想
     *
     * @param compName
     * @param callBack
     */
    public void getIndustrySuggestByCompany(String compName, NetOperate.SimpleRequestCallBack<CompIndustrySuggestResult> callBack) {
        // Wraps the typed company name in a CompIndustrySuggestParam and parses the suggestions as
        // CompIndustrySuggestResult, with no locker.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_COMP_INDUSTRY_SUGGEST)
                .param(new CompIndustrySuggestParam(compName))
                .callBack(callBack, CompIndustrySuggestResult.class)
                .doRequestV1();
    }

    /**
     * 上传图片
     *
     * @param imgFile
     * @param callBack
     */
    public void uploadPhoto(String imgFile, final NetOperate.SimpleRequestCallBack<UploadPhotoBackResult> callBack) {
        // Wraps the single path in an array because the upload call takes file paths as an array;
        // one file is sent per call.
        final String[] filePaths = new String[]{imgFile};

        // First stage of a two-request chain: the multipart upload returns object ids, and the
        // first id is then handed to tokenToUrl to register the photo.
        HttpCallback<UploadPhotoListResult> uploadCallBack = new HttpCallback<UploadPhotoListResult>() {
            @Override
            public void onResponse(UploadPhotoListResult result, int statusCode, HttpClientParam... httpClientParam) {
                // This guard covers the whole success path: with a null callback the uploaded
                // object is never passed to tokenToUrl, so the second request is not made.
                if (callBack != null) {
                    // Continues only when result, result.data and a non-empty objectIds list are
                    // all present; a reply with one id goes on to tokenToUrl, while an empty list
                    // falls through to the message branch.
                    if (result != null && result.data != null && !ListUtils.isEmpty(result.data.objectIds)) {
                        // Only the first id is used, matching the single file put into filePaths.
                        String imageId = result.data.objectIds.get(0);
                        // Passes the id and the caller's callback on; the caller hears of success
                        // only after this second request finishes.
                        tokenToUrl(imageId, callBack); //换取图片URL
                    } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                        // Shows the server message as a toast; in this branch, and when there are
                        // neither ids nor a message, the caller's callback receives neither
                        // onResponse nor onErrorResponse.
                        LPToast.normal(result.msg);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy, HttpClientParam... httpClientParam) {
                // Failures of the upload request are forwarded unchanged to the caller, provided a
                // callback was given.
                if (callBack != null) {
                    callBack.onErrorResponse(errorProxy);
                }
            }
        };

        // Goes through HttpClientFactory rather than NetOperate, passing the file path array to
        // httpRequestV1 together with an empty HttpClientParam and false.
        HttpClientFactory.getInstance()
                .buildHttpClient(uploadCallBack, UploadPhotoListResult.class)
                .httpRequestV1(BaseUrlConstants.GATE_WAY_UPLOAD_BY_PART, new HttpClientParam(), filePaths, false);
    }

    /**
     * Second stage of uploadPhoto: posts the object id wrapped in ResumeHeaderTokenToIdParam and,
     * on success, reports that same id to the caller.
     */
    private void tokenToUrl(String imageId, final NetOperate.SimpleRequestCallBack<UploadPhotoBackResult> callBack) {
        new NetOperate<>(getContext())
                .param(new ResumeHeaderTokenToIdParam(imageId))
                .urlV1(BaseUrlConstants.GATE_WAY_UPLOAD_PHOTO_LATER)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        // BaseUtils.handleStatus checks the reply against the model context; only
                        // when it returns true is the caller told of success, so a rejected status
                        // produces no callback here.
                        if (BaseUtils.handleStatus(getContext(), result)) {
                            if (callBack != null) {
                                // The result is built from the id that was sent, not from the
                                // server reply, which is parsed only as BaseResult; the caller
                                // receives the id from the upload stage unchanged.
                                UploadPhotoBackResult backResult = new UploadPhotoBackResult(imageId);
                                callBack.onResponse(backResult);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        // Errors of this second request reach the caller through the same
                        // onErrorResponse method as upload errors.
                        if (callBack != null) {
                            callBack.onErrorResponse(errorProxy);
                        }
                    }
                }, BaseResult.class).doRequestV1();
    }

    /**
     * Loads the portfolio with no parameter; saving goes through savePortfolioImg,
     * savePortfolioLink and savePortfolioFile.
     */
    public void getPortfolio(NetOperate.SimpleRequestCallBack<ResumePortfolioResult> callBack) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_GET_PORTFOLIO)
                .callBack(callBack, ResumePortfolioResult.class)
                .doRequestV1();
    }

    /**
     * Saves portfolio pictures from the param; status-only reply.
     */
    public void savePortfolioImg(ResumePortfolioImgSaveParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_SAVE_PORTFOLIO_PICTURES)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }

    /**
     * Saves a portfolio link from the param; status-only reply.
     */
    public void savePortfolioLink(ResumePortfolioLinkSaveParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_SAVE_PORTFOLIO_LINK)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }

    /**
     * 上传作品集的文件
     */
    public void uploadPortfolioAttach(OkMultipartBody multipartBody, HttpCallback<FscpFileUploadResult> callback) {
        // Hands the caller's HttpCallback and multipart body straight to httpRequestUploadV1,
        // adding no null check or result handling of its own; the remaining null arguments and
        // false are passed as given.
        HttpClientFactory
                .getInstance()
                .buildHttpClient(callback, FscpFileUploadResult.class)
                .httpRequestUploadV1(BaseUrlConstants.GATE_WAY_FSCP_UPLOAD,
                        new HttpClientParam(),
                        null,null, FscpFileUploadResult.class, false,
                        null,multipartBody);
    }

    /**
     * Unlike the other methods, builds NetOperate on BaseApplication.getGlobalContext(), so this
     * request does not depend on the model's own context, including for an instance made with the
     * no-argument constructor.
     */
    public void getResumePreview(ResumePreviewParam param, RequestCallbackAdapter<ResumePreviewResult> callbackAdapter) {
        new NetOperate<>(BaseApplication.getGlobalContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_PREVIEW_CONFIG)
                .param(param)
                .doRequestV1(callbackAdapter, ResumePreviewResult.class);
    }

    /**
     * Registers a portfolio file with SavePortfolioFileParam; the callback adapter is bound
     * through callBack() and gets a status-only reply.
     */
    public void savePortfolioFile(SavePortfolioFileParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_PORTFOLIO_FILE)
                .callBack(callbackAdapter, BaseResult.class)
                .doRequestV1();
    }

    /**
     * Takes the same SavePortfolioFileParam as savePortfolioFile but posts to the attachment
     * résumé endpoint, so one param type serves both saves.
     */
    public void saveAttachmentResume(SavePortfolioFileParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_ATTACHMENT_RESUME)
                .callBack(callbackAdapter, BaseResult.class)
                .doRequestV1();
    }

    /**
     * Reads the attachment résumé into AttachmentResumeResult; the matching write is
     * saveAttachmentResume.
     */
    public void getAttachmentResume(RequestCallbackAdapter<AttachmentResumeResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_ATTACHMENT_RESUME)
                .callBack(callbackAdapter, AttachmentResumeResult.class)
                .doRequestV1();
    }

    /**
     * 获取回归引导信息
     *
     * @param callbackAdapter
     */
    public void getUserReturnGuideInfo(RequestCallbackAdapter<UserReturnGuideResult> callbackAdapter) {
        // Parameterless fetch into UserReturnGuideResult, bound through callBack().
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_USER_RETURN_GUIDE_INFO)
                .callBack(callbackAdapter, UserReturnGuideResult.class)
                .doRequestV1();
    }

    /**
     * 判断是否需要同步
     *
     * @param callbackAdapter
     */
    public void getSyncResume(RequestCallbackAdapter<SyncResumeStateResult> callbackAdapter) {
        // Parameterless check into SyncResumeStateResult; the sync calls below then fetch the
        // card, the pop-up, the items to confirm and the feedback.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_SYNC_RESUME)
                .callBack(callbackAdapter, SyncResumeStateResult.class)
                .doRequestV1();
    }

    /**
     * Loads the sync card data with no parameter.
     */
    public void getSyncCard(RequestCallbackAdapter<SyncCardResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_SYNC_CARD)
                .callBack(callbackAdapter, SyncCardResult.class)
                .doRequestV1();
    }

    /**
     * Loads the sync pop-up data; closing it is reported with sendSyncPopWindowClose.
     */
    public void getSyncPopWindow(RequestCallbackAdapter<SyncPopWindowResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_POP_WINDOW)
                .callBack(callbackAdapter, SyncPopWindowResult.class)
                .doRequestV1();
    }

    /**
     * Reports the pop-up close to the callback-window endpoint with the given param; status-only
     * reply.
     */
    public void sendSyncPopWindowClose(SendSyncPopWindowCloseParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_GET_CALLBACK_WINDOW)
                .callBack(callbackAdapter, BaseResult.class)
                .doRequestV1();
    }

    /**
     * Loads the items that need confirming; each can then be confirmed with confirmResumeinfoItem.
     */
    public void getNeedConfirmResumeInfo(RequestCallbackAdapter<SyncResumeNeedConfirmInfoResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_NEED_CONFIRM_RESUME_INFO)
                .callBack(callbackAdapter, SyncResumeNeedConfirmInfoResult.class)
                .doRequestV1();
    }

    /**
     * Reads sync feedback using SyncResumeFeedbackParam; saveSyncFeedback sends the same param
     * type to the submit endpoint.
     */
    public void getSyncFeedback(SyncResumeFeedbackParam param, RequestCallbackAdapter<SyncResumeFeedbackResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_GET_SYNC_FEEDBACK)
                .callBack(callbackAdapter, SyncResumeFeedbackResult.class)
                .doRequestV1();
    }

    //确认
    public void confirmResumeinfoItem(ConfirmResumeItemParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // Confirms one item through ConfirmResumeItemParam; takes a SimpleRequestCallBack bound
        // with callBack() and gets a status-only reply.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.CONFIRM_RESUMEINFO_ITEM)
                .param(param)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }

    /**
     * 内容校验
     *
     * @param param
     * @param callbackAdapter
     */
    public void textValidate(CheckContentParam param, RequestCallbackAdapter<CheckContentResult> callbackAdapter) {
        // Sends the text in CheckContentParam and parses the verdict as CheckContentResult.
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_TEXT_VALIDATE)
                .callBack(callbackAdapter, CheckContentResult.class)
                .doRequestV1();
    }

    /**
     * Uses the same param type as getSyncFeedback but a different endpoint, and the reply is
     * status-only.
     */
    public void saveSyncFeedback(SyncResumeFeedbackParam param, RequestCallbackAdapter<BaseResult> callbackAdapter) {
        new NetOperate<>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SUBMIT_SYNC_FEEDBACK)
                .callBack(callbackAdapter, BaseResult.class)
                .doRequestV1();
    }
}
