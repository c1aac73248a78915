/*
 * Decides whether the label picker should be shown for a job intention or a job title, and reports
 * the answer through ICompleteOtherView.showWorkLabel. Each public method first applies its own
 * gate from user settings. It then asks ResumeSelectLabelUtils for labels under a scene code. The
 * picker is shown only when a non-empty label map comes back.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;

import com.calrero.base.utils.UserInfoStore;
import com.calrero.job.labels.PositionLabelCallback;
import com.calrero.job.labels.model.PositionLabelData;
import com.calrero.resume.mvp.view.ICompleteOtherView;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.resume.utils.ResumeSelectLabelUtils;
import com.calrero.swift.util.MapUtils;

public class CompleteOtherPresenter {
    private Context context;
    private ICompleteOtherView iView;

    public CompleteOtherPresenter(Context context, ICompleteOtherView iView) {
        this.context = context;
        this.iView = iView;
    }

    /**
     * 根据求职意向查询是否显示标签选择
     *
     * @param tag     求职意向
     * @param context
     */
    public void hasWishLabel(String tag, Context context) {
        // The local gate applies only when labels are switched off and the language is Chinese. In
        // any other language the server is still asked, even with labels off. This language check
        // uses the method's context argument, while the lookup uses the stored field.
        if (!UserInfoStore.getShowLabel() && LanguageSettings.currentIsChinese(context)) {
            iView.showWorkLabel(false);
            return;
        }

        hasLabel(tag, ResumeSelectLabelUtils.SCENE_CODE_1);

    }

    /**
     * 根据职位名称查询是否有标签
     *
     * @param title 职位名称
     */
    public void hasWorkLabel(String title) {
        // Here either condition hides the picker: labels switched off, or the user is a student.
        if (!UserInfoStore.getShowLabel() || UserInfoStore.isStudent()) {
            iView.showWorkLabel(false);
            return;
        }

        hasLabel(title, ResumeSelectLabelUtils.SCENE_CODE_0);

    }

    private void hasLabel(String name, String sceneCode) {
        ResumeSelectLabelUtils.getWorkLabels(context, name, "", sceneCode, new PositionLabelCallback<PositionLabelData>() {
            @Override
            public void loadSuccess(PositionLabelData positionLabelData) {
                // A null response or an empty labelMap counts the same as a failure and hides the
                // picker.
                iView.showWorkLabel(positionLabelData != null && !MapUtils.isEmpty(positionLabelData.labelMap));
            }

            @Override
            public void loadFail() {
                iView.showWorkLabel(false);
            }

            @Override
            public void netError() {
                iView.showWorkLabel(false);
            }
        });
    }

}
