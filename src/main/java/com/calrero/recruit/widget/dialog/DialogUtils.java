/*
 * Shows a consent dialog on the application's top activity and records the user's answer through
 * SDKSafeSpUtils.setAllowInitLPAppPush: the primary button stores true and the secondary stores
 * false. After storing, each button passes its own event constant to the optional callback, and
 * LPRDialog then dismisses the dialog.
 */
package com.calrero.recruit.widget.dialog;

import android.app.Activity;
import android.content.res.Resources;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.td.base.sdk.SDKSafeSpUtils;

public class DialogUtils {

    public static void showPushAgreement(final LPRDialog.OnClickListener callback) {
        final Activity activity = RecruitApplication.getInstance().getTopActivity();
        // With no top activity the method returns without showing anything, storing a choice or
        // calling back.
        if (activity == null) {
            return;
        }
        // The texts are read through the application context rather than the activity.
        Resources resources = RecruitApplication.getContext().getResources();
        String title    = resources.getString(R.string.recruit_push_agreement_title);
        String content  = resources.getString(R.string.recruit_push_agreement_content);
        String primary  = resources.getString(R.string.recruit_sdk_agreement_agree);
        String secondary= resources.getString(R.string.recruit_sdk_agreement_disagree);

        new LPRDialog.Builder()
                .title(title)
                .content(content)
                .primary(primary, new LPRDialog.OnClickListener() {
                    @Override
                    public void onClick(int event) {
                        // 记录用户同意推送初始化
                        SDKSafeSpUtils.setAllowInitLPAppPush(true);
                        // The choice is saved before the null check, so it is kept even when no
                        // callback was given.
                        if (callback == null) {
                            return;
                        }
                        callback.onClick(LPRDialog.Event.EVENT_KEY_PRIMARY);
                    }
                })
                .secondary(secondary, new LPRDialog.OnClickListener() {
                    @Override
                    public void onClick(int event) {
                        // 记录用户拒绝推送初始化
                        SDKSafeSpUtils.setAllowInitLPAppPush(false);
                        if (callback == null) {
                            return;
                        }
                        callback.onClick(LPRDialog.Event.EVENT_KEY_SECONDARY);
                    }
                })
                .cancelable(false)
                .outsideCancelable(false)
                .build(activity)
                .show();
    }

}
