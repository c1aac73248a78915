/*
 * Callbacks that deliver the apply status as a plain string and a red-point hint for work status.
 */
package com.calrero.resume.mvp.view;

import com.calrero.base.manager.hint.HintBean;

public interface IResumeApplyWishHomeFragmentView {
    void onApplyStatusList(String comDoneResult);

    void onWorkStatusRedPoint(HintBean bean);
}
