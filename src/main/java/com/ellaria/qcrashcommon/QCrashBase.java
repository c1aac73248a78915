/*
 * Keeps one static InitParam for the process and fills in the current pid and that process's name
 * when it is initialised.
 */
package com.ellaria.qcrashcommon;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Holds the params of the running crash catcher. Subclasses call initParams before reading mParams.
 */
public class QCrashBase {

    /**
     * Static, so each call to initParams replaces the params seen by every subclass.
     */
    protected static InitParam mParams;

    protected static void initParams(Application ctx, InitParam params) {
        // A null params falls back to defaults, so mParams is never null after this call.
        mParams = params == null ? new InitParam() : params;
        mParams.pid = Process.myPid();
        mParams.processName = getProcessName(ctx, mParams.pid);
    }

    /**
     * Finds the pid among the running app processes. Without a match, or when the list is
     * unavailable, the package name is returned, and with no context the literal unknown.
     */
    private static String getProcessName(Context ctx, int pid) {
        if (ctx != null) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
            return ctx.getPackageName();
        }
        return "unknown";
    }
}
