/*
 * Holds tracking state for the whole process, shared by the aspects: a count of live activities, a
 * weak reference to the last resumed activity, and lists of registered fragments and alerts.
 * ActivityAspect drives the count and the current activity, AlertAspect registers alerts through
 * addAlert, and fragments go through addFragment and removeFragment. Both lists are emptied when
 * an increase starts from zero or a decrease reaches zero, so entries do not outlive the
 * activities. Only the count methods are synchronized.
 */
package com.ellaria.analytics.aspect;

import android.content.Context;
import android.content.ContextWrapper;

import com.ellaria.analytics.aspect.inter.ActivityAspectInterface;
import com.ellaria.analytics.aspect.inter.AlertAspectInterface;
import com.ellaria.analytics.aspect.inter.FragmentAspectInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AspectWindowManager {

    private int activityCount;

    //    当前 activity 方法
    private WeakReference<ActivityAspectInterface> currentActivityRef;

    /**
     * Kept free of duplicates by addFragment and handed out only as copies.
     */
    private List<FragmentAspectInterface> fragments;

    private List<AlertAspectInterface> alerts;

    /**
     * Created eagerly when the class loads and returned by every getInstance call.
     */
    private static AspectWindowManager manager = new AspectWindowManager();

    //mark some activities for RN,and dialog fragment
    private String isRNActivityOrFragment;

    public static AspectWindowManager getInstance() {
        return manager;
    }

    private AspectWindowManager() {
        fragments = new ArrayList<>();
        alerts = new ArrayList<>();
        isRNActivityOrFragment = "";
    }

    public ActivityAspectInterface getCurrentActivity() {
        if (currentActivityRef != null) {
            // Can be null after the activity has been garbage-collected, because the reference is
            // weak.
            return currentActivityRef.get();
        }
        return null;
    }

    public void setCurrentActivity(ActivityAspectInterface activity) {
        currentActivityRef = new WeakReference<>(activity);
    }

    /**
     * Sends the show log for alerts whose context is the given activity, directly or through a ContextWrapper.
     *
     * @param activity
     */
    public void checkAlertPath(ActivityAspectInterface activity) {
        // Iterates a copy, so changes to the list made during the callbacks do not affect the
        // loop. A direct context match stops after that alert, while matches through a
        // ContextWrapper go on to later alerts.
        List<AlertAspectInterface> alertCopy = new ArrayList<>(alerts);
        for (AlertAspectInterface alert : alertCopy) {
            Context context = alert.getContext();
            if (context == activity) { // activity show dialogFragment
                alert.getAlertAspect().alertShowInContainer(alert);
                break;
            } else if (context instanceof ContextWrapper) {
                if (((ContextWrapper) context).getBaseContext() == activity) {
                    alert.getAlertAspect().alertShowInContainer(alert);
                }
            }
        }
    }

    public List<FragmentAspectInterface> getFragments() {
        return new ArrayList<>(fragments);
    }

    public void addFragment(FragmentAspectInterface fragment) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public void removeFragment(FragmentAspectInterface fragment) {
        fragments.remove(fragment);
    }

    public List<AlertAspectInterface> getAlerts() {
        return new ArrayList<>(alerts);
    }

    public void addAlert(AlertAspectInterface alert) {
        if (!alerts.contains(alert)) {
            alerts.add(alert);
        }
    }

    public void removeAlert(AlertAspectInterface alert) {
        alerts.remove(alert);
    }

    public synchronized void increaseActivityCount() {
        // Resets a negative count to 0 before the zero check.
        if (activityCount < 0) {
            activityCount = 0;
        }
        if (activityCount == 0) {
            fragments.clear();
            alerts.clear();
        }
        activityCount++;
    }

    public synchronized void decreaseActivityCount() {
        activityCount -= 1;
        if (activityCount < 0) {
            activityCount = 0;
        }
        if (activityCount == 0) {
            fragments.clear();
            alerts.clear();
        }
    }

    //判断当前是否为RNactivity
    public boolean getIsRnActivity() {
        // True only for the marker "ReactActivity". ActivityAspect.activityCreate resets the
        // marker to "Activity" for every created activity.
        if ("ReactActivity".equals(isRNActivityOrFragment)) {
            return true;
        }
        return false;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public boolean hasActiveActivity() {
        return activityCount > 0;
    }


    public void setRNActivityOrFragment(String activityOrFragment) {
        isRNActivityOrFragment = activityOrFragment;
    }
}
