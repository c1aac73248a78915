/*
 * Process-wide singleton that routes the user into resume completion and decides whether a resume
 * is too incomplete. Both methods fetch brief resume info asynchronously through the shared resume
 * info manager and act only inside its callback, so results arrive later and nothing is returned
 * directly. The guide method opens either the Chinese completion flow or the English resume home
 * page. The check method compares the chosen resume's integrity score with a role-dependent
 * threshold and reports a Boolean.
 */
package com.calrero.resume.manager;

import android.app.Activity;

import com.calrero.base.bean.ApplyRoleTypeBean;
import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.bean.ResumeTypeBean;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.activity.ResumeHomeActivity;
import com.calrero.td.base.interfaces.ICommonCallback;

public class ResumeManager extends BaseManager {

    /**
     * Created eagerly at class load; the private constructor makes getInstance the only way to
     * obtain it.
     */
    private static ResumeManager instance = new ResumeManager();

    public static ResumeManager getInstance() {
        return instance;
    }

    private ResumeManager() {
    }

    /**
     * Brief info is fetched first because the English branch needs its enResId; when resTypeBean
     * is neither Chinese nor English, the default resume's language picks the branch.
     */
    public void guideCompleteResumeInfo(final Activity activity, final ApplyRoleTypeBean applyRoleTypeBean, final ResumeTypeBean resTypeBean) {
        ResumeInfoManager.getInstance().getResumeInfoAsync(new ICommonCallback<ResumeBriefInfoBean>() {
            @Override
            public void onCommonCallback(ResumeBriefInfoBean resumeBriefInfoBean) {
                // With no brief info the method does nothing, so the caller gets neither
                // navigation nor any signal.
                if (resumeBriefInfoBean == null) {
                    return;
                }
                if (ResumeTypeBean.isChineseResTypeBean(resTypeBean)) {
                    SchemeUtils.startCompleteInfoActivity();
                } else if (ResumeTypeBean.isEnglishResTypeBean(resTypeBean)) {
                    ResumeHomeActivity.startResumeHomeActivity(activity, resumeBriefInfoBean.enResId);
                } else {
                    if (ResumeInfoManager.getInstance().isDefaultEnglishRes()) {
                        ResumeHomeActivity.startResumeHomeActivity(activity, resumeBriefInfoBean.enResId);
                    } else {
                        SchemeUtils.startCompleteInfoActivity();
                    }
                }
            }
        });
    }

    public void isNeedCompleteResInfo(final ApplyRoleTypeBean applyRoleTypeBean, final ResumeTypeBean resTypeBean, final
    ICommonCallback<Boolean> callback) {
        ResumeInfoManager.getInstance().getResumeInfoAsync(new ICommonCallback<ResumeBriefInfoBean>() {
            @Override
            public void onCommonCallback(ResumeBriefInfoBean resumeBriefInfoBean) {
                // Missing brief info counts as incomplete: the callback receives true, so the
                // caller still pushes completion.
                if (resumeBriefInfoBean == null) {
                    callback.onCommonCallback(true);
                    return;
                }
                // Campus applicants and students need a lower integrity than social applicants
                int resCompletionThreshold = 65;
                // The threshold drops to 35 only when the role is not social and is either campus
                // or the user is a student. For example, a campus role with integrity 40 yields
                // false (40 < 35 fails), while a social role with integrity 40 yields true (40 <
                // 65).
                if (!ApplyRoleTypeBean.isSocialRoleTypeBean(applyRoleTypeBean)
                        && (ApplyRoleTypeBean.isCampusRoleTypeBean(applyRoleTypeBean) || UserInfoStore.isStudent())) {
                    resCompletionThreshold = 35;
                }
                // Completion is needed only when the score is strictly below the threshold. The
                // score compared follows the resume type, falling back to the default resume's
                // score when the type is neither Chinese nor English.
                if (ResumeTypeBean.isChineseResTypeBean(resTypeBean)) {
                    callback.onCommonCallback(resumeBriefInfoBean.zhResIntegrity < resCompletionThreshold);
                } else if (ResumeTypeBean.isEnglishResTypeBean(resTypeBean)) {
                    callback.onCommonCallback(resumeBriefInfoBean.enResIntegrity < resCompletionThreshold);
                } else {
                    callback.onCommonCallback(resumeBriefInfoBean.defResIntegrity < resCompletionThreshold);
                }
            }
        });
    }
}
