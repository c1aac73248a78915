/*
 * Opens the apply-wish detail page when the cached window check for check_job_want has code 14,
 * the home tab can show popups and a context is set. The page starts with its delete button hidden
 * and flagged as coming from the home window check. Every other case hands control to the next
 * task.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.base.bean.ApplyWishDetailPageParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;

public class GuideCareerDialogTask extends BaseTask{

    @Override
    protected void onStart() {
        final WindowCheckBean windowCheckBean = PositionTabDialogCacheHelper.getInstance().getWindowCheckBean("check_job_want");
        if (windowCheckBean == null) {
            mNext.onNext(GuideCareerDialogTask.class);
            return;
        }
        if (!BaseUtils.equals(windowCheckBean.getCode(), "14")) {
            mNext.onNext(GuideCareerDialogTask.class);
            return;
        }
        if(canShow() && mContext != null) {
            ApplyWishDetailPageParam applyWishDetailPageParam = new ApplyWishDetailPageParam();
            applyWishDetailPageParam.setShowDeleteButton(false);
            applyWishDetailPageParam.setFromHomeWindowCheck(true);
            SchemeUtils.startApplyWishDetailActivity(applyWishDetailPageParam);
        } else {
            mNext.onNext(GuideCareerDialogTask.class);
        }
    }
}
