/*
 * Sends role-module messages to LPLog at debug level under the tag "RoleModule".
 */
package com.calrero.role.utils;

import com.calrero.td.base.utils.LPLog;

public class RoleLog {
    public static void log(String msg) {
        LPLog.d("RoleModule", msg);
    }
}
