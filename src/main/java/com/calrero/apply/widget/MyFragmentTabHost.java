package com.calrero.apply.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

/**
 * Tab host of the home screen that also gives the fragment of the current tab, and can hand a
 * bundle to the tab it switches to.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    private FragmentManager mFragmentManager;

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        mFragmentManager = manager;
    }

    /**
     * The fragment of the current tab (its tag is the tab's tag), or null before it is added.
     */
    public Fragment getCurrentFragment() {
        if (mFragmentManager == null || getCurrentTabTag() == null) {
            return null;
        }
        return mFragmentManager.findFragmentByTag(getCurrentTabTag());
    }

    public int getCurrentIndex() {
        return getCurrentTab();
    }

    /**
     * Switches to the tab and puts the bundle into the arguments of its fragment.
     */
    public void setCurrentTab(int index, Bundle bundle) {
        setCurrentTab(index);
        if (mFragmentManager != null) {
            mFragmentManager.executePendingTransactions();
        }
        Fragment fragment = getCurrentFragment();
        if (fragment == null || bundle == null) {
            return;
        }
        if (fragment.getArguments() != null) {
            fragment.getArguments().putAll(bundle);
        } else if (!fragment.isStateSaved()) {
            fragment.setArguments(bundle);
        }
    }
}
