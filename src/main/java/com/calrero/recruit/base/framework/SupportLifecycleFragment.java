package com.calrero.recruit.base.framework;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Headless support fragment that forwards its activity's create and destroy to an ActivityLifecycle.
 */
public class SupportLifecycleFragment extends Fragment {

    private ActivityLifecycle lifecycleCallbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityCreated(getActivity(), savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityDestroyed(getActivity());
        }
    }

    public SupportLifecycleFragment setLifecycleCallbacks(ActivityLifecycle lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
        return this;
    }
}
