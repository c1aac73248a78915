/*
 * Discards log messages, because log has an empty body.
 */
package com.calrero.scanqr.utils;

public class TestLog {

    public static void log(String sign ){
    }
}
