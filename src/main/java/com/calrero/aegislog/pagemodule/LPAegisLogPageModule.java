/*
 * Measures how long activities and fragments take to load and render, driven by lifecycle
 * callbacks from PageCollectionManager, and hands each finished timing record to LogManagerImpl.
 * Activity records go into a list: create start appends a record with a start time, resume fills
 * in load time and class name on the newest record, and render stamps the render time, adds app
 * and device fields, submits it and clears the list. Fragment records live in a map keyed by the
 * fragment's toString(): create start stores the record, the activity-created and resume callbacks
 * update its times, and resume over submits it and removes the entry. Most steps first check
 * isCanAdd() and that the SDK is enabled. init must run before any of this happens.
 */
package com.calrero.aegislog.pagemodule;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.calrero.aegislog.businesslog.LPAegisLogPageData;
import com.calrero.aegislog.logmanagement.LogManagerImpl;
import com.calrero.pagecollection.PageCollectionManager;
import com.calrero.pagecollection.inter.PageCollectionListener;
import com.calrero.pagecollection.inter.PageFragmentCollectionListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton that holds timing records between lifecycle callbacks until they are submitted or
 * discarded.
 */
public class LPAegisLogPageModule {

    /**
     * Pending activity records. Only the last element is ever read, and a successful render clears
     * the whole list.
     */
    private ArrayList<LPAegisLogPageData> list = new ArrayList<>();

    /**
     * Pending fragment records, keyed by the fragment's toString(). A second create start with the
     * same key replaces the earlier record.
     */
    private HashMap<String, LPAegisLogPageData> fragmentData = new HashMap<>();

    /**
     * Window in milliseconds for fragment timings. Resume-time updates are kept only when 0 <=
     * diff < 3000, and resume over submits only under it.
     */
    private long maxTime = 3000;

    /**
     * The holder class is initialised by the JVM on first access, so INSTANCE is created once and
     * lazily.
     */
    public static LPAegisLogPageModule getInstance() {
        return LPAegisLogPage.INSTANCE;
    }


