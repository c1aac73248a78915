/*
 * Holds one process-wide Context stored by initContext; getAppContext throws a RuntimeException
 * until a non-null context has been stored.
 */
package com.calrero.emchat.wrapper.util;

import android.content.Context;

public class ImAppContextHolder {

    private static Context mAppContext;

    public static Context getAppContext() {
        if (mAppContext == null) {
            throw new RuntimeException("ImAppContextHolder must call method initContext in application");
        }
        return mAppContext;
    }


    public static void initContext(Context pContext) {
        mAppContext = pContext;
    }
}
