/*
 * Finds a process name by pid in two steps. It first searches the running app processes that the
 * application's ActivityManager lists. If that finds nothing, it falls back on API 28 and up to
 * Application.getProcessName, which only works for the calling process. Every other case returns
 * null.
 */
package com.calrero.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.calrero.td.base.LPBaseApplication;

import java.util.List;

/**
 * 进程工具类
 */
public class LPProcessUtils {

    /**
     * 取 pid 对应的进程名，取不到时返回 null
     */
    public static String getProcessName(int pid) {
        // A null application skips the list search but still reaches the own-process fallback
        // below.
        Application application = LPBaseApplication.getApplication();
        if (application != null) {
            ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        // 只能取到本进程的名字
        if (Build.VERSION.SDK_INT >= 28 && pid == android.os.Process.myPid()) {
            return Application.getProcessName();
        }
        return null;
    }
}
