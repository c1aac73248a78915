/*
 * Drives the apply and private-chat actions for a job. The apply path fetches the brief resume
 * asynchronously and validates the parameters. It then resets shared static state, logs the click,
 * and runs three chained steps: the work-duty guide dialog, the resume chooser and the integrity
 * check. Each step calls OnApplyStepListener.onNextStep only when the flow should go on, and the
 * last step ends in an ApplyJobManager request. Two static flags, the chosen resume language and
 * the apply-prior flag, are written by clear(), the chooser dialog and setIsApplyPrior, and are
 * read when the request is built. The chat path asks the server whether messaging is allowed, then
 * fetches an IM id and opens the chat screen.
 */
package com.calrero.apply.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.fragment.ChooseResumeDialogFragment;
import com.calrero.apply.manager.ApplyJobManager;
import com.calrero.apply.manager.CompleteResumeDialogManagerNew;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.CanSendPositionModel;
import com.calrero.apply.model.bean.H5ApplySocialPositionParam;
import com.calrero.apply.net.param.CanSendPositionParam;
import com.calrero.apply.net.param.ShowWorkDutyGuideParam;
import com.calrero.apply.net.result.ApplyPriorData;
import com.calrero.apply.net.result.CanSendPositionResult;
import com.calrero.apply.net.result.ShowWorkDutyGuideResult;
import com.calrero.apply.widget.CProgressDialog;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.bean.customlogparam.ApplyLogParam;
import com.calrero.base.bean.customlogparam.LogParamUtils;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.dialog.CompleteResumeDialogFragment;
import com.calrero.base.event.StartChatSuccessEvent;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.param.IMIdParam;
import com.calrero.base.net.param.SocialApplyParam;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.net.result.ImidResult;
import com.calrero.base.net.result.SocialApplyResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.dialog.type.TDLoadingDialogFragment;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.toast.LPToast;

import java.util.HashMap;
import java.util.Map;

public class SocialPositionApplyUtils {

    /**
     * True when the Chinese resume is the one applied with; it picks both the resume id sent and
     * which integrity score is checked. It is static, so it is shared by every apply flow in the
     * process.
     */
    private static boolean isChineseResumeChecked;
    /**
     * Sent as the apply-prior flag in SocialApplyParam; set by the chooser dialog or
     * setIsApplyPrior, and reset to false by clear().
     */
    private static boolean isApplyPrior;


     /**
      * Returning true stops the apply before the resume is fetched, after the click is logged and
      * check-fail type 1 is sent.
      */
     public interface SeparateInterceptApplyAsk {
         boolean requireInterceptApply();
     }

    /**
     * Continuation for the chained apply steps; a step that halts the flow, for example by showing
     * a blocking dialog, simply never calls it.
     */
    public interface OnApplyStepListener {

        void onNextStep();

    }

    // ---------------------- 【高端职位的申请】 ----------------------

    /**
     * 外部接口方法，点击外投申请按钮，从这里开始
     * @param applyParam 申请所需要的参数信息
     * @param tLogBean 打点所需要的参数信息
     */
    public static void applySocialPosition(final FragmentActivity activity, final H5ApplySocialPositionParam applyParam,
                                           final LPJobDetailModel tLogBean, final SocialApplyConfigListenerAdapter listener){
        // Delegates with no intercept check, so the flow always goes on to the resume fetch.
        applySocialPosition(activity, applyParam, tLogBean, null, listener);
    }

    public static void setIsApplyPrior(boolean isP) {
        // applySocialPosition resets this to false in clear(), so a value set here only survives
        // into applyJobForLive, which does not reset it.
        isApplyPrior = isP;
    }

