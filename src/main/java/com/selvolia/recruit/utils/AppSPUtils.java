/*
 * Stores a one-way flag recording that the permission request was shown; it reads false until set.
 */
package com.selvolia.recruit.utils;

import com.calrero.td.base.utils.SPUtils;

public class AppSPUtils {
    public static boolean isPermissionShown() {
        return SPUtils.getBoolean("APP_MODULE_KEY_REQUEST_PERMISSION", false);
    }

    public static void setPermissionShown() {
        SPUtils.put("APP_MODULE_KEY_REQUEST_PERMISSION", true);
    }
}
