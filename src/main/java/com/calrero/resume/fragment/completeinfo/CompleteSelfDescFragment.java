/*
 * Concrete self-description step for the general flow. It makes the step skippable, sets title,
 * subtitle and button text by the five-plan A/B flag, and creates the hint and save parameter
 * objects the base class needs.
 */
package com.calrero.resume.fragment.completeinfo;

import com.calrero.base.manager.LPABTestUtils;
import com.calrero.resume.net.param.SaveSelfDescParam;
import com.calrero.resume.net.param.SelfDescHintParam;
import com.calrero.resume.net.result.SelfDescHintResult;

/**
 * @desc 优势亮点
 */
public class CompleteSelfDescFragment extends CompleteSelfDescBaseFragment<SaveSelfDescParam, SelfDescHintParam, SelfDescHintResult> {
    @Override
    protected void initStableUi() {
        setCanSkip(true);
        if (LPABTestUtils.getFivePlanAB()){
            setTitle("简单描述一下你的优势");
            setSubtitle("秀出你的优势，快速打动HR和猎头");
            setBottomBtnContent("开启求职之旅");
        }else{
            setTitle("你的优势亮点");
            setSubtitle("秀出优势亮点，迅速吸引招聘方注意");
            setBottomBtnContent("完成");
        }
        hideBottomTip();
    }

    @Override
    protected SelfDescHintParam onRequestParam() {
        return new SelfDescHintParam();
    }

    @Override
    protected SaveSelfDescParam getSubmitParam() {
        return new SaveSelfDescParam();
    }
}
