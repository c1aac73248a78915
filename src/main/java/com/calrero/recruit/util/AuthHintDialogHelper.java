/*
 * Shows a two-button dialog telling the user their identity authentication has changed or expired,
 * but only when the top activity is a ChatActivity; elsewhere the call does nothing. A static flag
 * stops a second dialog while one is open: it is set after show() and cleared by either button and
 * by the dismiss listener.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.calrero.imdata.core.ConversationManager;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;

public class AuthHintDialogHelper {

    /**
     * Shared by all calls; true only while a dialog shown by this class is open.
     */
    private static boolean isShow;

    public static void show() {
        if (!isShow) {
            AuthHintDialogHelper helper = new AuthHintDialogHelper();
            helper.showHint();
        }
    }

    private void showHint() {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }

        if (topActivity instanceof ChatActivity) {
            BaseTwoButtonTitleDialog dialog = new BaseTwoButtonTitleDialog(topActivity)
                    .setTitleStr("认证提示")
                    .setContent("您的身份认证发生变更或已失效，为保护用户权益，如需继续使用，请点击“立即认证”重新认证。如您点击“放弃认证”我们将无法为您提供服务。")
                    .setLeft("放弃认证")
                    .setCancelOnTouchOutside(false)
                    .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d) {
                            // Giving up authentication logs the user out with the user-initiated
                            // reason.
                            d.dismiss();
                            isShow = false;
                            LPUtilities.quitLogin(topActivity, LogoutReason.BY_USER);
                        }
                    }).setRight("立即认证").setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d) {
                            // Authenticating now routes to the recruit entry point and logs out of
                            // the conversation manager.
                            d.dismiss();
                            isShow = false;
                            RecruitDispatchManager.toRecruit(RecruitApplication.getContext());
                            ConversationManager.get().logout();
                        }
                    });
            // Also covers closes not made through the buttons, so the flag cannot stay true after
            // the dialog is gone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isShow = false;
                }
            });
            dialog.show();
            isShow = true;
        }
    }
}
