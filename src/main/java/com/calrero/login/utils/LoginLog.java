/*
 * Sends each message to LPLog's debug level under the tag LoginModule.
 */
package com.calrero.login.utils;

import com.calrero.td.base.utils.LPLog;

public class LoginLog {
    public static void i(String msg) {
        LPLog.d("LoginModule", msg);
        LoginUtils.isDebug();
    }
}
