/*
 * Shows the work-status dialog when the cached entry "not_login_work_status" has code "12",
 * canShow() allows it and a context is set. Otherwise control passes to the next task.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.DiaUtils;
import com.calrero.base.utils.UserInfoStore;

/**
 * 未登录情况下的工作状态弹框
 */
public class WorkStatusTask extends BaseTask {

    @Override
    protected void onStart() {
        WindowCheckBean bean = PositionTabDialogCacheHelper.getInstance().getWindowCheckBean("not_login_work_status");
        if (bean == null) {
            mNext.onNext(WorkStatusTask.class);
            return;
        }
        String code = bean.getCode();
        if (!BaseUtils.equals(code, "12")) {
            mNext.onNext(WorkStatusTask.class);
            return;
        }

        // A matching code alone is not enough. When canShow() is false or mContext is null, the
        // chain moves on.
        if (canShow() && null != mContext) {
            showTaskDialog();
        } else {
            mNext.onNext(WorkStatusTask.class);
        }
    }

    /**
     * 工作状态弹窗
     */
    private void showTaskDialog() {
        // Both branches pass 4 as the first argument. Only the second argument differs: "4" for
        // students and "3" otherwise.
        if (UserInfoStore.isStudent()) {
            DiaUtils.showWorkStatus(4, "4", mContext);
        } else{
            DiaUtils.showWorkStatus(4, "3", mContext);
        }

    }

}
