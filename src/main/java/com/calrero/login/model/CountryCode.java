/*
 * Extracts the text between the first and last slash of an area code.
 */
package com.calrero.login.model;

import android.text.TextUtils;

public class CountryCode {
    /**
     * @param areaCode 原样式为“中国/86/sbwzh+p=^f-+h=^wh=v/wx”
     * @return 正则
     */
    public static String getRegex(String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            return "";
        }
        // A single slash yields an empty string; with no slash, substring throws.
        int start = areaCode.indexOf("/");
        int end = areaCode.lastIndexOf("/");
        return areaCode.substring(start + 1, end);

    }
}
