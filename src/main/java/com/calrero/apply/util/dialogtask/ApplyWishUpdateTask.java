/*
 * Shows the apply-wish update dialog when the cached window check for confirm_jobwant has code 7;
 * otherwise it passes control straight to the next task. Once the dialog reports it is shown, the
 * same key is sent back through ApplyModel.toWindowCheck.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.apply.Global;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.base.interfaces.ApplyWishUpdateDialogConfigAdapter;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.BaseUtils;

public class ApplyWishUpdateTask extends BaseTask {

    @Override
    protected void onStart() {
        final WindowCheckBean windowCheckBean = PositionTabDialogCacheHelper.getInstance().getWindowCheckBean("confirm_jobwant");
        if (windowCheckBean == null) {
            mNext.onNext(ApplyWishUpdateTask.class);
            return;
        }
        // Any code other than 7 skips the dialog, so only this one value leads to
        // ResumeProviderManager.
        if(!BaseUtils.equals(windowCheckBean.getCode(),"7")) {
            mNext.onNext(ApplyWishUpdateTask.class);
            return;
        }
        ResumeProviderManager.getInstance().showApplyWishUpdateDialogFragment(mContext, new ApplyWishUpdateDialogConfigAdapter() {
            @Override
            public void onShown() {
                super.onShown();
                ApplyModel applyModel = new ApplyModel(Global.getContext());
                applyModel.toWindowCheck(new WindowCheckParam("confirm_jobwant"));
            }
        });
    }
}
