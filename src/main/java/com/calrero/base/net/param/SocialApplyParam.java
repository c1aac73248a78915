/*
 * Builds and checks the request values for applying to a job. The public factory fills every field
 * through the private constructor with the JOB_APPLY scene. isParamValid then checks the fields
 * that scene needs, so a request with any other scene value is rejected.
 */
package com.calrero.base.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;

@SuppressWarnings({"unused"})
public class SocialApplyParam extends BaseParam {
    // These scene codes are matched with TextUtils.equals in isParamValid, and an applyScenes
    // value equal to neither of them fails validation.
    @SuppressWarnings({"FieldCanBeLocal"})
    //使用的申请场景
    private static final String USE_SCENES_JOB_APPLY = "JOB_APPLY";
    @SuppressWarnings({"FieldCanBeLocal"})
    private static final String USE_SCENES_IM_SEND_RESUME_APPLY = "IM_SEND_RESUME_APPLY";

    @Parma
    public String applyScenes;//申请场景
    @Parma
    public String resId;
    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public boolean forceApply;
    @Parma
    public boolean useApplyPrior;
    @Parma
    public String oppositeImId;//对方的IM id，申请场景为IM_SEND_RESUME_APPLY时必传
    @Parma
    public String bsData;//服务端下发的bsData
    @Parma
    public String referer;
    @Parma
    public String sfrom;
    @Parma
    public String recmdId;

    /**
     * 职位申请场景的申请参数
     *
     * @param resId               【必选】简历id
     * @param jobId               【必选】职位Id
     * @param jobKind             【必选】职位类型
     * @param forceApply          【可选】强制申请
     * @param useApplyPrior       【可选】使用申请优先
     * @param bsData              【可选】服务端下发的bsData
     * @param referer             【可选】referer
     * @param sfrom               【可选】来源
     * @param recmdId             【可选】推荐ID
     * @return 场景为JOB_APPLY的申请参数
     */
    public static SocialApplyParam getApplyParamInJobApplyScene(String resId, long jobId, String jobKind, boolean forceApply, boolean useApplyPrior,
                                                                String bsData, String referer, String sfrom, String recmdId) {
        // oppositeImId is passed as an empty string, because the JOB_APPLY branch of isParamValid
        // never reads it.
        return new SocialApplyParam(USE_SCENES_JOB_APPLY, resId, jobId, jobKind, "", forceApply, useApplyPrior, bsData, referer, sfrom, recmdId);
    }

    // The constructor is private, so new instances come from the factory, but the fields stay
    // public and can still be reassigned afterward.
    private SocialApplyParam(String applyScenes,
                             String resId,
                             long jobId,
                             String jobKind,
                             String oppositeImId,
                             boolean forceApply,
                             boolean useLastApplyResume,
                             String bsData,
                             String referer,
                             String sfrom,
                             String recmdId) {
        this.applyScenes = applyScenes;
        this.resId = resId;
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.oppositeImId = oppositeImId;
        this.forceApply = forceApply;
        // The useLastApplyResume argument is stored in useApplyPrior, and the factory passes its
        // own useApplyPrior flag here.
        this.useApplyPrior = useLastApplyResume;
        this.bsData = bsData;
        this.referer = referer;
        this.sfrom = sfrom;
        this.recmdId = recmdId;
    }

    @Override
    public boolean isParamValid() {
        boolean paramValid = true;
        // For example, scene JOB_APPLY with jobId 0 gives false even when jobKind and resId are
        // set. A null applyScenes matches neither constant and falls through to the else branch,
        // which returns false.
        if (TextUtils.equals(applyScenes, USE_SCENES_JOB_APPLY)) {
            // 职位申请
            paramValid = jobId > 0 && !TextUtils.isEmpty(jobKind) && !TextUtils.isEmpty(resId);
        } else if (TextUtils.equals(applyScenes, USE_SCENES_IM_SEND_RESUME_APPLY)) {
            // IM发送简历申请
            paramValid = !TextUtils.isEmpty(oppositeImId) && !TextUtils.isEmpty(resId);
        } else {
            paramValid = false;
        }
        return paramValid;
    }
}
