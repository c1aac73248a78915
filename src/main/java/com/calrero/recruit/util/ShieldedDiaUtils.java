/*
 * Shows a one-button notice when sharing is blocked and runs a callback once the notice is closed.
 * A single static dialog reference keeps a second notice from opening while one is on screen.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calrero.recruit.dialog.BaseOneButtonDialog;

public class ShieldedDiaUtils {
    static BaseOneButtonDialog shieldedDia;

    /**
     * 点击分享显示屏蔽提示
     */
    public static void showShieldShareDia(Context context, String content, IShieldCallBack
            callBack) {
        if (TextUtils.isEmpty(content)) return;
        // Only the dialog currently held in the static field is checked; a dismissed one is
        // replaced by a new dialog.
        if (shieldedDia != null && shieldedDia.isShowing()) {
            return;
        }
        shieldedDia = new BaseOneButtonDialog(context).setConnect(content).setButton("知道了")
                .setAction(new BaseOneButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
        shieldedDia.show();
        // Set after show(); it runs excute() on every dismissal, including the button tap, which
        // dismisses the dialog through the action above.
        shieldedDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                callBack.excute();
            }
        });

    }

    public interface IShieldCallBack {
        void excute();
    }
}
