/*
 * Holds one mutable static flag shared process-wide, false until assigned.
 */
package com.calrero.company.constants;

public class CompanyConstants {
    //无网络判断
    public static boolean IS_OPEN_NO_WIFI_DIALOG;
}
