/*
 * Preference keys that mark the upgrade promotion dialog and the test-version dialog as already
 * shown.
 */
package com.calrero.td.base.versionupdate;

public class VersionUpdateConstant {
    public static String KEY_DIALOG_RECOMMEND_SHOWN = "KEY_DIALOG_RECOMMEND_SHOWN";//标识升级推广弹框已经显示过
    public static String KEY_DIALOG_TEST_FLIGHT_SHOWN = "KEY_DIALOG_TEST_FLIGHT_SHOWN";//用于标识 测试版本的弹框 已经展示过
}
