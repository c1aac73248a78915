/*
 * Submits an application for a social position through ApplyModel and then drives the follow-up UI
 * from the server's reply. A caller configures a Builder, and build() hands that builder to a new
 * manager. applyJob and applyJobForLive then read every option and listener from that shared
 * builder, so it must be set before either is called. Each reply passes canApply first, which
 * turns the apply-limit and shield codes into dialogs or toasts, and then Utils.handleStatus. On
 * success, applyJob may decrement the cached prior-apply card count, fetches similar positions,
 * runs the work-duty and work-status checks in sequence, and ends with a deliver dialog or a
 * membership ad dialog chosen by the stored apply count.
 */
package com.calrero.apply.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.Global;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.event.ApplyEvent;
import com.calrero.apply.fragment.DeliverPositionDialogFragment;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.Position;
import com.calrero.apply.net.param.PositionAvailableParam;
import com.calrero.apply.net.param.VerifyWorkStatusParam;
import com.calrero.apply.net.result.ApplyPriorData;
import com.calrero.apply.net.result.PositionAvailableResult;
import com.calrero.apply.net.result.VerifyWorkStatus;
import com.calrero.apply.student.fragment.dialogfragment.DeliverJobDialogFragment;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.SocialPositionApplyUtils;
import com.calrero.apply.util.Utils;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.ApplyJobRes;
import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.param.SocialApplyParam;
import com.calrero.base.net.result.SocialApplyResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.DiaUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.TimeUtils;
import com.calrero.swift.ad.LPAdSDKManager;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.toast.LPToast;

import java.util.List;

/**
 * Holds one lazily created ApplyModel that is reused across apply calls, plus the Builder that
 * supplies every option. The builder must be set before applyJob or applyJobForLive runs, because
 * both read it on their first line.
 */
public class ApplyJobManager {
    /**
     * Created on the first applyJob or applyJobForLive call with that call's activity and kept for
     * later calls. checkRecommendPosition and stepOnCheckWorkStatus build their own ApplyModel
     * instead.
     */
    private ApplyModel applyModel;
    private Builder builder;

    /**
     * Stores the reference without copying it, so setters called on the builder afterwards change
     * how this manager behaves on later calls.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        /**
         * Read only when the server reports an incomplete resume, where it is passed to the
         * complete-resume guide.
         */
        private boolean acceptStudentApply;
        /**
         * Passed inverted to the complete-resume guide, and passed unchanged to every deliver
         * dialog that applyJob opens.
         */
        private boolean isChineseResumeChecked;
        /**
         * The request body for the apply call. It also supplies jobId and jobKind for the
         * ApplyEvent, the applied-jobs set and the recommendation request. A null or invalid param
         * stops both apply methods with a toast before any request is sent.
         */
        private SocialApplyParam socialApplyParam;
        private OnApplySuccessListener onApplySuccessListener;
        private OnApplyFailListener onApplyFailListener;
        private OnExtListTriggerListener onExtListTriggerListener;
        private OnForceApplyListener onForceApplyListener;
        private ResumeBriefInfoBean resInfo;
        /**
         * When it is set and isOnlyNeedSourceResult() returns true, it receives the raw reply
         * after the success side effects and also receives any error. In that case applyJob stops
         * without showing recommendations.
         */
        private OnSocialApplyResultConfigListener resultConfigListener;
        /**
         * Chooses which gateway URL checkRecommendPosition sends its request to.
         */
        private boolean isNewRecommendUrl;


        public Builder setNewRecommendUrl(boolean newRecommendUrl) {
            isNewRecommendUrl = newRecommendUrl;
            return this;
        }

        public Builder setSocialApplyParam(SocialApplyParam socialApplyParam) {
            this.socialApplyParam = socialApplyParam;
            return this;
        }

        public Builder setIsChineseResumeChecked(boolean isChineseResumeChecked) {
            this.isChineseResumeChecked = isChineseResumeChecked;
            return this;
        }

        public Builder setAcceptStudentApply(boolean acceptStudentApply) {
            this.acceptStudentApply = acceptStudentApply;
            return this;
        }

        public Builder setOnApplySuccessListener(OnApplySuccessListener onApplySuccessListener) {
            this.onApplySuccessListener = onApplySuccessListener;
            return this;
        }

        public Builder setOnApplyFailListener(OnApplyFailListener onApplyFailListener) {
            this.onApplyFailListener = onApplyFailListener;
            return this;
        }

