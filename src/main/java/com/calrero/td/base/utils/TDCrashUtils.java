/*
 * Turns a crash into a text report, writes it to the debug log, and sends it through
 * CommonCrashLogParam with the code crash.
 */
package com.calrero.td.base.utils;

import com.calrero.td.base.been.logparam.CommonCrashLogParam;

/**
 * 崩溃信息构造类
 */
public class TDCrashUtils {

    /**
     * 输出崩溃信息
     *
     * @param thread    崩溃时线程
     * @param throwable 异常
     */
    public static void printCrashLog(Thread thread, Throwable throwable) {
        // Everything runs inside try, so a failure while reporting is only printed and logged and
        // never thrown from the crash path.
        try {
            StringBuilder crashMsg = new StringBuilder();
            if (thread != null) {
                crashMsg.append("当前线程：").append(thread.getName()).append("\n");
            }
            if (throwable != null) {
                crashMsg.append("崩溃信息总览：").append(throwable.toString()).append("\n");
                if (throwable.getStackTrace() != null && throwable.getStackTrace().length > 0) {
                    crashMsg.append("详细崩溃信息：").append("\n");
                    // Frames are numbered from 1, so the top frame is step 1. A null thread or
                    // throwable simply leaves its section out.
                    for (int i = 0; i < throwable.getStackTrace().length; i++) {
                        StackTraceElement element = throwable.getStackTrace()[i];
                        crashMsg.append("第").append(i + 1).append("步：").append(element.toString()).append("\n");
                    }
                }
            }

            String crashMsgStr = crashMsg.toString();
            LPLog.d("Crash", crashMsgStr);

            new CommonCrashLogParam().setCode("crash").setMsg(crashMsgStr).send();

        } catch (Exception e) {
            e.printStackTrace();
            LPLog.d("Crash", "printCrashLog() --Exception：" + "    " + e.toString());
        }
    }
}
