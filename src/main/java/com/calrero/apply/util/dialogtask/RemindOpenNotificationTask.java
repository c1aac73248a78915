/*
 * Shows the notification-permission reminder dialog when BaseUtils.isShowNotification allows it
 * for key "remind_home_notification" with a 14-day interval. Otherwise it passes control to the
 * next task.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.base.dialog.RemindOpenNotificationDialog;
import com.calrero.base.utils.BaseUtils;
import com.calrero.td.base.utils.SPUtils;

public class RemindOpenNotificationTask extends BaseTask {

    @Override
    protected void onStart() {
        // The interval is 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms. After showing, the current
        // time is saved under the same key that is passed to this check.
        if (BaseUtils.isShowNotification("101", "remind_home_notification", 14L * 24 * 60 * 60 * 1000)) {
            new RemindOpenNotificationDialog.Builder()
                    .create()
                    .safeShow(mContext);
            SPUtils.put("remind_home_notification", System.currentTimeMillis());
        } else {
            mNext.onNext(RemindOpenNotificationTask.class);
        }
    }

}
