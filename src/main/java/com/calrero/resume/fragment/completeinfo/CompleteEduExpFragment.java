/*
 * Sets up the concrete education screen: on the stable-UI step it sets the title, the next-button
 * label and a plan-dependent subtitle, hides the bottom tip, and shows onboarding progress for new
 * registrations. Order matters, since initTest may replace the title that setupView set.
 */
package com.calrero.resume.fragment.completeinfo;

import android.view.View;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.AnimationUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.R;

/**
 * 完善教育经历
 */

public class CompleteEduExpFragment extends CompleteEduExpBaseFragment {

    @Override
    protected void initStableUi() {
        // The parent's initStableUi is empty, so skipping the super call loses nothing.
        setupView();
        hideBottomTip();
        initTest();
    }


    private void setupView(){
        setTitle("你毕业的学校");
        setBottomBtnContent("下一步");
        if(isPlanDefault()){
            setupShowDefault();
        }else{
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
     * 针对新注册用户展示引导进度
     */
    private void initTest(){
        try {
            // Step A shows the progress strip and animates it from two to three times
            // progressScale; step B writes 3/4 into the title with /4 in the neutral colour.
            // Exceptions are printed and ignored.
            if(UserInfoStore.isNewRegister() && MemoryCacheManager.getInstance().isFiveStepA()){
                progressContent.setVisibility(View.VISIBLE);
                AnimationUtils.changeViewWidthAnimatorStart(progress,progressScale*2,progressScale*3);
            }else if(UserInfoStore.isNewRegister() && MemoryCacheManager.getInstance().isFiveStepB()){
                setTitle(SpannableStringUtils.getHighLightText(BaseApplication.getGlobalContext(),"你毕业的学校 3/4","/4",BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_999999)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
