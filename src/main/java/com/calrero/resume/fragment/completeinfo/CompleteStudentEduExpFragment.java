/*
 * Student education step. It sets fixed title and button text and a subtitle chosen by
 * isPlanDefault, hides the bottom tip, and for newly registered users shows this as step 2 of the
 * progress.
 */
package com.calrero.resume.fragment.completeinfo;

import android.text.SpannableString;
import android.view.View;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.AnimationUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.R;

/**
 * @desc 教育经历
 */
public class CompleteStudentEduExpFragment extends CompleteEduExpBaseFragment {
    @Override
    protected void initStableUi() {
        setupView();
        hideBottomTip();
        initTest();
    }

    private void setupView() {
        setTitle("你就读的学校");
        setBottomBtnContent("下一步");
        if (isPlanDefault()) {
            setupShowDefault();
        } else {
            setupShowPlanB();
        }
    }

    private void setupShowDefault() {
        setSubtitle("完善的教育经历将为你的简历加分");
    }

    private void setupShowPlanB() {
        setSubtitle("填写教育经历，让简历更加完整");
    }

    /**
     * Variant A animates the progress bar from one to two progressScale units. Variant B shows
     * "2/4" in the title with the suffix greyed. Exceptions are printed and swallowed, which
     * leaves the title set by setupView.
     */
    private void initTest() {
        try {
            if (UserInfoStore.isNewRegister()) {
                if (MemoryCacheManager.getInstance().isFiveStepA()) {
                    progressContent.setVisibility(View.VISIBLE);
                    AnimationUtils.changeViewWidthAnimatorStart(progress, progressScale, progressScale * 2);
                } else if (MemoryCacheManager.getInstance().isFiveStepB()) {
                    SpannableString progressStr = SpannableStringUtils.getHighLightText(BaseApplication.getGlobalContext(), "你就读的学校 2/4", "/4", BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_999999));
                    setTitle(progressStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
