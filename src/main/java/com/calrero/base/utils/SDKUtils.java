/*
 * Thin wrappers over the shared push SDK helpers. They report whether push setup is allowed (and
 * log that answer), and set the scene for or show the push-permission dialog, whose result goes to
 * an ICommonCallback.
 */
package com.calrero.base.utils;

import android.app.Activity;

import com.calrero.base.log.BaseLog;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.sdk.push.PushPermissionDialogUtils;

public class SDKUtils {

    // 是否允许初始化推送
    public static boolean isAllowInitPush() {
        // The answer is logged on every call before it is returned.
        boolean isAllowed = SDKSafeSpUtils.isAllowInitLPAppPush();
        BaseLog.i("isAllowInitPush：isAllow：" + isAllowed);
        return isAllowed;
    }

    // 设置推送弹框的场景
    public static void setPushPermissionDialogScene(String scene) {
        PushPermissionDialogUtils.setPushPermissionDialogScene(scene);
    }

    // 显示推送权限弹框
    public static void showPushPermissionDialog(Activity activity, ICommonCallback<Boolean> callback) {
        PushPermissionDialogUtils.showPushSDKPermissionDialog(activity, callback);
    }

}
