/*
 * Writes ad module messages as debug logs through LPLog under the "ADModule" tag.
 */
package com.calrero.ad.utils;

import com.calrero.td.base.utils.LPLog;

/**
 * @description: 广告日志
 */
public class ADLogUtils {

    public static void i(String message) {
        LPLog.d("ADModule", message);
    }

}
