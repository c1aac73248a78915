/*
 * A process-wide singleton that tracks live activities, ordered by creation so the last one is the
 * top. A counter of resumed activities drives the background flag. Every method except
 * finishAllActivities is synchronized on the instance; finishAllActivities works on a copy of the
 * list.
 */
package com.calrero.swift.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's live SwiftActivities, fed by their lifecycle calls.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<Activity>();
    private int resumed = 0;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreate(Activity activity) {
        // Removing before adding moves an instance that is already listed to the top instead of
        // adding it twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void onResume(Activity activity) {
        resumed++;
    }

    public synchronized void onPause(Activity activity) {
        // The counter never drops below 0, even when a pause comes without a matching resume.
        if (resumed > 0) {
            resumed--;
        }
    }

    public synchronized void onDestroy(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        // Returns null when no activity is registered.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * A copy, oldest first.
     */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<Activity>(activities);
    }

    public void finishAllActivities() {
        // Iterates a snapshot, so onDestroy removals during the loop cannot change the list being
        // walked. Activities already finishing are left alone.
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * "1" while no activity is resumed (the app is in the background), else "0".
     */
    public synchronized String getAplicationInBackgroundFlag() {
        // For example, one activity paused and none resumed gives a count of 0, which returns "1".
        return resumed == 0 ? "1" : "0";
    }
}
