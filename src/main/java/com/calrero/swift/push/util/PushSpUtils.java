/*
 * Static helpers that keep one gateway boolean in the "push_store" preference file.
 */
package com.calrero.swift.push.util;

import com.calrero.commtool.SpUtils;

public class PushSpUtils {

    private static final String FILE_NAME = "push_store";
    private static final String GATEWAY = "gateway";

    /**
     * True is passed as the fallback for a key that was never set.
     */
    public static boolean getGateway() {
        return getSP().getBoolean(GATEWAY, true);
    }

    public static void setGateway(boolean value) {
        getSP().putBoolean(GATEWAY, value);
    }

    /**
     * A new SpUtils is built on every call, and nothing is cached between a get and a set.
     */
    private static SpUtils getSP() {
        return new SpUtils(FILE_NAME);
    }
}
