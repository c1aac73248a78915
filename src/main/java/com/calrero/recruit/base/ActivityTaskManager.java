/*
 * Tracks live activities in creation order through lifecycle callbacks, so it must be registered
 * with the Application to see anything. Created activities are appended and destroyed ones
 * removed, while a weak reference follows whichever activity resumed last. When an activity tagged
 * as a root task is created, SignAble activities older than it that carry the auth module bit are
 * finished.
 */
package com.calrero.recruit.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理器
 */
public final class ActivityTaskManager implements Application.ActivityLifecycleCallbacks {


    /**
     * Volatile so the double-checked lazy creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile ActivityTaskManager sManager;

    public static ActivityTaskManager getInstance() {
        if (sManager == null) {
            synchronized (ActivityTaskManager.class) {
                if (sManager == null) {
                    sManager = new ActivityTaskManager();
                }
            }
        }
        return sManager;
    }


    private final ArrayList<Activity> mStack = new ArrayList<>();

    private ActivityTaskManager() {
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // The contains check keeps duplicates out, and the root-task cleanup runs only on a first
        // insertion.
        if (!mStack.contains(activity)) {
            mStack.add(activity);
            clearTaskByRootTask(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Held weakly, so a resumed activity the framework has released can read back as null.
     */
    private WeakReference<Activity> mResumedActivity;

    @Override
    public void onActivityResumed(Activity activity) {
        mResumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mResumedActivity != null) {
            Activity activity1 = mResumedActivity.get();
            // Clears only if the pausing activity is still the one recorded; a newer activity that
            // already resumed stays recorded.
            if (activity1 != null && activity1 == activity) {
                mResumedActivity = null;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mStack.remove(activity);
    }

    /**
     * Assumes the stack is non-empty; on an empty list, get(-1) throws IndexOutOfBoundsException.
     */
    public Activity getTopActivity() {
        return mStack.get(mStack.size() - 1);
    }

    public Activity getResumedActivity() {
        return mResumedActivity != null ? mResumedActivity.get() : null;
    }

    /**
     * Returns the live internal list, not a copy, so callers see later changes and any edits they
     * make alter the stack.
     */
    public List<Activity> getActivityList() {
        return mStack;
    }


    /**
     * 清理模块栈底任务
     */
    private void clearTaskByRootTask(final Activity activity) {
        if (!(activity instanceof SignAble) || !SignAble.TaskTag.isRootTask((SignAble) activity)) {
            return;
        }
        // 在主线程中执行清理
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                List<Activity> stack = mStack;
                boolean rootTaskExist = false;
                // Walks from newest to oldest, skipping everything down to and including the root
                // activity; only older SignAble entries are checked. Example: with stack [A auth,
                // B plain, C root], C sets the flag, B is skipped as non-SignAble, and A is
                // finished.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Activity current = stack.get(i);
                    if (!rootTaskExist || !(current instanceof SignAble)) {
                        if (current == activity) {
                            rootTaskExist = true;
                        }
                        continue;
                    }
                    //清理所有挂载ModuleType.MODULE_AUTH标签的取模任务
                    if (SignAble.ModuleType.isAuthModule((SignAble) current)) {
                        if (!current.isFinishing() && !current.isDestroyed()) {
                            current.finish();
                        }
                    }
                }
            }
        });
    }
}
