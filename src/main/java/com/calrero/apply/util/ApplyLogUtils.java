/*
 * Writes development log lines at debug level under the "ApplyModule" tag.
 */
package com.calrero.apply.util;

import com.calrero.td.base.utils.LPLog;

/**
 * 开发日志打印相关工具
 *
 */

public class ApplyLogUtils {
    public static void i(String log){
            LPLog.d("ApplyModule", log);
    }
}