    /**
     * Initialises the collection manager with the application and wires its activity and fragment
     * callbacks to this module.
     */
    public void init(Application application) {
        PageCollectionManager.init(application);
        PageCollectionManager.registerActivityListener(new PageCollectionListener() {
            @Override
            public void ActivityOnCreateStart() {
                activityOnCreateStart();
            }


            @Override
            public void ActivityOnResume(Activity activity) {
                activityOnResume(activity);
            }

            @Override
            public void ActivityRender(Activity activity) {
                activityRender(activity);
            }
        });
        PageCollectionManager.registerFragmentListener(new PageFragmentCollectionListener() {
            @Override
            public void FragmentOnCreateStart(Fragment mViewPagerfragment, android.app.Fragment templateFragment) {
                if (!isCanAdd()) {
                    return;
                }
                if (!LogManagerImpl.getInstance().getSdkEnabled()) {
                    return;
                }
                if (mViewPagerfragment == null && templateFragment == null) {
                    return;
                }

                // startTime is the reference point for every later interval computed for this
                // fragment.
                LPAegisLogPageData data = new LPAegisLogPageData();
                data.startTime = System.currentTimeMillis();
                String className = "";
                String key = "";
                if (mViewPagerfragment != null) {
                    className = mViewPagerfragment.getClass().getName();
                    key = mViewPagerfragment.toString();
                } else {
                    className = templateFragment.getClass().getName();
                    key = templateFragment.toString();
                }

                data.setClassName(className);
                // Page id is set to the same fully qualified class name.
                data.setPageId(className);

                fragmentData.put(key, data);
            }

            @Override
            public void FragmentOnCreateOver(Fragment mViewPagerfragment, android.app.Fragment templateFragment) {

            }

            @Override
            public void FragmentOnActivityCreatedStart(Fragment mViewPagerfragment, android.app.Fragment templateFragment) {
                if (!isCanAdd()) {
                    return;
                }
                if (!LogManagerImpl.getInstance().getSdkEnabled()) {
                    return;
                }
                if (mViewPagerfragment == null && templateFragment == null) {
                    return;
                }
                String key = "";
                if (mViewPagerfragment != null) {
                    key = mViewPagerfragment.toString();
                } else {
                    key = templateFragment.toString();
                }
                // No record exists if create start was skipped, for example because a gate was
                // closed at that moment, so the update is simply not made.
                LPAegisLogPageData data = fragmentData.get(key);
                if (data != null) {
                    data.loadedTime = System.currentTimeMillis();
                    // This is the first load interval; resume start may replace it with a later
                    // value inside the window.
                    data.loadInterval = data.loadedTime - data.startTime;
                }

            }

            @Override
            public void FragmentOnActivityCreatedOver(Fragment mViewPagerfragment, android.app.Fragment templateFragment) {
                if (!isCanAdd()) {
                    return;
                }
                if (!LogManagerImpl.getInstance().getSdkEnabled()) {
                    return;
                }
                if (mViewPagerfragment == null && templateFragment == null) {
                    return;
                }
                String key = "";
                if (mViewPagerfragment != null) {
                    key = mViewPagerfragment.toString();
                } else {
                    key = templateFragment.toString();
                }
                LPAegisLogPageData data = fragmentData.get(key);
                if (data != null) {
                    data.renderTime = System.currentTimeMillis();
                    // This is the first render interval; resume over may replace it.
                    data.renderInterval = data.renderTime - data.startTime;
                }
            }

            @Override
            public void FragmentOnResumeStart(Fragment mViewPagerfragment, android.app.Fragment templateFragment) {
                if (!isCanAdd()) {
                    return;
                }
                if (!LogManagerImpl.getInstance().getSdkEnabled()) {
                    return;
                }
                if (mViewPagerfragment == null && templateFragment == null) {
                    return;
                }
                String key = "";
                if (mViewPagerfragment != null) {
                    key = mViewPagerfragment.toString();
                } else {
                    key = templateFragment.toString();
                }
                LPAegisLogPageData data = fragmentData.get(key);
                if (data != null) {
                    long time = System.currentTimeMillis();
                    long diff = time - data.startTime;
                    // The update is applied only inside the window. With start 1000, a resume at
                    // 2500 gives diff 1500 and is kept. A resume at 5000 gives 4000 and is
                    // ignored, so the activity-created values stay.
                    if (diff < maxTime && diff >= 0) {
                        data.loadedTime = time;
                        data.loadInterval = diff;
                    }
                }
            }

            @Override
            public void FragmentOnResumeOver(Fragment mViewPagerfragment, android.app.Fragment templateFragment) {
                // isCanAdd() is not checked here, so that a disallowed record can still be removed
                // from the map below.
                if (!LogManagerImpl.getInstance().getSdkEnabled()) {
                    return;
                }
                if (mViewPagerfragment == null && templateFragment == null) {
                    return;
                }
                String key = "";
                if (mViewPagerfragment != null) {
                    key = mViewPagerfragment.toString();
                } else {
                    key = templateFragment.toString();
                }
                LPAegisLogPageData data = fragmentData.get(key);
                if (data != null) {

                    // A record without a class name is dropped instead of logged.
                    if (TextUtils.isEmpty(data.getClassName())) {
                        fragmentData.remove(key);
                        return;
                    }
                    if (!isCanAdd()) {
                        if (fragmentData.containsKey(key)) {
                            fragmentData.remove(key);
                        }
                        return;
                    }
                    long time = System.currentTimeMillis();
                    // diff is measured from startTime to now.
                    long diff = time - data.startTime;
                    if (diff < maxTime && diff >= 0) {
                        data.renderTime = time;
                        data.renderInterval = diff;
                    }


                    data.setNetStatus(LogManagerImpl.getInstance().getLpBaseCacheData().getNetStatus());
                    data.setChannelCode(LogManagerImpl.getInstance().getCommonConfigl().getChannelcode());
                    data.setDeviceUuid(LogManagerImpl.getInstance().getCommonConfigl().getRealDeviceUuid());
                    data.setOsVersion(LogManagerImpl.getInstance().getLpBaseCacheData().getOsVersion());
                    data.setVersionCode(LogManagerImpl.getInstance().getCommonConfigl().getVersionCode());
                    data.setVersion(LogManagerImpl.getInstance().getCommonConfigl().getVersion());
                    data.setAppId(LogManagerImpl.getInstance().getCommonConfigl().getRealAppId());
                    data.timestamp = System.currentTimeMillis();
                    data.setUserId(LogManagerImpl.getInstance().getCommonConfigl().getRealUserId());
                    // The record is logged only when resume over comes within maxTime of the start
                    // and the stored render time is also within it. With start 1000 and resume
                    // over at 4500, diff is 3500, so nothing is logged.
                    if (diff < maxTime && data.renderTime - data.startTime < maxTime) {
                        LogManagerImpl.getInstance().addLog(data);
                    }

                }
                // The entry is removed whether or not it was logged, so each fragment key yields
                // at most one record.
                fragmentData.remove(key);
            }

            @Override
            public void FragmentOnDestory(Fragment mViewPagerfragment, android.app.Fragment templateFragment) {

            }
        });
    }

