/*
 * Logs content at debug level under the fixed tag AppModule.
 */
package com.selvolia.recruit.utils;

import com.calrero.td.base.utils.LPLog;

public class AppLog {

    public static void i(String content) {
        LPLog.d("AppModule", content);
    }

}
