/*
 * Shows the push SDK permission dialog at startup. The one-argument call shows it at most once per
 * process and writes a persisted marker through SPUtils. The two-argument call shows it
 * unconditionally.
 */
package com.calrero.login.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.calrero.login.LoginApplication;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.sdk.push.PushPermissionDialogUtils;
import com.calrero.td.base.utils.SPUtils;

/**
 * 权限相关操作集合
 */
public class PermissionUtils {

    public static void showPushSDKPermissionDialog(Activity hostActivity) {
        if (LoginApplication.hasShowPushPermissionDialog) {
            return;
        }
        // When push initialization is already allowed nothing is shown and neither flag is set.
        if (SDKSafeSpUtils.isAllowInitLPAppPush()) {
            // 已允许初始化推送
            return;
        }
        // Both flags are set before showing, so a repeat call in this process returns early and
        // isSDKPermissionDialogShown reports true from then on.
        LoginApplication.hasShowPushPermissionDialog = true;
        PermissionUtils.setSDKPermissionDialogShown();
        showPushSDKPermissionDialog(hostActivity, null);
    }

    /**
     * 展示推送SDK权限弹窗。
     * @param hostActivity 寄主Activity
     * @param callback 开启权限回调
     */
    public static void showPushSDKPermissionDialog(Activity hostActivity, ICommonCallback<Boolean> callback) {
        LoginLog.i("showPushSDKPermissionDialog()：hostActivity：" + hostActivity);
        PushPermissionDialogUtils.setPushPermissionDialogScene("startup");
        PushPermissionDialogUtils.showPushSDKPermissionDialog(hostActivity, callback);
    }

    private static void setSDKPermissionDialogShown() {
        SPUtils.put("LOGIN_KEY_PUSH_SDK_PERMISSION_DIALOG", "init");
    }

    public static boolean isSDKPermissionDialogShown() {
        return !TextUtils.isEmpty(SPUtils.getString("LOGIN_KEY_PUSH_SDK_PERMISSION_DIALOG"));
    }

}
