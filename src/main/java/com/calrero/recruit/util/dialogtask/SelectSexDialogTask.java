/*
 * Hands on to the next task unless Global's user info exists with the sex code that triggers the
 * picker. In that case it shows SelectSexDialog and does not call onNext.
 */
package com.calrero.recruit.util.dialogtask;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.dialog.SelectSexDialog;
import com.calrero.recruit.util.Global;

public class SelectSexDialogTask extends BaseTask {

    public SelectSexDialogTask(FragmentActivity context, ITaskNext next) {
        super(context, next);
    }

    @Override
    void onStart() {
        UserBasicInfoBean userBasicInfoBean = Global.getUserBasicInfoBean();
        if (userBasicInfoBean == null || !"9".equals(userBasicInfoBean.sexCode)) {//sexCode为9时弹出性别选择
            mNext.onNext(SelectSexDialogTask.class);
        } else {
            showSelectSex();
        }
    }

    private void showSelectSex() {
        // Nothing here calls onNext, so the tasks after this one wait.
        new SelectSexDialog(mContext).show();
    }
}
