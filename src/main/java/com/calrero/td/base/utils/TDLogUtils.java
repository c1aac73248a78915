/*
 * Sends messages to LPLog debug output under the fixed tag TDBase.
 */
package com.calrero.td.base.utils;

public class TDLogUtils {
    public static void i(String msg) {
        LPLog.d("TDBase", msg);
    }
}
