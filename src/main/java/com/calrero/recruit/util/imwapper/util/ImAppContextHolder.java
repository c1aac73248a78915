/*
 * Static holder for one application Context. initContext must run before any getAppContext call,
 * which otherwise throws a RuntimeException.
 */
package com.calrero.recruit.util.imwapper.util;

import android.content.Context;

/**
 *
 * context 持有上下文
 */
public class ImAppContextHolder {
    private static Context mAppContext;
    /**
     * 私有构造
     */
    private ImAppContextHolder() {
    }

    /**
     * 获取全局上下文
     * @return 全局上下文
     */
    public static Context getAppContext(){
        if(mAppContext==null){
            throw new RuntimeException("ImAppContextHolder must call method initContext in application");
        }
        return mAppContext;
    }

    /**
     * 初始化全局上下文
     * @param appContext 全局上下文
     */
    public static void initContext(Context appContext) {
        // Null is accepted here but makes later getAppContext calls throw again. Each call
        // replaces the stored context.
        ImAppContextHolder.mAppContext = appContext;
    }
}
