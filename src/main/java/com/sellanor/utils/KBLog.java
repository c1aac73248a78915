/*
 * Debug, error and warn entry points that accept any objects; their bodies are empty.
 */
package com.sellanor.utils;

public class KBLog {

    public static void debug(Object... objs) {
    }

    public static void error(Object... objs) {
    }

    public static void warn(Object... objs) {
    }

}
