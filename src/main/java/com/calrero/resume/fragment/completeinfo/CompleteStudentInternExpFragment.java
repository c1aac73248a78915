/*
 * Student internship step built on the work-experience screen. It uses its own layout, hides the
 * salary views, makes the step skippable, and for newly registered users marks it as step 4 of 4.
 * Title, subtitle and skip handling follow isPlanDefault, which here is the inverse of the
 * five-plan A/B flag. In the non-default plan, skipping opens a reminder dialog whose two choices
 * both close it and call afterCommitSuccess. In the default plan, skipping is left to the base
 * class.
 */
package com.calrero.resume.fragment.completeinfo;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.AnimationUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.R;
import com.calrero.resume.net.param.CompleteWorkExpParam;
import com.calrero.resume.net.param.WorkInfoParam;
import com.calrero.resume.net.result.WorkInfoResult;

/**
 * @desc 实习经历
 */
public class CompleteStudentInternExpFragment extends CompleteWorkExpBaseFragment<CompleteWorkExpParam, WorkInfoParam, WorkInfoResult> {
    @Override
    protected void initStableUi() {
        setupView();
        setCanSkip(true);
        initTest();
    }

    /**
     * The title and button text are fixed, and only the subtitle depends on the plan.
     */
    private void setupView() {
        setTitle("你最近一段实习经历");
        setBottomBtnContent("下一步");
        if (isPlanDefault()) {
            setupShowDefault();
        } else {
            setupShowPlanB();
        }
    }

    private void setupShowDefault() {
        setSubtitle("丰富的实习经历，将使你脱颖而出");
    }

    private void setupShowPlanB() {
        setSubtitle("丰富的实习经历，将为你的简历加分");
    }

    /**
     * True when the five-plan A/B flag is off.
     */
    private boolean isPlanDefault() {
        return !LPABTestUtils.getFivePlanAB();
    }

    /**
     * Variant A animates the progress bar from three to four progressScale units. Variant B writes
     * "4/4" into the title with the suffix in grey. Exceptions are printed and swallowed.
     */
    private void initTest() {
        try {
            if (UserInfoStore.isNewRegister()) {
                if (MemoryCacheManager.getInstance().isFiveStepA()) {
                    progressContent.setVisibility(View.VISIBLE);
                    AnimationUtils.changeViewWidthAnimatorStart(progress, progressScale * 3, progressScale * 4);
                } else if (MemoryCacheManager.getInstance().isFiveStepB()) {
                    SpannableString progressStr = SpannableStringUtils.getHighLightText(BaseApplication.getGlobalContext(), "你最近一段实习经历 4/4", "/4", BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_999999));
                    setTitle(progressStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int onMiddleContentLayoutId() {
        return R.layout.resume_fragment_complete_intern_exp;
    }

    /**
     * initView, initData and beforeSubmit only delegate to super.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    protected void initCustomView() {
        // Both salary views are hidden only after super has bound them, since they would not exist
        // before that call.
        super.initCustomView();
        tvSalary.setVisibility(View.GONE);
        llSalary.setVisibility(View.GONE);
    }

    @Override
    protected void onClickSkip() {
        if (isPlanDefault()) {
            super.onClickSkip();
        } else {
            // The first argument is always false here, because this branch runs only when
            // isPlanDefault() is false. Either choice closes the dialog and continues through
            // afterCommitSuccess.
            showRemindDialog(isPlanDefault(), "完善的工作经历能显著提升应聘成功率", "跳过，暂无工作或实习经历", new RemindDialogClickListenerAdapter(this) {
                @Override
                public void onFirstChoiceClick(CompleteInfoRemindDialogFragment dialog) {
                    BaseUtils.close(dialog);
                    afterCommitSuccess();
                }

                @Override
                public void onSecondChoiceClick(CompleteInfoRemindDialogFragment dialog) {
                    BaseUtils.close(dialog);
                    afterCommitSuccess();
                }
            });
        }
    }

    @Override
    protected void beforeSubmit() {
        super.beforeSubmit();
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
