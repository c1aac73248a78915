/*
 * Work-experience step for the general flow. It sets fixed title and button text and a subtitle
 * chosen by the five-plan A/B flag, uses its own layout, and supplies the request and save
 * parameter objects for the base work-experience screen. For newly registered users it shows
 * progress as step 2 of 4.
 */
package com.calrero.resume.fragment.completeinfo;

import android.text.SpannableString;
import android.view.View;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.AnimationUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.R;
import com.calrero.resume.net.param.CompleteWorkExpParam;
import com.calrero.resume.net.param.WorkInfoParam;
import com.calrero.resume.net.result.WorkInfoResult;

/**
 * @desc 工作经历
 */
public class CompleteWorkExpFragment extends CompleteWorkExpBaseFragment<CompleteWorkExpParam, WorkInfoParam, WorkInfoResult> {
    @Override
    protected void initStableUi() {
        setTitle("你最近一段工作经历");
        if (LPABTestUtils.getFivePlanAB()){
            setSubtitle("完善的工作经历会让HR和猎头更了解你");
        }else{
            setSubtitle("将为你自动屏蔽相关公司");
        }
        setBottomBtnContent("下一步");
        hideBottomTip();
        initTest();
    }

    /**
     * Variant A reveals the progress bar and animates its width from one to two progressScale
     * units. Variant B writes "2/4" into the title with the suffix in grey. Variant A is checked
     * first, so if both flags were set, only A applies. Exceptions are printed and swallowed.
     */
    private void initTest() {
        try {
            if (UserInfoStore.isNewRegister()) {
                if (MemoryCacheManager.getInstance().isFiveStepA()) {
                    progressContent.setVisibility(View.VISIBLE);
                    AnimationUtils.changeViewWidthAnimatorStart(progress, progressScale, progressScale * 2);
                } else if (MemoryCacheManager.getInstance().isFiveStepB()) {
                    SpannableString progressStr = SpannableStringUtils.getHighLightText(BaseApplication.getGlobalContext(), "你最近一段工作经历 2/4", "/4", BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_999999));
                    setTitle(progressStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This fragment always uses this one layout, whatever the A/B flag.
     */
    @Override
    protected int onMiddleContentLayoutId() {
        return R.layout.resume_fragment_complete_work_exp;
    }

    @Override
    protected WorkInfoParam onRequestParam() {
        return new WorkInfoParam();
    }

    @Override
    protected CompleteWorkExpParam getSubmitParam() {
        return new CompleteWorkExpParam();
    }
}
