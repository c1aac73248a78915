package com.calrero.apply.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab host of the home screen that also gives the fragment of the current tab, and can hand a
 * bundle to the tab it switches to. Once on screen it switches tabs by hiding and showing their
 * fragments, so each tab keeps its view and gets onHiddenChanged.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    private FragmentManager mFragmentManager;
    private int mContainerId;
    private final Map<String, Class<?>> mClasses = new HashMap<>();
    private final Map<String, Bundle> mArgs = new HashMap<>();
    private OnTabChangeListener mOnTabChangeListener;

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
        mContainerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        mClasses.put(tabSpec.getTag(), clss);
        mArgs.put(tabSpec.getTag(), args);
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        super.setOnTabChangedListener(l);
        mOnTabChangeListener = l;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (!isAttachedToWindow()) {
            super.onTabChanged(tabId);
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (String tag : mClasses.keySet()) {
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            if (fragment != null && !tag.equals(tabId) && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(tabId);
        if (fragment == null) {
            fragment = mFragmentManager.getFragmentFactory().instantiate(getContext().getClassLoader(), mClasses.get(tabId).getName());
            fragment.setArguments(mArgs.get(tabId));
            ft.add(mContainerId, fragment, tabId);
        } else {
            ft.attach(fragment).show(fragment);
        }
        ft.commit();
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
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
