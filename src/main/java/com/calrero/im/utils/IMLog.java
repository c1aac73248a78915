/*
 * Sends the module's debug output to LPLog under the tag "IMModule". The onLineLog methods discard
 * their input.
 */
package com.calrero.im.utils;

import com.calrero.td.base.utils.LPLog;

/**
 * desc: Log统一管理类
 */
public class IMLog {
    /**
     * 打印debug级别日志
     *
     * @param message 日志内容
     */
    public static void i(String message) {
        // Despite the method's name, this logs at debug level through LPLog.d.
        LPLog.d("IMModule", message);
    }
    // 线上日志不做处理
    public static void onLineLog(String tag, String message){
    }
    public static void onLineLog(String message){
        onLineLog("IMModule",message);
    }
}
