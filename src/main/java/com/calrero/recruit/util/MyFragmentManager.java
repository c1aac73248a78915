/*
 * Switches among fragments that share one container view, showing one and hiding the one shown
 * before it. Fragments are registered with add in tab order. show(index) either adds the fragment
 * under a tag taken from its class simple name or shows it if it is already present, then records
 * it as current and notifies the tab listeners. showNewFragment does the same for a fragment that
 * may not be in the list yet, but uses plain commit and notifies no listener. mCurrentFragment is
 * the shared state both paths read to decide what to hide.
 */
package com.calrero.recruit.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentManager {

    /**
     * A fragment's position in this list is the tab index used by show, get and getCurrentIndex.
     */
    private final ArrayList<Fragment> mFragments;
    private final FragmentManager mManager;
    private final int mLayoutId;
    private Fragment mCurrentFragment;

    public interface OnTabChangeListener {
        void onChange(int index);
    }

    private final List<OnTabChangeListener> mTabChangeListeners = new ArrayList<OnTabChangeListener>();

    public MyFragmentManager(FragmentManager manager, int id) {
        mManager = manager;
        mLayoutId = id;
        mFragments = new ArrayList<Fragment>();
    }

    public MyFragmentManager add(Fragment f) {
        mFragments.add(f);
        return this;
    }

    /**
     * An index at or past the list size, or the fragment that is already current, changes nothing
     * and fires no listener. The index must not be negative, since ArrayList.get would throw.
     */
    public MyFragmentManager show(int index) {
        if (mFragments.size() <= index) {
            return this;
        }
        Fragment f = mFragments.get(index);
        if (f.equals(mCurrentFragment)) {
            return this;
        }
        // The tag is the class simple name. A fragment whose tag is already in the manager takes
        // the show branch instead of being added again.
        String tag = f.getClass().getSimpleName();

        if (!f.isAdded() && mManager.findFragmentByTag(tag) == null) {
            if (mCurrentFragment != null) {
                // commitNowAllowingStateLoss attaches the new fragment synchronously before
                // mCurrentFragment moves to it. The show branch below only schedules its
                // transaction.
                mManager.beginTransaction().hide(mCurrentFragment).add(mLayoutId, f, tag).
                        commitNowAllowingStateLoss();
            } else {
                mManager.beginTransaction().add(mLayoutId, f, tag).commitNowAllowingStateLoss();
            }
        } else {
            if (mCurrentFragment != null) {
                mManager.beginTransaction().hide(mCurrentFragment).show(f).commitAllowingStateLoss();
            } else {
                mManager.beginTransaction().show(f).commitAllowingStateLoss();
            }
        }
        mCurrentFragment = f;
        for (OnTabChangeListener listener : mTabChangeListeners) {
            listener.onChange(index);
        }

        return this;
    }

    /**
     * Linear search using equals. It returns 0 when nothing has been shown yet, which callers
     * cannot tell apart from the first tab.
     */
    public int getCurrentIndex() {
        if (mCurrentFragment != null && !mFragments.isEmpty()) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (mCurrentFragment.equals(mFragments.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * A new fragment is appended, so it gets the next index. The plain commit calls here must run
     * before the host saves its state, or FragmentManager throws; unlike show, no tab listener is
     * notified.
     */
    public void showNewFragment(Fragment f) {
        if (!mFragments.contains(f)) {
            mFragments.add(f);
        }
        if (f.equals(mCurrentFragment)) {
            return;
        }
        String tag = f.getClass().getSimpleName();
        if (!f.isAdded() && mManager.findFragmentByTag(tag) == null) {
            if (mCurrentFragment != null) {
                mManager.beginTransaction().hide(mCurrentFragment).add(mLayoutId, f, tag).commit();
            } else {
                mManager.beginTransaction().add(mLayoutId, f, tag).commit();
            }
        } else {
            if (mCurrentFragment != null) {
                mManager.beginTransaction().hide(mCurrentFragment).show(f).commit();
            } else {
                mManager.beginTransaction().show(f).commit();
            }
        }
        mCurrentFragment = f;
    }

    public Fragment get(int index) {
        // Returns null for an index past the end instead of throwing.
        return mFragments.size() > index ? mFragments.get(index) : null;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public void addTabChangeListener(OnTabChangeListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per switch.
        if (mTabChangeListeners.contains(listener)) {
            return;
        }
        mTabChangeListeners.add(listener);
    }

    public void removeTabChangeListener(OnTabChangeListener listener) {
        mTabChangeListeners.remove(listener);
    }

    public static class OnTabChangeAdapter implements OnTabChangeListener {
        @Override
        public void onChange(int index) {

        }
    }

}
