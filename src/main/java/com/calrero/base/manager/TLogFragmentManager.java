/*
 * Process-wide singleton that creates the live, discover and adviser fragments lazily and then
 * hands back the same cached instance on every later call. The manager keeps each fragment it
 * creates, so a fragment lives as long as the manager does.
 */
package com.calrero.base.manager;

import com.calrero.base.fragment.TLogAdviserFragment;
import com.calrero.base.fragment.TLogDiscoverFragment;
import com.calrero.base.fragment.TLogLiveFragment;
import com.calrero.base.fragment.TLogMainFunctionComplexFragment;
import com.calrero.base.fragment.TLogMainFunctionNearbyFragment;
import com.calrero.base.fragment.TLogMainFunctionNewFragment;

import java.util.HashMap;
import java.util.Map;

public class TLogFragmentManager {

    //直播
    private TLogLiveFragment mTLogLiveFragment;
    //探索
    private TLogDiscoverFragment mTLogDiscoverFragment;
    //顾问
    private TLogAdviserFragment mTLogAdviserFragment;
    private final Map<Integer, TLogMainFunctionComplexFragment> mTLogFunctionComplexFragment = new HashMap<>();
    private final Map<Integer, TLogMainFunctionNewFragment> mTLogFunctionNewFragment = new HashMap<>();
    private final Map<Integer, TLogMainFunctionNearbyFragment> mTLogFunctionNearbyFragment = new HashMap<>();

    private static TLogFragmentManager manager;

    private TLogFragmentManager() {
    }

    /**
     * Created on the first call and reused after that, so every caller shares the same cached
     * fragments.
     */
    public static TLogFragmentManager getInstance() {
        if (manager == null) {
            manager = new TLogFragmentManager();
        }
        return manager;
    }

    /**
     * Creates the fragment only on the first call. Later calls return that same object, so callers
     * must not expect a fresh fragment.
     */
    public TLogLiveFragment getTLogLiveFragment() {
        if (mTLogLiveFragment == null) {
            mTLogLiveFragment = new TLogLiveFragment();
        }
        return mTLogLiveFragment;
    }

    public TLogDiscoverFragment getTLogDiscoverFragment() {
        if (mTLogDiscoverFragment == null) {
            mTLogDiscoverFragment = new TLogDiscoverFragment();
        }
        return mTLogDiscoverFragment;
    }

    public TLogAdviserFragment getTLogAdviserFragment() {
        if (mTLogAdviserFragment == null) {
            mTLogAdviserFragment = new TLogAdviserFragment();
        }
        return mTLogAdviserFragment;
    }

}
