/*
 * Decides whether the phone permission still has to be requested. The answer is never on Android
 * 10 (Q) and above, and otherwise only when LPPermission reports the permission missing. Each
 * outcome is logged under the td-base tag.
 */
package com.calrero.core.utils;

import android.content.Context;
import android.os.Build;

import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.td.base.utils.LPLog;

public class LPPermissionUtils {

    /**
     * Android10以下
     * 是否需要请求【设备信息】的权限
     *
     */
    public static boolean isNeedRequestDeviceInfoPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LPLog.i("td-base", "isNeedRequestDeviceInfoPermission：当前版本>=10，无需申请");
            return false;
        }
        boolean has = LPPermission.hasPermission(context, Permission.PHONE);
        LPLog.i("td-base", "isNeedRequestDeviceInfoPermission：已经有权限了？" + has);
        boolean isNeed = !has;
        return isNeed;
    }

}