    /**
     * Delegates to LogManagerImpl, which decides whether records may currently be added.
     */
    public boolean isCanAdd() {
        return LogManagerImpl.getInstance().isCanAdd();
    }

    private void activityOnCreateStart() {
        if (!isCanAdd()) {
            return;
        }
        if (!LogManagerImpl.getInstance().getSdkEnabled()) {
            return;
        }
        // The record has no class name yet. activityOnResume names it, and activityRender discards
        // it if that never happens.
        LPAegisLogPageData LPAegisLogPageData = new LPAegisLogPageData();
        LPAegisLogPageData.startTime = System.currentTimeMillis();
        list.add(LPAegisLogPageData);
    }

    private void activityOnResume(Activity activity) {
        if (!isCanAdd()) {
            return;
        }
        if (!LogManagerImpl.getInstance().getSdkEnabled()) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        // The newest record is taken to belong to this activity. Older unnamed records stay until
        // the next successful render clears the list.
        LPAegisLogPageData data = list.get(list.size() - 1);
        long time = System.currentTimeMillis();
        data.loadedTime = time;
        data.loadInterval = time - data.startTime;
        data.setClassName(activity.getClass().getName());
        data.setPageId(activity.getClass().getName());
    }

    private void activityRender(Activity activity) {
        // isCanAdd() is checked after the list is inspected, so the newest record is still pruned
        // when adding is disallowed.
        if (!LogManagerImpl.getInstance().getSdkEnabled()) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        LPAegisLogPageData data = list.get(list.size() - 1);

        if (TextUtils.isEmpty(data.getClassName())) {
            list.remove(data);
            return;
        }
        if (!isCanAdd()) {
            if (list.contains(data)) {
                list.remove(data);
            }
            return;
        }
        long time = System.currentTimeMillis();
        data.renderTime = time;
        // Unlike the fragment path, no maxTime limit is applied to activity intervals.
        data.renderInterval = time - data.startTime;


        data.setNetStatus(LogManagerImpl.getInstance().getLpBaseCacheData().getNetStatus());
        data.setChannelCode(LogManagerImpl.getInstance().getCommonConfigl().getChannelcode());
        data.setDeviceUuid(LogManagerImpl.getInstance().getCommonConfigl().getRealDeviceUuid());
        data.setOsVersion(LogManagerImpl.getInstance().getLpBaseCacheData().getOsVersion());
        data.setVersionCode(LogManagerImpl.getInstance().getCommonConfigl().getVersionCode());
        data.setVersion(LogManagerImpl.getInstance().getCommonConfigl().getVersion());
        data.setAppId(LogManagerImpl.getInstance().getCommonConfigl().getRealAppId());
        data.timestamp = System.currentTimeMillis();
        data.setUserId(LogManagerImpl.getInstance().getCommonConfigl().getRealUserId());
        LogManagerImpl.getInstance().addLog(data);
        // Clearing drops every pending record, including older ones that were never rendered.
        list.clear();
    }


    private static class LPAegisLogPage {
        private static final LPAegisLogPageModule INSTANCE = new LPAegisLogPageModule();
    }
}
