/*
 * The one-argument methods forward to the two-argument ones with the fixed tag "LiveModule". Those
 * have empty bodies, so every call is a no-op.
 */
package com.calrero.live.utils;

// 日志输出已关闭，各方法均不输出内容
public class LiveLog {
    public static void d(String msg){
        d("LiveModule", msg);
    }

    public static void i(String msg){
        i("LiveModule", msg);
    }

    public static void e(String msg){
        e("LiveModule", msg);
    }

    public static void d(String tag, String msg){
    }

    public static void e(String tag, String msg){
    }

    public static void i(String tag, String msg){
    }

    public static void w(String tag, String msg){
    }
}
