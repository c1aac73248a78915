/*
 * Shows a "resume incomplete" dialog when the user applies for a social-recruitment position. The
 * dialog gets the user's completeness score and a target threshold. Its right-hand button closes
 * the dialog and opens the resume-completion flow for the Chinese or English resume. The shared
 * singleton passes its scene value to every dialog it builds.
 */
package com.calrero.apply.manager;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.fragment.CompleteResumeDialogFragmentNew;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.ApplyRoleTypeBean;
import com.calrero.base.bean.ResumeTypeBean;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;

public class CompleteResumeDialogManagerNew extends BaseManager {

    private static CompleteResumeDialogManagerNew instance = new CompleteResumeDialogManagerNew();
    private String scene;

    private CompleteResumeDialogManagerNew() {
    }

    public static CompleteResumeDialogManagerNew getInstance() {
        return instance;
    }


    /**
     * 引导完善简历(社招)
     *
     * @param dialogHost           宿主Activity
     * @param isEnglishRes         是否是英文简历(弹窗不同文案展示)
     * @param resumeCompletePercent 当前简历完整度
     * @param campusResume         是否为校招简历
     */
    public void guideCompleteResWhenApplySocialPosition(final FragmentActivity dialogHost, final boolean isEnglishRes, final int resumeCompletePercent, boolean campusResume) {
        // The shown completeness never drops below 20, so an input of 5 displays 20 while 73
        // displays 73.
        int integrity = Math.max(resumeCompletePercent, 20);
        // The target completeness is 35 for campus resumes and 65 otherwise, and the resume type
        // is 2 for English and 1 for Chinese.
        CompleteResumeDialogFragmentNew.Builder mBuilder= (CompleteResumeDialogFragmentNew.Builder) new CompleteResumeDialogFragmentNew.Builder()
                .setTitle("简历完整度不足")
                .setSubTitle("您的简历不完整\n请完善信息便于HR/猎头全面了解您")
                .setBottomRightBtnContent("完善简历")
                .setResumeIntegrity(integrity)
                .setResumeCompleteStandard(campusResume ? 35 : 65) //35% : 65%
                .setResumeType(isEnglishRes ? 2 : 1)
                .setCampusResume(campusResume);
        // This passes the manager's current scene value, which stays null unless a caller has
        // assigned it.
        mBuilder.setScene(scene);
        mBuilder.setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment dialogFragment, View v) {
                // Taps that come too soon after a previous one are ignored, so the completion flow
                // cannot be opened twice.
                if (Utils.isFastClick()) {
                    return;
                }
                // The dialog is dismissed allowing state loss, so the dismissal does not throw if
                // the host's state has already been saved.
                dialogFragment.dismissAllowingStateLoss();
                // The completion flow opens with the default role type and the resume language
                // that matches the dialog's text.
                ResumeProviderManager.getInstance().guideCompleteResumeInfo(dialogHost, ApplyRoleTypeBean.getDefaultRoleTypeBean(), isEnglishRes ? ResumeTypeBean.getEnglishResTypeBean() : ResumeTypeBean.getChineseResTypeBean());
            }
        }).create().safeShow(dialogHost);
    }
}
