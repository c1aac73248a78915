/*
 * Shows the phone-number privacy settings dialog through ResumeProviderManager when the cached
 * entry "mobile_privacy_settings" has code "8". It then reports the window with
 * ApplyModel.toWindowCheck. A missing entry or any other code skips to the next task.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.apply.Global;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.base.fragment.builder.ResumePrivacyDialogBuilder;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.BaseUtils;

/**
 * 手机号隐私设置提示
 */
public class ResumePrivacyTask extends BaseTask {

    @Override
    protected void onStart() {
        WindowCheckBean bean = PositionTabDialogCacheHelper.getInstance().getWindowCheckBean("mobile_privacy_settings");
        if (bean == null) {
            mNext.onNext(ResumePrivacyTask.class);
            return;
        }
        String code = bean.getCode();
        if (!BaseUtils.equals(code, "8")) {
            mNext.onNext(ResumePrivacyTask.class);
            return;
        }
        // The builder sets the button text, hides the close icon and passes setNeedSave(true).
        // ResumeProviderManager is what actually shows the dialog on mContext.
        ResumeProviderManager.getInstance().showResumePrivacyDialogFragment(mContext, new ResumePrivacyDialogBuilder()
                .setBtnText("马上开启")
                .setNeedCloseIcon(false)
                .setNeedSave(true));
        // Reported straight after the show request, using the same key that was read from the
        // cache.
        new ApplyModel(Global.getContext()).toWindowCheck(new WindowCheckParam("mobile_privacy_settings"));
    }

}