        public Builder setOnExtListTriggerListener(OnExtListTriggerListener onExtListTriggerListener) {
            this.onExtListTriggerListener = onExtListTriggerListener;
            return this;
        }

        public Builder setOnForceApplyListener(OnForceApplyListener onForceApplyListener) {
            this.onForceApplyListener = onForceApplyListener;
            return this;
        }

        public Builder setResInfo(ResumeBriefInfoBean resInfo) {
            this.resInfo = resInfo;
            return this;
        }

        public Builder setResultConfigListener(OnSocialApplyResultConfigListener resultConfigListener) {
            this.resultConfigListener = resultConfigListener;
            return this;
        }

        /**
         * Each call returns a new manager, and all of them share this same builder instance.
         */
        public ApplyJobManager build() {
            ApplyJobManager applyJobManager = new ApplyJobManager();
            applyJobManager.setBuilder(this);
            return applyJobManager;
        }
    }

    /**
     * Serves as the callback for the raw apply result, and isOnlyNeedSourceResult decides whether
     * it receives that result at all.
     */
    public interface OnSocialApplyResultConfigListener extends NetOperate.SimpleRequestCallBack<SocialApplyResult> {
        boolean isOnlyNeedSourceResult();
    }

    public interface OnApplySuccessListener {
        public void onSuccess();
    }


    public interface OnApplyFailListener {
    }

    public interface OnExtListTriggerListener {
        public void onTrigger();
    }

    public interface OnForceApplyListener {
        public void onForceApply();
    }


    /**
     * Sends the same request with the same pre-checks as applyJob. On a reply that has data, it
     * only posts the ApplyEvent, records the job and notifies the listeners. It skips the resume
     * completeness and fit checks, the card count and the recommendation dialogs.
     */
    public void applyJobForLive(final FragmentActivity context) {
        // The trigger listener fires before validation, so it runs even when the param is invalid
        // and no request is sent.
        if (builder.onExtListTriggerListener != null) {
            builder.onExtListTriggerListener.onTrigger();
        }
        if (applyModel == null) {
            applyModel = new ApplyModel(context);
        }
        if (builder.socialApplyParam == null || !builder.socialApplyParam.isParamValid()) {
            LPToast.normal("出错了～");
            return;
        }
        applyModel.applySocialPosition(builder.socialApplyParam, new NetOperate.SimpleRequestCallBack<SocialApplyResult>() {

            @Override
            public void onResponse(SocialApplyResult response) {
                // canApply shows its own dialog or toast for the limit and shield codes, so a
                // false result ends processing here.
                if (!canApply(context, response.code, response.msg)) {
                    return;
                }
                if (!Utils.handleStatus(context, response)) {
                    return;
                }
                if (response.data != null) {

                    // Posts an ApplyEvent for this job and adds its id, boxed with Long.valueOf,
                    // to the static JobDetailFragmentActivity.APPLAYED_JOBS.
                    EventBus.getDefault().post(new ApplyEvent(builder.socialApplyParam.jobId, builder.socialApplyParam.jobKind, true, 1));
                    JobDetailFragmentActivity.APPLAYED_JOBS.add(Long.valueOf(builder.socialApplyParam.jobId));
                    if (builder.onApplySuccessListener != null) {
                        builder.onApplySuccessListener.onSuccess();
                    }
                    // The raw reply is forwarded only after the event, the applied-jobs entry and
                    // the success listener, so an only-source listener still gets those side
                    // effects.
                    if (builder.resultConfigListener != null && builder.resultConfigListener.isOnlyNeedSourceResult()) {
                        builder.resultConfigListener.onResponse(response);
                        return;
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                // Errors go only to an only-source listener; this method does nothing else with
                // them.
                if (builder.resultConfigListener != null && builder.resultConfigListener.isOnlyNeedSourceResult()) {
                    builder.resultConfigListener.onErrorResponse(proxy);
                    return;
                }
            }

        });
    }

    /**
     * Submits the application and, on success, walks the full post-apply flow. Each asynchronous
     * step is nested inside the previous step's callback, so the order is: apply reply,
     * recommendation fetch, work-duty check, work-status check, and then the deliver or ad dialog.
     */
    public void applyJob(final FragmentActivity context) {

        if (builder.onExtListTriggerListener != null) {
            builder.onExtListTriggerListener.onTrigger();
        }
        if (applyModel == null) {
            applyModel = new ApplyModel(context);
        }
        if (builder.socialApplyParam == null || !builder.socialApplyParam.isParamValid()) {
            LPToast.normal("出错了～");
            return;
        }
        applyModel.applySocialPosition(builder.socialApplyParam, new NetOperate.SimpleRequestCallBack<SocialApplyResult>() {

            @Override
            public void onResponse(final SocialApplyResult response) {
                if (!canApply(context, response.code, response.msg)) {
                    return;
                }
                if (!Utils.handleStatus(context, response)) {
                    return;
                }
                if (response.data != null) {
                    // An incomplete resume ends the flow with the guide to complete it. In that
                    // case no ApplyEvent is posted and no success listener runs.
                    if (1 == response.data.resIsUnintegrity) {
                        final ApplyJobRes data = response.data;
                        if (context != null) {
                            // The guide is given the integrity value from the reply together with
                            // the two builder flags.
                            CompleteResumeDialogManagerNew.getInstance().guideCompleteResWhenApplySocialPosition(context,
                                    !builder.isChineseResumeChecked,
                                    data.integrity,
                                    builder.acceptStudentApply);
                        }
                        return;
                    }
                    // An unfit resume shows the server's reason. Any retry is left to
                    // onForceApplyListener, which is called only from the dialog's click listener.
                    if (1 == response.data.resIsUnFit) {
                        LPAlert.showResumeApplyDialog(context, response.data.unFitReason, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (builder.onForceApplyListener != null) {
                                    builder.onForceApplyListener.onForceApply();
                                }
                            }
                        });
                    } else {
                        // When the request used a prior-apply card and the cached count is
                        // positive, the cached VIP data is decremented and stored back; for
                        // example, a count of 3 becomes 2. With no cached VIP data, resCount stays
                        // 0 and nothing changes.
                        ApplyPriorData vip = Global.getVip();
                        int resCount = 0;
                        if (vip != null) {
                            resCount = vip.getResCount();
                        }
                        if (true == builder.socialApplyParam.useApplyPrior //使用卡片投递
                                && resCount > 0) {
                            vip.setResCount(resCount - 1);
                            Global.setVip(vip);
                        }
                        // The same success side effects as in applyJobForLive, run before the
                        // only-source check below.
                        EventBus.getDefault().post(new ApplyEvent(builder.socialApplyParam.jobId, builder.socialApplyParam.jobKind, true, 1));
                        JobDetailFragmentActivity.APPLAYED_JOBS.add(Long.valueOf(builder.socialApplyParam.jobId));
                        if (builder.onApplySuccessListener != null) {
                            builder.onApplySuccessListener.onSuccess();
                        }
                        if (builder.resultConfigListener != null && builder.resultConfigListener.isOnlyNeedSourceResult()) {
                            builder.resultConfigListener.onResponse(response);
                            return;
                        }
                        // Global.setApplyCount is called only past this point, after the
                        // only-source listener has had its chance to stop the flow and a context
                        // is known to exist.
                        if (null == context) {
                            return;
                        }
                        Global.setApplyCount();

                        // Exceptions thrown while starting the recommendation request are printed
                        // here and end the flow.
                        try {
                            final long jobId = builder.socialApplyParam.jobId;
                            //推荐相似职位
                            checkRecommendPosition(context, jobId, builder.socialApplyParam.jobKind, new ICommonCallback<List<Position>>() {
                                @Override
                                public void onCommonCallback(List<Position> positions) {
                                    // jobKind is a string in the param. A non-numeric value prints
                                    // the stack trace and leaves jobKind at 0, and that 0 is what
                                    // the deliver dialogs receive.
                                    int jobKind = 0;
                                    try {
                                        jobKind = Integer.parseInt(builder.socialApplyParam.jobKind);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The recommendation reply may arrive after the activity is
                                    // gone, and then every dialog below is skipped.
                                    if (!BaseUtils.isActivitySafe(context)) {
                                        return;
                                    }
                                    final int finalJobKind = jobKind;
                                    // The work-duty check runs first, with 1 as its first
                                    // argument, and the work-status check follows once it calls
                                    // onNextStep. stepOnCheckWorkStatus does not call onNextStep
                                    // when it shows its own dialog, so no deliver dialog follows
                                    // in that case.
                                    SocialPositionApplyUtils.stepOneCheckWorkDuty(1, context, new SocialPositionApplyUtils.OnApplyStepListener() {
                                        @Override
                                        public void onNextStep() {
                                            stepOnCheckWorkStatus(context, new SocialPositionApplyUtils.OnApplyStepListener() {
                                                @Override
                                                public void onNextStep() {
                                                    // With no similar positions, the deliver dialog
                                                    // opens with a null list and -1 as its last
                                                    // argument.
                                                    if (ListUtils.isEmpty(positions)) {
                                                        //没有推荐的相似职位
                                                        LPAlert.showDeliverDialogFragment(context, jobId, builder.isChineseResumeChecked, false, finalJobKind, null, -1);
                                                        return;
                                                    }
                                                    // The stored apply count picks the variant. Any
                                                    // count other than 3 shows the list with 0. At
                                                    // exactly 3, a gold-card member gets the list with
                                                    // -1, and anyone else gets only the ad-based dialog
                                                    // from showOnlyGoldCard, with no list.
                                                    int applyPositionCount = Global.getApplyPositionCount();
                                                    if (applyPositionCount != 3) {//显示普通推荐
                                                        LPAlert.showDeliverDialogFragment(context, jobId, builder.isChineseResumeChecked, false, finalJobKind, positions, 0);
                                                    } else {
                                                        if (Global.isGoldCard()) {
                                                            //高端会员，只推荐普通职位
                                                            LPAlert.showDeliverDialogFragment(context, jobId, builder.isChineseResumeChecked, false, finalJobKind, positions, -1);
                                                        } else {
                                                            //普通会员，显示高端弹窗
                                                            showOnlyGoldCard(context, jobId, finalJobKind);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                // Same as in applyJobForLive: errors go only to an only-source listener.
                if (builder.resultConfigListener != null && builder.resultConfigListener.isOnlyNeedSourceResult()) {
                    builder.resultConfigListener.onErrorResponse(proxy);
                    return;
                }
            }

        });
    }

    /**
     * Logs an analytics event, then shows the ad dialog through checkJobDetail. The cast holds for
     * the caller here, because applyJob passes its FragmentActivity. The completion value is
     * ignored.
     */
    private void showOnlyGoldCard(final Context context, final long jobId, final int finalJobKind) {
        TDAnalyticsUtils.addLogRequest("P000010996");

        checkJobDetail(jobId, finalJobKind, (FragmentActivity) context, new ICommonCallback<Boolean>() {
            @Override
            public void onCommonCallback(Boolean aBoolean) {

            }
        });
    }

    /**
     * Loads an ad for its operation code. When an ad loads and BaseUtils.editTextHasContent
     * accepts its scheme, it opens DeliverPositionDialogFragment for the job with that ad.
     * completeCallback gets true only when loading fails; a successful load does not call it.
     */
    public void checkJobDetail(final long jobId, final int jobKind, final FragmentActivity activity, final ICommonCallback<Boolean> completeCallback) {
        new LPAlertAdFragmentDialog.Builder().setOPCode("lp_c_2002")
                .setListener(
                        new LPAlertAdFragmentDialog.LPAlertAdListener() {
                            @Override
                            public void adDidLoadFailed(LPAdError error) {
                                super.adDidLoadFailed(error);
                                completeCallback.onCommonCallback(true);
                            }

                            @Override
                            public void adDidLoadSuccess(LPAdInfo ad) {
                                super.adDidLoadSuccess(ad);
                                if (ad != null && BaseUtils.editTextHasContent(ad.scheme)) {
                                    // A loaded ad whose scheme is rejected shows nothing and
                                    // leaves completeCallback uncalled.
                                    DeliverPositionDialogFragment.create(activity, jobId, jobKind, ad, "IDENTITY_ID_GOLDCARD_1");
                                }
                            }

                            @Override
                            public void adDidClick(LPAdInfo ad) {

                            }

                            @Override
                            public void adDismiss(LPAdInfo ad) {

                            }

                            @Override
                            public void adShowDetail(LPAdInfo ad) {

                            }
                        }).show(activity);
    }


    /**
     * Requests positions similar to jobId and passes the list to the listener only when
     * Utils.handleStatus accepts the reply and the list is non-empty. Every other reply, and any
     * network error, passes null, so callers only need to test for null or use ListUtils.isEmpty.
     */
    private void checkRecommendPosition(Context context, long jobId, String
            jobKind, final ICommonCallback<List<Position>> listener) {
        PositionAvailableParam param = new PositionAvailableParam();
        param.jobId = jobId;
        param.jobKind = jobKind;
        // Four positions are requested, and addNewJob is sent as true.
        param.num = 4;
        param.addNewJob = true;
        // This local variable shadows the applyModel field and is built from the given context.
        ApplyModel applyModel = new ApplyModel(context);
        // The last argument chooses the endpoint: the new apply-success jobs URL when
        // isNewRecommendUrl is set, otherwise the may-interested URL.
        applyModel.toPositionAvailable(param, this, new NetOperate.SimpleRequestCallBack<PositionAvailableResult>() {
            @Override
            public void onResponse(PositionAvailableResult response) {
                if (Utils.handleStatus(context, response) && response.data != null && !ListUtils.isEmpty(response.data.datas)) {
                    if (listener != null) {
                        listener.onCommonCallback(response.data.datas);
                    }
                } else {
                    if (listener != null) {
                        listener.onCommonCallback(null);
                    }
                }
            }


            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                if (listener != null) {
                    listener.onCommonCallback(null);
                }
            }
        }, this.builder.isNewRecommendUrl ? BaseUrlConstants.GATE_WAY_APPLY_SUCCESS_JOBS_NEW : BaseUrlConstants
                .GATE_WAY_MAY_INTERESTED_JOB);

    }


    /**
     * Returns false for the two apply-limit codes and the shield code, after showing the matching
     * UI. It returns true for every other code, so callers continue only on true.
     */
    public boolean canApply(final FragmentActivity activity, String code, String msg) {
        // Gold-card members just get the server message as a toast. Others get checkApplyJob when
        // no limit date is stored (0) or the stored date is not today. If the ad loads,
        // Global.setApplyLimitDate is called; if it fails, the message is toasted. So while
        // TimeUtils.isToday holds for the stored date, a later limit hit shows only the toast.
        if (code.equals("5451") || code.equals("5452")) {
            if (!Global.isGoldCard()) {
                long applyLimitDate = Global.getApplyLimitDate();
                boolean today = TimeUtils.isToday(applyLimitDate);
                if (applyLimitDate == 0 || !today) {
                    checkApplyJob(activity, msg, new ICommonCallback<Boolean>() {
                        @Override
                        public void onCommonCallback(Boolean aBoolean) {
                            if (aBoolean) {
                                Global.setApplyLimitDate();
                            } else {
                                LPToast.normal(msg);
                            }
                        }
                    });
                } else {
                    LPToast.normal(msg);
                }
            } else {
                LPToast.normal(msg);
            }
            // The limit codes always stop the apply flow, whichever UI was shown.
            return false;
        }
        // The shield code shows a two-button dialog with the server message, and the right button
        // opens the shield-company screen through SchemeUtils.
        if (TextUtils.equals(code, "11111")) {//屏蔽
            // One data object is shared by the show, left-click and right-click logging settings
            // of the dialog.
            final Object tdAutoLogDataInfo = SocialPositionApplyUtils.getShieldDialogDataInfo("投递提醒");
            new TDPopupDialogFragment.Builder().setTitle("投递提醒")
                    .setShowAutoTLogDataInfo(tdAutoLogDataInfo)
                    .setContent(msg)
                    .setLeftBtnContent("取消")
                    .setLeftClickAutoTLogDataInfo(tdAutoLogDataInfo)
                    .setRightBtnContent("解除屏蔽")
                    .setRightClickAutoTLogDataInfo(tdAutoLogDataInfo)
                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                        @Override
                        public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                            super.onRightBtnClick(dialog, view);
                            SchemeUtils.startShieldCompanyActivity();
                        }
                    }).create()
                    .safeShow(activity);
            return false;
        }

        return true;
    }

    /**
     * Loads the ad for its operation code. On failure it reports false. On success it reports true
     * first, then builds and shows a one-button dialog with the message and the ad, whose button
     * opens the membership page in a web view.
     */
    public void checkApplyJob(final FragmentActivity activity, final String message, final ICommonCallback<Boolean> completeCallback) {
        new LPAlertAdFragmentDialog.Builder().setOPCode("lp_c_1125")
                .setListener(
                        new LPAlertAdFragmentDialog.LPAlertAdListener() {
                            @Override
                            public void adDidLoadFailed(LPAdError error) {
                                super.adDidLoadFailed(error);
                                completeCallback.onCommonCallback(false);
                            }

                            @Override
                            public void adDidLoadSuccess(final LPAdInfo ad) {
                                super.adDidLoadSuccess(ad);
                                // The callback runs before the dialog is built, so canApply calls
                                // setApplyLimitDate as soon as the ad has loaded.
                                completeCallback.onCommonCallback(true);
                                //展示弹窗
                                DeliverJobDialogFragment deliverJobDialogFragment = (DeliverJobDialogFragment) new DeliverJobDialogFragment.Builder()
                                        .setTitle(message)
                                        .setAdInfo(ad)
                                        .setBottomRightBtnContent("开通会员")
                                        .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                                            @Override
                                            public void OnBtnClick(DialogFragment dialogFragment, View view) {
                                                super.OnBtnClick(dialogFragment, view);
                                                SchemeUtils.startWebViewActivity("https://m-vap" + BaseUrlConstants.DOMAIN_LP + "/view-intro/?utm_source=tdsx1&imscid=R000092552");
                                            }
                                        })
                                        .setDismissListener(new BaseDialogBuilder.OnDialogDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // Closing the dialog tells the ad SDK client that
                                                // the loaded ad was closed.
                                                LPAdSDKManager.getClient().didAdClose(ad);
                                            }
                                        })
                                        .setOneBtn(true)
                                        .create();
                                DeliverJobDialogFragment dialogFragment = (DeliverJobDialogFragment) deliverJobDialogFragment;
                                // Tags the dialog with its own identity key, which differs from
                                // the one checkJobDetail passes to DeliverPositionDialogFragment.
                                dialogFragment.setIdentity("IDENTITY_ID_GOLDCARD_2");
                                dialogFragment.safeShow(activity);
                            }

                            @Override
                            public void adDidClick(LPAdInfo ad) {

                            }

                            @Override
                            public void adDismiss(LPAdInfo ad) {

                            }

                            @Override
                            public void adShowDetail(LPAdInfo ad) {

                            }
                        }).show(activity);
    }

    /**
     * 第四次投递时校验求职状态
     */
    public static void stepOnCheckWorkStatus(final FragmentActivity activity, final SocialPositionApplyUtils
            .OnApplyStepListener listener) {
        //两份简历都没有直接投递
        if (TextUtils.isEmpty(ResumeInfoManager.getInstance().getSocialChineseResumeId()) && TextUtils.isEmpty(ResumeInfoManager.getInstance().getSocialEnglishResumeId())) {
            // With neither a Chinese nor an English social resume id, the check is skipped and the
            // flow continues at once.
            listener.onNextStep();
            return;
        }
        // When ResumeInfoManager reports isDoubleSecret, the request is also skipped.
        if (ResumeInfoManager.getInstance().isDoubleSecret()) {
            listener.onNextStep();
            return;
        }
        //投递次数的话只配合第四次来进行弹窗
        if (Global.getApplyPositionCount() != 4) {
            // Any apply count other than 4 continues immediately, so the server is asked only at a
            // count of 4. For example, a count of 3 reaches the deliver dialogs without this
            // request.
            listener.onNextStep();
            return;
        }
        VerifyWorkStatusParam workStatusParam = new VerifyWorkStatusParam();
        //场景标识
        workStatusParam.scene = 2;

        Log.d("ws", "stepOneCheckWorkDuty L231:Global.getApplyPositionCount() == 4：："+"  "+workStatusParam.scene);
        // Built with no context, unlike the ApplyModel in checkRecommendPosition.
        ApplyModel applyModel = new ApplyModel();
        applyModel.toVerifyWorkStatus(workStatusParam, new RequestCallbackAdapter<VerifyWorkStatus>() {
            @Override
            public void onResponse(VerifyWorkStatus response) {
                super.onResponse(response);
                // The flow continues on any reply that fails filterResult or has no data, and on
                // an empty status code. Only a non-empty code shows the work-status dialog, and
                // then onNextStep is not called, so the apply flow ends with that dialog.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), response) && null != response.getData()) {
                    String workStatusCode = response.getData().getWorkStatusCode();
                    if (TextUtils.isEmpty(workStatusCode)) {
                        listener.onNextStep();
                        return;
                    }
                    DiaUtils.showWorkStatus(5, workStatusCode, activity);
                } else {
                    listener.onNextStep();
                }

            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                super.onErrorResponse(proxy);
                // A network error does not block applying: the flow continues as if the check had
                // passed.
                listener.onNextStep();
            }
        });

    }

}
