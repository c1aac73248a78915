/*
 * Toast helpers for student screens: fixed messages for bad request params and for a missing
 * location permission, plus a pass-through that skips null or empty text.
 */
package com.calrero.apply.student.util;

import android.text.TextUtils;

import com.calrero.apply.util.LPAlert;

public class StudentToastUtils {

    public static void toastParamError() {
        LPAlert.showToast("请求参数错误");
    }

    public static void toastLocationPermission() {
        LPAlert.showToast("您需要手动授权使用定位权限");
    }

    public static void toast(String msg) {
        if (!TextUtils.isEmpty(msg))
            LPAlert.showToast(msg);
    }
}
