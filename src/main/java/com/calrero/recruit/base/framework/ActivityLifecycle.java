package com.calrero.recruit.base.framework;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lifecycle events of the activity a headless lifecycle fragment is attached to. Both methods do
 * nothing unless overridden.
 */
public abstract class ActivityLifecycle {

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
