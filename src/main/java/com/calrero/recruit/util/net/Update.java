/*
 * Handles result code "99998" when Utils.isSingleB() is false by starting a version check. On
 * success it shows a closable update dialog, titled with a fixed label plus the stored
 * version_name. The dialog goes in a FragmentActivity found through RecruitApplication or, failing
 * that, through LPActivityStackManager.
 */
package com.calrero.recruit.util.net;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.CheckUpgradeUtil;
import com.calrero.recruit.util.Utils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.united.widget.UpdateDialogHelper;

public class Update implements Status {
    @Override
    public boolean checkCode(BaseResult baseResult) {
        // When isSingleB() is true this code is not claimed here and passes on to later handlers,
        // ending at ShowToast if none of them matches it.
        return "99998".equals(baseResult.code) && !Utils.isSingleB();

    }

    @Override
    public boolean handle(BaseResult baseResult, boolean showToast) {
        // The return value does not depend on the version check; the dialog is shown only from
        // checkSuccess.
        CheckUpgradeUtil.checkVersion(new CheckUpgradeUtil.VersionCallBack() {
            @Override
            public void checkSuccess(CheckUpgradeUtil.UpdateResult result) {
                Activity activity = RecruitApplication.getInstance().getTopActivity();
                // When no version_name is stored, the title is the fixed label alone.
                String title = "示例客户端" + SPUtils.getString("version_name", "");

                if (activity instanceof FragmentActivity) {
                    UpdateDialogHelper helper = new UpdateDialogHelper(((FragmentActivity) activity).getSupportFragmentManager());
                    helper.setTitle(title).setContent(result.msg).setButton(result.data.buttonName)
                            .canClose(true).show();
                } else {
                    // This second lookup covers a top activity that is null or not a
                    // FragmentActivity; if this one is not a FragmentActivity either, no dialog is
                    // shown.
                    Activity topActivity = LPActivityStackManager.getInstance().getTopActivity();
                    if (topActivity instanceof FragmentActivity) {
                        UpdateDialogHelper helper = new UpdateDialogHelper(((FragmentActivity) topActivity).getSupportFragmentManager());
                        helper.setTitle(title).setContent(result.msg).setButton(result.data.buttonName)
                                .canClose(true).show();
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
