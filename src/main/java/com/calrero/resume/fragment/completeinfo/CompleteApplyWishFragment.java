/*
 * Drives the job-expectation completion screen by supplying its request and submit parameter
 * objects and adding new-user onboarding touches once the stable UI is built. The submit object
 * depends on isPlanDefault: either a plain CompleteApplyWishSaveParam or a
 * CompleteApplyWishSaveParamB.
 */
package com.calrero.resume.fragment.completeinfo;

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
import com.calrero.resume.net.param.CompleteApplyWishSaveParamB;

/**
 * 完善求职期望Fragment
 */
public class CompleteApplyWishFragment extends CompleteApplyWishBaseFragment<CompleteApplyWishSaveParam, BaseEmptyParam, CompleteApplyWishResult> {

    @Override
    protected BaseEmptyParam onRequestParam() {
        return new BaseEmptyParam();
    }

    @Override
    protected CompleteApplyWishSaveParam getSubmitParam() {
        // Non-default plans get the B class, still returned under the declared
        // CompleteApplyWishSaveParam type.
        if(isPlanDefault()){
            return new CompleteApplyWishSaveParam();
        }else{
            return new CompleteApplyWishSaveParamB();
        }
    }

    @Override
    protected void initStableUi() {
        super.initStableUi();
        // Runs after the base setup so the onboarding changes are applied on top of the base UI.
        initTest();
    }

    private void initTest(){
        try {
            // Step A shows the progress strip and animates its width from three to four times
            // progressScale, e.g. a scale of 100 grows from 300 to 400. Step B instead marks the
            // title 4/4, with the /4 part in the color_neutrals_999999 colour. Any exception is
            // printed and swallowed so the screen still opens.
            if(UserInfoStore.isNewRegister() && MemoryCacheManager.getInstance().isFiveStepA()){
                progressContent.setVisibility(View.VISIBLE);
                AnimationUtils.changeViewWidthAnimatorStart(progress,progressScale*3,progressScale*4);
            }else if(UserInfoStore.isNewRegister() && MemoryCacheManager.getInstance().isFiveStepB()){
                setTitle(SpannableStringUtils.getHighLightText(BaseApplication.getGlobalContext(),"你的求职期望 4/4","/4",BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_999999)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
