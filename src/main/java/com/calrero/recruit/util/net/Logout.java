/*
 * Claims results with code "5137" or "-1401" and shows a one-button dialog with the result's
 * message. Pressing the button dismisses the dialog and then logs the user out with the reason
 * BY_OTHERS. When no activity is on top nothing is shown, and handle returns false either way.
 */
package com.calrero.recruit.util.net;

import android.app.Activity;
import android.content.DialogInterface;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class Logout implements Status {




    @Override
    public boolean checkCode(BaseResult result) {
        return "5137".equals(result.code) || "-1401".equals(result.code);
    }

    @Override
    public boolean handle(BaseResult result, boolean hasTip) {





        Activity top = RecruitApplication.getInstance().getTopActivity();

        if(top != null){

            // The dialog needs an activity to attach to, so it is built only when one is on top.
            BaseOneButtonDialog baseOneButtonDialog = new BaseOneButtonDialog(top);
            baseOneButtonDialog.setConnect(result.msg)
                    .setButton("确定")
                    .setCancelOnTouchOutside(false)
                    .setAction(new BaseOneButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            // The dialog is dismissed before the logout, which is run with the
                            // application context rather than the dialog's activity.
                            dialog.dismiss();

                            LPUtilities.quitLogin(RecruitApplication.getContext(), LogoutReason.BY_OTHERS);
                        }
                    })
                    .show();
        }



        return false;
    }
}
