/*
 * Static helpers about the running app's package. The channel code and version values come
 * straight from ParamHandler. moveAppToFront scans the running tasks and brings matching ones to
 * the front. isDebug reads the debuggable flag of the application held by LPBaseApplication.
 */
package com.calrero.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.utils.TDLogUtils;

import java.util.List;

/**
 * 和包信息有关的工具类
 *
 */

public class LPPackageUtils {

    public static String getChannelCode(Context context) {
        return ParamHandler.getChannelCode(context);
    }

    public static long getVersionCode(Context context) {
        return ParamHandler.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return ParamHandler.getVersion(context);
    }


    /**
     * 把本应用程序的activity切换到前台
     *
     */
    public static void moveAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task. On newer Android releases, getRunningTasks
        // returns only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < recentTasks.size(); i++) {
            ActivityManager.RunningTaskInfo runningTaskInfo = recentTasks.get(i);
            TDLogUtils.i("第" + i + "个recentTask的baseActivity" + (runningTaskInfo.baseActivity == null ? "runningTaskInfo.baseActivity == null" : runningTaskInfo.baseActivity.toShortString()) + " 进程名: " + runningTaskInfo.id + "");
            // Matching is a substring test on the short component string. The loop does not break,
            // so every matching task is moved in list order, and the last one moved ends up in
            // front.
            if (runningTaskInfo.baseActivity != null && runningTaskInfo.baseActivity.toShortString().contains("com.selvolia.mishu")) {
                activityManager.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
        }
    }

    public static boolean isDebug() {
        try {
            Application application = LPBaseApplication.getApplication();
            // An empty package name returns false before the flags are read, and any exception
            // thrown here also ends in false.
            if (TextUtils.isEmpty(application.getPackageName())) {
                return false;
            }
            ApplicationInfo appInfo = application.getApplicationInfo();
            boolean isDebuggable = appInfo != null && ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            return isDebuggable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
