/*
 * Each registered ActivityLifecycle is called from this fragment's onCreate and onDestroy with its
 * host activity. A callback therefore only sees creation if it was set before the fragment was
 * created.
 */
package com.calrero.recruit.base.framework;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Headless support fragment that forwards its activity's create and destroy to each
 * ActivityLifecycle set on it.
 */
public class SupportLifecycleFragment extends Fragment {

    /**
     * Copy-on-write list, so a callback may be added while one of the loops below is running.
     */
    private final List<ActivityLifecycle> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (ActivityLifecycle callbacks : lifecycleCallbacks) {
            callbacks.onActivityCreated(getActivity(), savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ActivityLifecycle callbacks : lifecycleCallbacks) {
            callbacks.onActivityDestroyed(getActivity());
        }
    }

    public SupportLifecycleFragment setLifecycleCallbacks(ActivityLifecycle lifecycleCallbacks) {
        // Adding the same callback again is ignored.
        if (!this.lifecycleCallbacks.contains(lifecycleCallbacks)) {
            this.lifecycleCallbacks.add(lifecycleCallbacks);
        }
        return this;
    }
}
