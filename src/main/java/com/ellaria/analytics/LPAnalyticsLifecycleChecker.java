/*
 * Counts started activities to detect the app entering and leaving the foreground, and uploads a
 * log code through LPTLogClient at each change. LPAnalytics.init registers the single instance as
 * activity lifecycle callbacks. The start and stop callbacks change startCount under the instance
 * lock and then test it.
 */
package com.ellaria.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ellaria.analytics.core.LPTLogClient;

public class LPAnalyticsLifecycleChecker implements Application.ActivityLifecycleCallbacks {
	private static final String I000000002 = "I000000002";
	private static final String O000000002 = "O000000002";

	private static class ClassHolder {
		private static volatile LPAnalyticsLifecycleChecker INSTANCE = new LPAnalyticsLifecycleChecker();
	}

	public static LPAnalyticsLifecycleChecker getDefault() {
		return ClassHolder.INSTANCE;
	}

	private static int startCount = 0;

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		addCount(activity);
		// A count of 1 right after an increment means the first visible activity. A starts (1,
		// I000000002 sent), B starts (2, nothing), A stops (1), B stops (0, O000000002 sent).
		if (isAppOnForeground()) {
			LPTLogClient.getInstance().uploadLPTLog(I000000002);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		decrease(activity);
		if (isAppOnBackground()) {
			LPTLogClient.getInstance().uploadLPTLog(O000000002);
		}
	}

	private synchronized void addCount(Activity activity) {
		startCount++;
	}

	private synchronized void decrease(Activity activity) {
		startCount--;
		// Clamped at zero, so a stop with no matching start cannot make the count negative. In
		// that case isAppOnBackground is true and O000000002 is still sent.
		if (startCount < 0) {
			startCount = 0;
		}
	}

	public synchronized boolean isAppOnForeground() {
		if (startCount == 1) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized boolean isAppOnBackground() {
		if (startCount == 0) {
			return true;
		} else {
			return false;
		}
	}
}
