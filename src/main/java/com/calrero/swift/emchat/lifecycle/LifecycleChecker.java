/*
 * Infers whether the app is in the foreground by counting started-minus-stopped activities and
 * created-minus-destroyed activities, and reports changes to an AppLifeCallback. The start that
 * lifts startCount from zero to one reports foreground. fromBack is true while isForeground is
 * false, which means before any start or after every created activity is destroyed. When the
 * started count drops to zero, a delayed background check is scheduled.
 */
package com.calrero.swift.emchat.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.calrero.swift.emchat.utils.LogUtil;

public class LifecycleChecker implements Application.ActivityLifecycleCallbacks {
    private boolean isForeground;
    private int startCount;
    private int activityCount;
    private AppLifeCallback callback;

    private Handler handler;
    /**
     * Posted 500 ms after the last stop, it reports background only if startCount is still zero
     * when it runs.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (startCount == 0) {
                callback.onAppInBackground();
            }
        }
    };

    public LifecycleChecker(AppLifeCallback callback) {
        this.callback = callback;
        // The no-argument Handler binds to the constructing thread's Looper, so the checker must
        // be built on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityCountAdd();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        addCount();
        if (startCount == 1) {
            callback.onAppInForeground(!isForeground);
        }
        // Cancels a background report still pending from a stop that brought startCount to zero. A
        // stop followed by a start within 500 ms therefore yields onAppInForeground(false) and
        // never onAppInBackground.
        handler.removeCallbacks(stopRunnable);
        isForeground = true;
        LogUtil.showLog("onActivityStarted startCount = " + startCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        decrease();
        if (startCount == 0) {
            handler.postDelayed(stopRunnable, 500);
        }
        LogUtil.showLog(" onActivityStopped = " + startCount);


    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCountDecrease();
        if (activityCount == 0) {
            isForeground = false;
        }
    }

    private synchronized void addCount() {
        startCount++;
    }

    private synchronized void decrease() {
        startCount--;
        if (startCount < 0) {
            startCount = 0;
        }
    }

    private synchronized void activityCountAdd() {
        activityCount++;
    }

    private synchronized void activityCountDecrease() {
        activityCount--;
    }

    public interface AppLifeCallback {
        void onAppInForeground(boolean fromBack);

        void onAppInBackground();
    }

}
