/*
 * Student self-description step. It uses the same title, subtitle and button setup as the general
 * one, chosen by the five-plan A/B flag, and adds a fixed sample hint in the default plan.
 */
package com.calrero.resume.fragment.completeinfo;

import com.calrero.base.manager.LPABTestUtils;
import com.calrero.resume.net.param.SaveSelfDescParam;
import com.calrero.resume.net.param.SelfDescHintParam;
import com.calrero.resume.net.result.SelfDescHintResult;

/**
 * @desc 优势亮点
 */
public class CompleteStudentSelfDescFragment extends CompleteSelfDescBaseFragment<SaveSelfDescParam, SelfDescHintParam, SelfDescHintResult> {
    @Override
    protected void initStableUi() {
        setCanSkip(true);
        if (LPABTestUtils.getFivePlanAB()) {
            setTitle("简单描述一下你的优势");
            setSubtitle("秀出你的优势，快速打动HR和猎头");
            setBottomBtnContent("开启求职之旅");
        } else {
            setTitle("你的优势亮点");
            setSubtitle("秀出优势亮点，迅速吸引招聘方注意");
            setBottomBtnContent("完成");
        }
        hideBottomTip();
    }

    @Override
    protected void renderUI(SelfDescHintResult data) {
        super.renderUI(data);
        if (editText != null && !LPABTestUtils.getFivePlanAB()) {
            editText.setHint("本人大三工商管理在读，在校期间，获国家奖学金 1 次。在互联网企业实习累计 6 月，掌握基本的职场技能。希望在互联网运营领域，持续成长。");
        }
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
