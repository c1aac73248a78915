/*
 * Logging helper whose i method takes a tag and does nothing with it.
 */
package com.calrero.base.log;

public class BaseLog {
    public static void i(String tag) {
    }
}
