/*
 * Reacts to a server result whose code is "99999" when Utils.isSingleB() is false. handle starts a
 * version check through CheckUpgradeUtil. On success it shows an update dialog the user cannot
 * close, using the result's message and the button name from the check. The dialog goes on the
 * first FragmentActivity it finds, and if none is found it starts ForceUpdateActivity.
 */
package com.calrero.recruit.util.net;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ForceUpdateActivity;
import com.calrero.recruit.util.CheckUpgradeUtil;
import com.calrero.recruit.util.Utils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.united.widget.UpdateDialogHelper;

public class ForceUpdate implements Status{

    @Override
    public boolean checkCode(BaseResult result) {

        // A null code fails the equals test instead of throwing, so such results are not claimed
        // here.
        return "99999".equals(result.code) && !Utils.isSingleB();
    }

    @Override
    public boolean handle(BaseResult result,boolean show) {




                 // handle returns false whatever the version check reports, and a failed check
                 // (checkFail) shows nothing.
                 CheckUpgradeUtil.checkVersion(new CheckUpgradeUtil.VersionCallBack() {


                     @Override
                     public void checkSuccess(CheckUpgradeUtil.UpdateResult data) {


                         // The application's own record of the top activity is tried first.
                         Activity topActivity = RecruitApplication.getInstance().getTopActivity();


                         // The title is a fixed prefix followed by the saved "version_name", or
                         // just the prefix when none has been saved.
                         String title ="猎聘客户端" + SPUtils.getString("version_name", "");



                         if(topActivity instanceof FragmentActivity ){
                             UpdateDialogHelper mDeviceInfo = new UpdateDialogHelper(((FragmentActivity) topActivity).getSupportFragmentManager());
                             mDeviceInfo.setTitle(title).
                                     setContent(result.msg).setButton(data.data.buttonName).
                                     canClose(false).
                                     show();
                         }else {

                             // This is a second source of the top activity, used when the
                             // application's one is missing or is not a FragmentActivity.
                             Activity topActivity2 = LPActivityStackManager.getInstance().getTopActivity();

                             if(topActivity2 instanceof FragmentActivity){
                                 UpdateDialogHelper mDeviceInfo = new UpdateDialogHelper(((FragmentActivity) topActivity2).getSupportFragmentManager());
                                 mDeviceInfo.setTitle(title).
                                         setContent(result.msg).setButton(data.data.buttonName).
                                         canClose(false).
                                         show();

                             }else {
                                 // With no activity from either source, nothing is shown.
                                 if(topActivity2 != null){

                                     Intent intent = new Intent(topActivity2, ForceUpdateActivity.class);

                                     // Only the message is passed to ForceUpdateActivity, under
                                     // the "SHOW_MESSAGE" key, and not the check's button name.
                                     intent.putExtra("SHOW_MESSAGE", result.msg);

                                     topActivity2.startActivity(intent);
                                 }
                             }


                         }


                     }

                     @Override
                     public void checkFail() {

                     }
                 });





        return false;
    }
}
