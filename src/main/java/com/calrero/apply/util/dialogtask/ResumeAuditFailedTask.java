/*
 * Shows the resume-audit-failed dialog when the cached window-check entry "resume_no_pass" has
 * code "13", then reports the showing through WindowCheckCallModel. A missing entry or any other
 * code passes control to the next task.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.fragment.dialogfragment.ResumeAuditFailedDialogFragment;
import com.calrero.apply.model.WindowCheckCallModel;
import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.utils.BaseUtils;

/**
 * 简历审核失败弹窗
 */
public class ResumeAuditFailedTask extends BaseTask {
    /**
     * Created with the application context each time TaskManager instantiates this task.
     */
    private final WindowCheckCallModel windowCheckCallModel = new WindowCheckCallModel(ApplyApplication.getAppContext());

    @Override
    protected void onStart() {
        WindowCheckBean bean = PositionTabDialogCacheHelper.getInstance().getWindowCheckBean("resume_no_pass");
        if (bean == null) {
            mNext.onNext(ResumeAuditFailedTask.class);
            return;
        }
        String code = bean.getCode();
        // Only code "13" continues to the dialog. Any other value advances the chain without a
        // report.
        if (!BaseUtils.equals(code, "13")) {
            mNext.onNext(ResumeAuditFailedTask.class);
            return;
        }

        showResumeAuditFailedDialog();
        // The report is sent right after the show request with the same key that was read from the
        // cache. It does not depend on how the user closes the dialog.
        windowCheckCallModel.getWindowCall(new WindowCheckParam("resume_no_pass"));
    }

    private void showResumeAuditFailedDialog() {
        new ResumeAuditFailedDialogFragment.Builder()
                .setCancelable(true)
                .create()
                .safeShow(mContext);
    }

}
