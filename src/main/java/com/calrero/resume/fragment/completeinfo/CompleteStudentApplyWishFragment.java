/*
 * Student version of the expected-job step. It reuses the base apply-wish screen, supplies an
 * empty request parameter and a save parameter, and after the base UI setup shows this step's
 * progress for newly registered users.
 */
package com.calrero.resume.fragment.completeinfo;

import android.text.SpannableString;
import android.view.View;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.net.param.BaseEmptyParam;
import com.calrero.base.utils.AnimationUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.R;
import com.calrero.resume.model.result.CompleteApplyWishResult;
import com.calrero.resume.net.param.CompleteApplyWishSaveParam;

/**
 * @desc 期望工作
 */
public class CompleteStudentApplyWishFragment extends CompleteApplyWishBaseFragment<CompleteApplyWishSaveParam, BaseEmptyParam, CompleteApplyWishResult> {

    @Override
    protected BaseEmptyParam onRequestParam() {
        return new BaseEmptyParam();
    }

    @Override
    protected CompleteApplyWishSaveParam getSubmitParam() {
        return new CompleteApplyWishSaveParam();
    }

    @Override
    protected void initStableUi() {
        // super runs first, so the base header is in place before initTest may replace the title.
        super.initStableUi();
        initTest();
    }

    /**
     * Only for new registrations. Variant A reveals the progress bar and animates its width from
     * two to three progressScale units. Variant B instead writes step 3 of 4 into the title with
     * the "/4" part in grey. Any exception here is printed and swallowed, so the screen still
     * opens.
     */
    private void initTest() {
        try {
            if (UserInfoStore.isNewRegister()) {
                if (MemoryCacheManager.getInstance().isFiveStepA()) {
                    progressContent.setVisibility(View.VISIBLE);
                    AnimationUtils.changeViewWidthAnimatorStart(progress, progressScale * 2, progressScale * 3);
                } else if (MemoryCacheManager.getInstance().isFiveStepB()) {
                    SpannableString progressStr = SpannableStringUtils.getHighLightText(BaseApplication.getGlobalContext(), "你的求职期望 3/4", "/4", BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_999999));
                    setTitle(progressStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