    public static void applySocialPosition(final FragmentActivity activity, final H5ApplySocialPositionParam applyParam,
                                           final LPJobDetailModel tLogBean, final SeparateInterceptApplyAsk ask,
                                           final SocialPositionApplyUtils.SocialApplyConfigListenerAdapter listener){

        // The intercept check runs before any network call; the click is still logged so analytics
        // count intercepted taps.
        if (ask != null && ask.requireInterceptApply()){
            sendApplyClickTLog(tLogBean);
            getCheckFailParam().setType(1).send();
            return;
        }

        // 1. 先获取简历的信息，然后再判断是否满足申请条件
        // 这里获取到的简历信息，后续步骤会用到
        ResumeInfoManager.getInstance().getResumeInfoAsync(new ICommonCallback<ResumeBriefInfoBean>() {
            @Override
            public void onCommonCallback(final ResumeBriefInfoBean infoBean) {

                // The callback may deliver null; the check-fail type sent marks which guard
                // stopped the flow (2 for no resume, 3 for bad parameters).
                ApplyLogUtils.i("resume info："+infoBean +"  apply param info：" +
                        "applyParam："+applyParam +"  tLogBean："+ tLogBean);

                // 1. 如果没有获取到简历相关信息，就不让用户申请了，后续要根据简历的完整度做判断
                if (infoBean == null){
                    LPToast.normal("简历获取失败");
                    getCheckFailParam().setType(2).send();
                    return;
                }

                // 2. 判断申请前置检查是否符合
                if (applyParam == null || tLogBean == null || !tLogBean.isParamValid()){
                    getCheckFailParam().setType(3).send();
                    return;
                }

                // 3. 初次准备
                clear();

                // 4. 随点随打
                sendApplyClickTLog(tLogBean);

                // 5. 步骤1：是否展示引导职能方向弹窗
                stepOneCheckWorkDuty(0, activity, new SocialPositionApplyUtils.OnApplyStepListener() {
                    @Override
                    public void onNextStep() {

                        // 6. 步骤2：是否展示多简历选择弹窗
                        stepTwoCheckChooseResDialog(activity, new SocialPositionApplyUtils.OnApplyStepListener() {
                            @Override
                            public void onNextStep() {

                                // 7. 步骤3：与用户当前申请的简历，完整度进行对比，判断是否满足申请
                                stepThreeCheckResDegree(activity, infoBean, applyParam.isAcceptStudentApply(), new SocialPositionApplyUtils.OnApplyStepListener() {
                                    @Override
                                    public void onNextStep() {
                                        // The normal path always starts with forceApply false; a
                                        // forced retry only comes from ApplyJobManager's
                                        // force-apply callback.
                                        applyJob(activity, infoBean, applyParam, tLogBean, false, listener);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Resets per-run state so a previous chooser choice does not leak; without the chooser dialog
     * the default resume's language decides which resume is used.
     */
    private static void clear(){
        isChineseResumeChecked = ResumeInfoManager.getInstance().isDefaultChineseRes();
        isApplyPrior = false;
    }

    public static void sendApplyForLiveTLog(LPJobDetailModel tLogBean) {
        // Public entry for the live-room path, which skips the step chain but still needs the same
        // click log.
        sendApplyClickTLog(tLogBean);
    }

    private static void sendApplyClickTLog(LPJobDetailModel tLogBean){
        // Only job_kind values 2, 1, 5 and 6 map to an event id; any other kind leaves applyLogId
        // empty and nothing is sent.
        if (tLogBean == null){
            return;
        }

        String applyLogId = "";

        if ("2".equals(tLogBean.job_kind)){

            applyLogId = "C000010697";

        }else if ("1".equals(tLogBean.job_kind)){

            applyLogId = "C000010698";

        }else if ("5".equals(tLogBean.job_kind)){

            applyLogId = "C000010700";

        }else if ("6".equals(tLogBean.job_kind)){

            applyLogId = "C000274403";

        }

        if (!TextUtils.isEmpty(applyLogId)){
            TDAnalyticsUtils.addLogRequest(applyLogId, tLogBean);
        }
    }

    /**
     * 是否展示引导职能方向弹窗
     * 申请次数不满足 {@link Global#getApplyPositionCount() } 时不展示弹窗
     * @param type 0：申请前，1：申请后
     */
     public static void stepOneCheckWorkDuty(final int type, final FragmentActivity activity, final OnApplyStepListener listener){
        // Each early exit below calls onNextStep, so when the guide is not needed the chain
        // continues at once.
        Log.d("ws","stepOneCheckWorkDuty L211:"+type +"  "+Global.getApplyPositionCount());
        // 0.如果没有社招简历，就立刻跳过这一步
        if(TextUtils.isEmpty(ResumeInfoManager.getInstance().getSocialChineseResumeId()) && TextUtils.isEmpty(ResumeInfoManager.getInstance().getSocialEnglishResumeId()) ){
            // No social resume in either language means there is nothing to guide, so the step is
            // skipped.
            listener.onNextStep();
            return;
        }
        // 1.双简历均保密时，不展示弹窗
        if(ResumeInfoManager.getInstance().isDoubleSecret()){
            listener.onNextStep();
            return;
        }
        // 2."申请时"，如果投递职位的次数不为2，不展示弹窗
        if(type == 0 && Global.getApplyPositionCount() != 2){
            // Before applying (type 0), the guide is only considered when the apply count is
            // exactly 2; a count of 3 skips it.
            listener.onNextStep();
            return;
        }
        // 3."申请后"，只有投递过2/5/6次，才继续展示弹窗
        if(type == 1 && Global.getApplyPositionCount() != 2 && Global.getApplyPositionCount() != 5 && Global.getApplyPositionCount() != 6){
            // After applying (type 1), counts 2, 5 and 6 qualify; a count of 4 skips the step.
            listener.onNextStep();
            return;
        }
        // 4.弹窗是否展示还要由接口判断；接口失败或不展示时继续下一步
        final CProgressDialog loadingDialog = new CProgressDialog(activity);
        loadingDialog.show();
        ApplyModel applyModel = new ApplyModel();
        // The scene number is 2 before applying and 3 after, and the same mapping is written back
        // to the result data.
        applyModel.toShowWorkDutyGuide(new ShowWorkDutyGuideParam(type == 0 ? 2 : 3), new RequestCallbackAdapter<ShowWorkDutyGuideResult>() {
            @Override
            public void onResponse(ShowWorkDutyGuideResult response) {
                super.onResponse(response);
                loadingDialog.hide();
                // The dialog is shown only when the response passes the provider filter and
                // carries valid data; otherwise the flow continues.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), response)
                        && response.data != null && response.data.isValid()){

                    // The dialog is attached to the current top activity from the stack manager,
                    // checked with isActivitySafe, not to the activity passed in.
                    Activity activity = LPActivityStackManager.getInstance().getTopActivity();
                    if (BaseUtils.isActivitySafe(activity) && activity instanceof FragmentActivity){
                        response.data.setScene(type == 0 ? 2 : 3);

                        if(type == 0){
                            // Check-fail type 4 is sent only before applying, because the guide
                            // dialog then holds the apply until the user responds.
                            getCheckFailParam().setType(4).send();
                        }
                        // 5.满足上述条件的用户，展示弹窗
                        new CompleteResumeDialogFragment.Builder()
                                .setGuide(response.data)
                                .setOnSubmitListener(new CompleteResumeDialogFragment.OnSubmitListener() {
                                    // Only the left button resumes the chain, and only in the
                                    // before-apply case; after applying there is nothing left to
                                    // continue.
                                    @Override
                                    public void onSubmitLeft() {
                                        if(type == 0){
                                            listener.onNextStep();
                                        }
                                    }

                                    // The right button does not call onNextStep, so the apply
                                    // chain stops here.
                                    @Override
                                    public void onSubmitRight() {

                                    }
                                }).create().safeShow(((FragmentActivity) activity));
                        // 6.要根据弹窗类型（投前/投后）给出不同的 eventId。
                        // 投前：before_apply_work_duty
                        // 投后：after_apply_work_duty
                        new ApplyModel(activity).toWindowCheck(new WindowCheckParam(type == 0 ? "before_apply_work_duty" : "after_apply_work_duty"));
                    }else{
                        // With no usable top activity the guide is skipped and the chain continues
                        // without a dialog.
                        listener.onNextStep();
                    }

                }else{
                    listener.onNextStep();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                // A request error never blocks the apply; the chain goes on and the loading dialog
                // is hidden.
                listener.onNextStep();
                loadingDialog.hide();
            }
        });
    }

    /**
     * 步骤2
     * 是否展示多简历选择弹窗
     */
    private static void stepTwoCheckChooseResDialog(final FragmentActivity activity, final SocialPositionApplyUtils.OnApplyStepListener listener) {
        // When the chooser is shown, the chain continues only from its send callback.
        if (isShowChooseResDialog()){
            showChooseResDialog(activity, listener);
        }else{
            listener.onNextStep();
        }
    }

    private static boolean isShowChooseResDialog(){
        // Several resumes always need a choice. With one resume, the chooser still appears if both
        // resumes are secret or the VIP data reports a resume count above 0. For example, one
        // resume with null VIP data gives adicts = 0, and if the double-secret flag is false no
        // dialog is shown.
        if (ResumeInfoManager.getInstance().hasMultiRes()){
            // 有多份简历时展示选择弹窗
            return true;
        }else{
            // 只有一份简历时，双简历保密或会员简历数大于0才展示
            ApplyPriorData vip = Global.getVip();
            int adicts = (vip == null ? 0 : vip.getResCount());
            if (Global.getDoubleSecret() || adicts > 0){
                return true;
            }
        }

        return false;
    }

    private static void showChooseResDialog(final FragmentActivity activity, final SocialPositionApplyUtils.OnApplyStepListener listener){

        // Logs the chooser exposure before it is created; the send click is logged separately in
        // the callback.
        TDAnalyticsUtils.addLogRequest("S000017528");
        ChooseResumeDialogFragment.createDialog(activity, new ChooseResumeDialogFragment.PopupSendListener() {
            @Override
            public void send(boolean isChineseChecked, boolean isApplyPrior) {
                TDAnalyticsUtils.addLogRequest("C000017524");

                // The user's choice overwrites both static flags set by clear(), so the integrity
                // check and the request use the chosen resume.
                SocialPositionApplyUtils.isChineseResumeChecked = isChineseChecked;
                SocialPositionApplyUtils.isApplyPrior = isApplyPrior;
                listener.onNextStep();
            }
        });
    }

    /**
     * 步骤3，投递校验完整度
     * @param infoBean
     * @param isAcceptStudentApply
     */
    private static void stepThreeCheckResDegree(FragmentActivity activity, ResumeBriefInfoBean infoBean, boolean isAcceptStudentApply, final SocialPositionApplyUtils.OnApplyStepListener listener) {

        // Passing continues to the request; failing sends check-fail type 5 and opens the
        // completion guide, which ends this chain.
        if (canApplyWithCurrentRes(infoBean, isAcceptStudentApply)) {

            listener.onNextStep();

        } else {

            // 当前选择简历，未达到申请标准
            getCheckFailParam().setType(5).send();

            guideCompleteResInfo(activity, infoBean, isAcceptStudentApply);

        }

    }

    /**
     * 是否能使用当前选择的简历投递，这里区分学生
     * 接受学生申请的职位要求完整度不低于35，其他职位不低于65
     */
    private static boolean canApplyWithCurrentRes(ResumeBriefInfoBean infoBean, boolean isAcceptStudentApply){

        // Reads the integrity of the language chosen in step 2 or by clear(). For example, a score
        // of 50 passes for a job that accepts students (50 >= 35) but fails otherwise (50 < 65).
        int integrity = isChineseResumeChecked ? infoBean.zhResIntegrity : infoBean.enResIntegrity;
        boolean canApply = (isAcceptStudentApply ? integrity >= 35 : integrity >= 65);

        return canApply;
    }

    /**
     * 引导完善当前使用的简历
     * @param isAcceptStudentApply 职位是否接受学生申请
     */
    private static void guideCompleteResInfo(FragmentActivity activity, ResumeBriefInfoBean infoBean, boolean isAcceptStudentApply){
        // The English flag is the inverse of isChineseResumeChecked, and the integrity passed is
        // that of the resume that failed the check.
        CompleteResumeDialogManagerNew.getInstance().guideCompleteResWhenApplySocialPosition(activity, !isChineseResumeChecked, (isChineseResumeChecked ? infoBean.zhResIntegrity : infoBean.enResIntegrity), isAcceptStudentApply);
    }

    /**
     * 直播间的投递入口，使用默认简历，不做前置步骤校验
     * @param resInfo
     * @param applyParam
     * @param tLogBean
     * @param forceApply
     * @param listener
     */
    public static void applyJobForLive(FragmentActivity activity, ResumeBriefInfoBean resInfo, final H5ApplySocialPositionParam applyParam, final LPJobDetailModel tLogBean, boolean forceApply, final SocialApplyConfigListenerAdapter listener){

         // The parameters are checked the same way as in applyJob, but no resume fetch, step chain
         // or check-fail logging happens here.
         if (applyParam == null || tLogBean == null || !tLogBean.isParamValid()){
             return;
         }

         // Uses the default resume's language; isApplyPrior is left as set by setIsApplyPrior or a
         // previous flow.
         isChineseResumeChecked = ResumeInfoManager.getInstance().isDefaultChineseRes();

         // Keeps a null bs_data from reaching the apply parameters by replacing it with an empty
         // string.
         String referer = TextUtils.isEmpty(tLogBean.bs_data) ? "" : tLogBean.bs_data;

         final ApplyJobManager applyJobManager = new ApplyJobManager.Builder()
                 .setSocialApplyParam(SocialApplyParam.getApplyParamInJobApplyScene(Utils.getResumeIdInJobDetail(isChineseResumeChecked), tLogBean.job_id, tLogBean.job_kind, forceApply, isApplyPrior, referer, applyParam.getReferer(), tLogBean.as_from, applyParam.getRecId()))
                 .setIsChineseResumeChecked(isChineseResumeChecked)
                 .setAcceptStudentApply(applyParam.isAcceptStudentApply())
                 .setResInfo(resInfo)
                 .setOnExtListTriggerListener(new ApplyJobManager.OnExtListTriggerListener() {
                     @Override
                     public void onTrigger() {
                         // Every callback null-checks listener, so a null listener is accepted and
                         // the outcome is just not reported.
                         if (listener != null) {
                             listener.onApplyTrigger();
                         }
                     }
                 })
                 .setOnApplySuccessListener(new ApplyJobManager.OnApplySuccessListener() {
                     @Override
                     public void onSuccess() {
                         // 发送通知，该职位已投递
                         EventBus.getDefault().post(new BaseEvent("success_apply", Long.valueOf(tLogBean.job_id)));
                         if (listener != null) {
                             listener.onApplySuccess();
                         }
                     }
                 })
                 .setOnApplyFailListener(new ApplyJobManager.OnApplyFailListener() {
                 })
                 .setResultConfigListener(new ApplyJobManager.OnSocialApplyResultConfigListener() {
                     @Override
                     public boolean isOnlyNeedSourceResult() {
                         // Defaults to false for a null listener, so ApplyJobManager then applies
                         // its own result handling.
                         return listener != null && listener.isOnlyNeedSourceResult();
                     }

                     @Override
                     public void onResponse(SocialApplyResult response) {
                         if (listener != null) {
                             listener.onResponse(response);
                         }
                     }

                     @Override
                     public void onErrorResponse(HttpErrorProxy error) {
                         if (listener != null) {
                             listener.onErrorResponse(error);
                         }
                     }
                 })
                 .setOnForceApplyListener(new ApplyJobManager.OnForceApplyListener() {
                     @Override
                     public void onForceApply() {
                         // 强制申请
                         applyJob(activity, resInfo, applyParam, tLogBean, true, listener);
                     }
                 })
                 .setNewRecommendUrl(applyParam.isNewRecommendUrl())
                 .build();
         // Uses the manager's live entry point; the request parameters are built exactly as in
         // applyJob.
         applyJobManager.applyJobForLive(activity);

     }

    /**
     * 直接进行职位申请
     * @param resInfo
     * @param applyParam
     * @param tLogBean
     * @param forceApply
     * @param listener
     */
    private static void applyJob(FragmentActivity activity, ResumeBriefInfoBean resInfo, final H5ApplySocialPositionParam applyParam, final LPJobDetailModel tLogBean, boolean forceApply, final SocialApplyConfigListenerAdapter listener){

        // Re-checked here because the force-apply callback calls this method directly, outside the
        // entry checks.
        if (applyParam == null || tLogBean == null || !tLogBean.isParamValid()){
            return;
        }

        String referer = TextUtils.isEmpty(tLogBean.bs_data) ? "" : tLogBean.bs_data;

        // The resume id sent depends on isChineseResumeChecked, so the chain's earlier steps must
        // have run before this builder.
        final ApplyJobManager applyJobManager = new ApplyJobManager.Builder()
                .setSocialApplyParam(SocialApplyParam.getApplyParamInJobApplyScene(Utils.getResumeIdInJobDetail(isChineseResumeChecked), tLogBean.job_id, tLogBean.job_kind, forceApply, isApplyPrior, referer, applyParam.getReferer(), tLogBean.as_from, applyParam.getRecId()))
                .setIsChineseResumeChecked(isChineseResumeChecked)
                .setAcceptStudentApply(applyParam.isAcceptStudentApply())
                .setResInfo(resInfo)
                .setOnExtListTriggerListener(new ApplyJobManager.OnExtListTriggerListener() {
                    @Override
                    public void onTrigger() {
                        if (listener != null) {
                            listener.onApplyTrigger();
                        }
                    }
                })
                .setOnApplySuccessListener(new ApplyJobManager.OnApplySuccessListener() {
                    @Override
                    public void onSuccess() {
                        // 发送通知，该职位已投递
                        EventBus.getDefault().post(new BaseEvent("success_apply", Long.valueOf(tLogBean.job_id)));
                        if (listener != null) {
                            listener.onApplySuccess();
                        }
                    }
                })
                .setOnApplyFailListener(new ApplyJobManager.OnApplyFailListener() {
                })
                .setResultConfigListener(new ApplyJobManager.OnSocialApplyResultConfigListener() {
                    @Override
                    public boolean isOnlyNeedSourceResult() {
                        // Null listener means false, leaving result handling to ApplyJobManager.
                        return listener != null && listener.isOnlyNeedSourceResult();
                    }

                    @Override
                    public void onResponse(SocialApplyResult response) {
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        if (listener != null) {
                            listener.onErrorResponse(error);
                        }
                    }
                })
                .setOnForceApplyListener(new ApplyJobManager.OnForceApplyListener() {
                    // Retries the same job with forceApply true, building a fresh manager with the
                    // same static resume state.
                    @Override
                    public void onForceApply() {
                        // 强制申请
                        applyJob(activity, resInfo, applyParam, tLogBean, true, listener);
                    }
                })
                .setNewRecommendUrl(applyParam.isNewRecommendUrl())
                .build();
        // Starts the request; the results arrive only through the callbacks set above.
        applyJobManager.applyJob(activity);

    }

    /**
     * 外部接口方法，私聊聊天，从这里开始
     */
    public static void chatInPositionDetailPage(final FragmentActivity activity, H5ChatParam chatParam, LPJobDetailModel tLogBean){
        // Defaults shieldComp to true, so the server checks company blocking unless a caller opts
        // out.
        chatInPositionDetailPage(activity, chatParam, tLogBean, true);
    }

    /**
     * 外部接口方法，私聊聊天，从这里开始
     * @param chatParam 私信所需要的参数信息，下列所需参数必须存在
     * @param tLogBean 打点所需要的参数信息，下列所需参数必须存在
     * @param shieldComp 是否校验公司屏蔽
     */
    public static void chatInPositionDetailPage(final FragmentActivity activity, final H5ChatParam chatParam, final LPJobDetailModel tLogBean, final boolean shieldComp) {
        // Any exception thrown while setting up the request is printed and the method returns
        // without chatting.
        try {

            // 1. 判断私信所需参数是否正常
            if (chatParam == null || !chatParam.isParamValid() || tLogBean == null || !tLogBean.isParamValid()){
                // Invalid parameters return before the click log and before the loading dialog is
                // shown.
                return;
            }

            // 2. 随点随打
            sendChatClickTLog(tLogBean);

            // 3. 点击开聊后，需要等待接口调用成功，这里进行loading提示
            final TDLoadingDialogFragment loadingDialogFragment = DialogTypeUtils.getLoadingDialog("数据加载中", true);
            // The loading dialog is shown before the request and dismissed at the start of each
            // server callback.
            loadingDialogFragment.safeShow(activity);

            // 4. 请求接口，判断能否进行私信
            if (!TextUtils.isEmpty(chatParam.getOppositeUserId())) {
                CanSendPositionModel model = new CanSendPositionModel();
                CanSendPositionParam param = new CanSendPositionParam();
                param.setJobId(tLogBean.job_id);
                param.setJobKind(tLogBean.job_kind);
                param.setRecruiterId(chatParam.getOppositeUserId());
                // shieldComp and _sayHi are forwarded so the server decides both the block check
                // and the greeting behaviour.
                param.setShieldComp(shieldComp);
                param.set_sayHi(tLogBean._sayHi);
                model.doThread(param, new CanSendPositionModel.OnPositionChatRequestListener<CanSendPositionResult.Data>() {
                    @Override
                    public void onSuccess(CanSendPositionResult.Data response) {
                        loadingDialogFragment.safeDismiss();
                        // A permitted chat still needs an IM id, which goBackSendMessage-style
                        // lookup in goToSendMessage fetches before opening the screen.
                        goToSendMessage(chatParam, tLogBean);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        loadingDialogFragment.safeDismiss();
                        // Code 30011 opens the resume-completion guide, using the default resume's
                        // language and the global integrity, when an activity is present.
                        if ("30011".equals(code)) {
                            if (activity != null) {
                                CompleteResumeDialogManagerNew.getInstance().guideCompleteResWhenApplySocialPosition(activity, ResumeInfoManager.getInstance().isDefaultEnglishRes(),
                                        Global.getIntegrity(), chatParam.isAcceptStudentApply());
                            }
                        } else if ("102205001".equals(code)) {
                            // The same map is reused as the trace info for the popup's show, left
                            // click and right click.
                            Object shieldDialogDataInfo = getShieldDialogDataInfo("开聊提醒");
                            // For code 102205001 the server message becomes the popup text; the
                            // right button opens the company shield list. Other codes show
                            // nothing.
                            new TDPopupDialogFragment.Builder()
                                    .setTitle("开聊提醒").setShowAutoTLogDataInfo(shieldDialogDataInfo)
                                    .setContent(message).setLeftBtnContent("取消")
                                    .setLeftClickAutoTLogDataInfo(shieldDialogDataInfo)
                                    .setRightBtnContent("解除屏蔽").setRightClickAutoTLogDataInfo(shieldDialogDataInfo)
                                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                                        @Override
                                        public void onRightBtnClick(TDPopupDialogFragment popupDialog, View clickView) {
                                            super.onRightBtnClick(popupDialog, clickView);
                                            // 屏蔽列表
                                            SchemeUtils.startShieldCompanyActivity();
                                        }
                                    }).create().safeShow(activity);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        loadingDialogFragment.safeDismiss();
                        // A failure with only a message shows a generic network-error toast.
                        LPToast.normal("网络连接错误, 请稍候重试");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏蔽弹窗的trace info信息
     * @param title 弹框名称
     */
    public static Object getShieldDialogDataInfo(String title) {
        // Raw map with the single key Title; callers pass it as auto-log trace data.
        Map dataInfo = new HashMap();
        dataInfo.put("Title", title);
        return dataInfo;
    }

    /**
     * 发送私聊点击事件
     */
    private static void sendChatClickTLog(LPJobDetailModel tLogBean) {
        // Job kinds 2, 1 and 6 have chat event ids; kind 5 and any other kind send no chat log.
        if (tLogBean == null) {
            return;
        }

        String applyLogId = "";

        if ("2".equals(tLogBean.job_kind)) {

            applyLogId = "C000010703";

        } else if ("1".equals(tLogBean.job_kind)) {

            applyLogId = "C000010705";

        } else if ("6".equals(tLogBean.job_kind)) {

            applyLogId = "C000185286";
        }

        if (!TextUtils.isEmpty(applyLogId)) {
            TDAnalyticsUtils.addLogRequest(applyLogId, tLogBean);
        }
    }

    /**
     * 转跳到聊天页面
     */
    private static void goToSendMessage(H5ChatParam chatParam, LPJobDetailModel tLogBean) {

        // Re-validates inputs because the IM id lookup needs the opposite user id.
        if (chatParam == null || tLogBean == null || TextUtils.isEmpty(chatParam.getOppositeUserId())){
            return;
        }

        // The IM id is looked up by the opposite user id together with its IM user type.
        final IMIdParam imIdParam = new IMIdParam(chatParam.getOppositeUserId(), chatParam.getImUserType());

        IMProviderManager.getInstance().getIMId(imIdParam, new NetOperate.SimpleRequestCallBack<ImidResult>() {
            @Override
            public void onResponse(ImidResult response) {
                // The chat opens only when the status check passes and a non-empty IM id is
                // returned. A network error shows a toast.
                if (Utils.handleStatus(ApplyApplication.getAppContext(),response)
                        && response.data != null && !TextUtils.isEmpty(response.data.imId)){

                    // The chat screen gets the chat referer and the job's as_from for source
                    // attribution.
                    SchemeUtils.startChatActivity(response.data.imId, chatParam.getReferer(), tLogBean.as_from);

                    // Posted after the chat screen starts so listeners can record that this job's
                    // chat began.
                    StartChatSuccessEvent startChatSuccessEvent = new StartChatSuccessEvent();
                    startChatSuccessEvent.setJobId(tLogBean.job_id);
                    startChatSuccessEvent.setJobKind(tLogBean.job_kind);
                    EventBus.getDefault().post(startChatSuccessEvent);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                LPToast.normal("网络连接错误, 请稍候重试");
            }
        });
    }

    private static ApplyLogParam getCheckFailParam() {
        // Each call returns the param object that the callers set a type on and send.
        return LogParamUtils.getApplyCheckFailParam();
    }


    /*****************************************************************************/
    /**                               listener                                  **/
    /*****************************************************************************/

    public static abstract class SocialApplyConfigListenerAdapter {

        // 是否只需要原始申请结果，默认否
        public boolean isOnlyNeedSourceResult(){
            // False by default; subclasses override to receive the raw result instead of the
            // default handling.
            return false;
        }

        /**
         * Called when ApplyJobManager triggers its extension list; no-op by default.
         */
        public void onApplyTrigger(){
            // Nothing to implement in default
        }

        /**
         * Receives the raw apply result; no-op unless overridden.
         */
        public void onResponse(SocialApplyResult response){
            // Nothing to implement in default
        }

        /**
         * Receives request errors from the apply; no-op unless overridden.
         */
        public void onErrorResponse(HttpErrorProxy error){
            // Nothing to implement in default
        }

        /**
         * Runs after the success_apply event has been posted.
         */
        public void onApplySuccess(){
            // Nothing to implement in default
        }
    }

}
