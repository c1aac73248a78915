/*
 * Gives every Application.ActivityLifecycleCallbacks method a body that only writes a debug line
 * through printInfo, so a subclass overrides just the callbacks it needs. The platform delivers
 * these calls once the object is registered with an Application. The Pre and Post variants arrive
 * only on Android 10 (API 29) and later. An override that does not call super loses that
 * callback's log line.
 */
package com.calrero.td.base.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calrero.td.base.utils.LPLog;

/**
 * description： Activity生命周期的简单实现，需要用哪个方法就重写哪个方法；可以运行时打印各生命周期方法回调时机和参数
 */
public abstract class ActivityLifecycleCallbackAdapter implements Application.ActivityLifecycleCallbacks {

    /**
     * Runs before the activity's own onCreate; savedInstanceState is null on a first launch and
     * non-null when the activity is being recreated.
     */
    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        printInfo("onActivityPreCreated", activity, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        printInfo("onActivityCreated", activity, savedInstanceState);
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        printInfo("onActivityPostCreated", activity, savedInstanceState);
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        // Callbacks whose platform signature has no Bundle pass null, so their log line ends with
        // bundle：null.
        printInfo("onActivityPreStarted", activity, null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        printInfo("onActivityStarted", activity, null);
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        printInfo("onActivityPostStarted", activity, null);
    }

    @Override
    public void onActivityPreResumed(Activity activity) {
        printInfo("onActivityPreResumed", activity, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        printInfo("onActivityResumed", activity, null);
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        printInfo("onActivityPostResumed", activity, null);
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        printInfo("onActivityPrePaused", activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        printInfo("onActivityPaused", activity, null);
    }

    @Override
    public void onActivityPostPaused(Activity activity) {
        printInfo("onActivityPostPaused", activity, null);
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
        printInfo("onActivityPreStopped", activity, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        printInfo("onActivityStopped", activity, null);
    }

    @Override
    public void onActivityPostStopped(Activity activity) {
        printInfo("onActivityPostStopped", activity, null);
    }

    @Override
    public void onActivityPreSaveInstanceState(Activity activity, Bundle outState) {
        // The three save-state callbacks log outState, the bundle the activity is filling for its
        // later recreation.
        printInfo("onActivityPreSaveInstanceState", activity, outState);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        printInfo("onActivitySaveInstanceState", activity, outState);
    }

    @Override
    public void onActivityPostSaveInstanceState(Activity activity, Bundle outState) {
        printInfo("onActivityPostSaveInstanceState", activity, outState);
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        printInfo("onActivityPreDestroyed", activity, null);
    }

    /**
     * A finishing activity and one torn down for a configuration change are logged alike here.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        printInfo("onActivityDestroyed", activity, null);
    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {
        printInfo("onActivityPostDestroyed", activity, null);
    }

    /** 打印调试信息 */
    private void printInfo(String methodName, Activity activity, Bundle outState) {
        // Builds one message under the fixed tag BaseModule; activity and bundle print through
        // string concatenation, so a null prints as null rather than failing.
        LPLog.d("BaseModule", "ActivityLifecycleCallback：" + methodName + "，activity：" + activity + "，bundle：" + outState);
    }
}
