/*
 * Network check that hands the given context to NetWorkUtils.hasNet and returns its answer.
 */
package com.calrero.swift.util;

import android.content.Context;

/**
 * 网络检查
 */
public class NetUtil {

    /**
     * @return true 有网络连接
     */
    public static boolean checkNet(Context context) {
        return NetWorkUtils.hasNet(context);
    }
}
