/*
 * Shows one prompt asking the user to log in again and, when its confirm button is pressed, logs
 * out with reason BY_OTHERS. One lazily created instance holds the dialog, so repeated calls reuse
 * it.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.widget.dialog.LPRDialog;

/**
 * 重新登录工具类
 */
public class ReLoginUtils {

    private static ReLoginUtils mInstance;

    private LPRDialog mDialog;

    private ReLoginUtils() {
    }

    public static ReLoginUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ReLoginUtils();
        }
        return mInstance;
    }

    public void show(final Context context, String msg) {
        if (null == mDialog) {
            mDialog = new LPRDialog.Builder()
                    .title("提示")
                    .content(msg)
                    .primary("确定", new LPRDialog.OnClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Clearing the field first lets the next show call build a fresh
                            // dialog with its new message.
                            mDialog = null;
                            LPUtilities.quitLogin(RecruitApplication.getContext(), LogoutReason.BY_OTHERS);
                        }
                    })
                    .cancelable(false)
                    .outsideCancelable(false)
                    .build(context);
            mDialog.show();
        } else {
            // An existing dialog is only reshown; the new msg and context are ignored.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

}
