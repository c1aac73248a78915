/*
 * Singleton that fans page lifecycle events out to registered listeners. Activity events go
 * through an ActivityCounter created by initActivity, whose callback forwards to every registered
 * PageCollectionListener; until initActivity runs, the Activity methods do nothing. Fragment
 * events are keyed by the fragment's toString() in a map of FragmentModel entries: a create-start
 * entry must exist for later stages to fire, each later stage fires at most once per entry, and
 * the entry is dropped at resume-over or destroy. Listener lists are copied to an array under
 * their own lock before dispatch, so callbacks run outside the lock.
 */
package com.calrero.pagecollection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calrero.pagecollection.inter.PageCollectionListener;
import com.calrero.pagecollection.inter.PageFragmentCollectionListener;
import com.calrero.pagecollection.timecounter.FragmentModel;
import com.calrero.pagecollection.timecounter.counter.ActivityCounter;

import java.util.ArrayList;
import java.util.HashMap;

public class PageInstance {

    /**
     * Null until initActivity runs; the Activity forwarding methods check it and otherwise drop
     * the event.
     */
    private ActivityCounter activityCounter;

    /**
     * Keyed by the fragment's toString(), so two fragments whose strings match share one entry.
     * Except for onCreateStartTime, the model fields are set to 1L to mark a stage as already
     * reported, not to hold a time.
     */
    private HashMap<String, FragmentModel> hashMap = new HashMap<>();

    /**
     * Activity listeners, guarded by synchronizing on the list itself.
     */
    private ArrayList<PageCollectionListener> ml = new ArrayList<>();
    /**
     * Fragment listeners, guarded the same way by locking on mfl.
     */
    private ArrayList<PageFragmentCollectionListener> mfl = new ArrayList<>();

    /**
     * Holder class: INSTANCE is created the first time getInstance touches Page, through class
     * initialization, which the JVM runs only once.
     */
    private static class Page {
        private static PageInstance INSTANCE = new PageInstance();
    }

    public static PageInstance getInstance() {
        return Page.INSTANCE;
    }


    /**
     * Duplicates are not filtered: registering the same listener twice makes it receive every
     * event twice.
     */
    public void registerActivityListener(PageCollectionListener listener) {
        synchronized (ml) {
            ml.add(listener);
        }
    }


    public void registerFragmentListener(PageFragmentCollectionListener listener) {
        synchronized (mfl) {
            mfl.add(listener);
        }
    }


    /**
     * Calling this again replaces the counter. The anonymous listener routes each counter callback
     * to the private fan-out methods further down.
     */
    public void initActivity() {
        activityCounter = new ActivityCounter(new PageCollectionListener() {
            @Override
            public void ActivityOnCreateStart() {
                onCreateStart();
            }


            @Override
            public void ActivityOnResume(Activity activity) {
                onResume(activity);
            }

            @Override
            public void ActivityRender(Activity activity) {
                onRender(activity);
            }
        });
    }

    public void ActivityOnResume(Activity activity) {
        if (this.activityCounter != null)
            this.activityCounter.ActivityOnResume(activity);

    }

    public void ActivityOnRender(Activity activity) {
        if (this.activityCounter != null)
            this.activityCounter.ActivityOnRender(activity);
    }

    public void ActivityOnCreateStart() {
        //作为所有的起点
        if (this.activityCounter != null)
            this.activityCounter.ActivityOnCreateStart();
    }


    /**
     * 感觉完全没必要记录这个时间
     * @param object
     */
    public void FragmentOnCreateStart(Object object) {
        // Null fragments are ignored. Any object that is not an androidx Fragment is cast to the
        // platform Fragment; other types throw ClassCastException, which the catch swallows.
        if (object == null) return;
        try {
            Fragment androidxFragment = null;
            android.app.Fragment platformFragment = null;
            String flag = "";
            if (object instanceof Fragment) {
                androidxFragment = (Fragment) object;
                // This string is the map key that every later stage looks up, so the fragment's
                // toString() must stay the same across its lifecycle for those stages to fire.
                flag = androidxFragment.toString();
            } else {
                platformFragment = (android.app.Fragment) object;
                flag = platformFragment.toString();
            }

            // Only the first create-start for a key records the time and notifies; a repeat while
            // the entry exists does nothing. Exactly one of the two fragment arguments passed on
            // is non-null.
            if (!hashMap.containsKey(flag)) {
                FragmentModel fragmentModel = new FragmentModel();
                // This is the only real timestamp stored; later stages write 1L instead.
                fragmentModel.onCreateStartTime = System.currentTimeMillis();
                hashMap.put(flag, fragmentModel);
                //回调
                onFragmentCreateStart(androidxFragment, platformFragment);
            }
        } catch (Exception e) {

        }

    }


    public void FragmentOnCreateOver(Object object) {
        if (object == null) return;
        try {
            Fragment androidxFragment = null;
            android.app.Fragment platformFragment = null;
            String flag = "";
            if (object instanceof Fragment) {
                androidxFragment = (Fragment) object;
                flag = androidxFragment.toString();
            } else {
                platformFragment = (android.app.Fragment) object;
                flag = platformFragment.toString();
            }
            // Without an earlier create-start entry this stage is skipped without any callback.
            if (hashMap.containsKey(flag)) {
                FragmentModel fragmentModel = hashMap.get(flag);
                if (fragmentModel != null) {
                    // Zero means not yet reported; setting it to 1L turns a second call for the
                    // same entry into a no-op.
                    if (fragmentModel.onCreateOverTime == 0) {
                        fragmentModel.onCreateOverTime = 1L;
                        hashMap.put(flag, fragmentModel);
                        //回调

                        onFragmentCreateOver(androidxFragment, platformFragment);

                    }
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * ActivityCreated
     *
     * @param object
     */
    public void FragmentOnActivityCreatedStart(Object object) {
        if (object == null) return;
        try {
            Fragment androidxFragment = null;
            android.app.Fragment platformFragment = null;
            String flag = "";
            if (object instanceof Fragment) {
                androidxFragment = (Fragment) object;
                flag = androidxFragment.toString();
            } else {
                platformFragment = (android.app.Fragment) object;
                flag = platformFragment.toString();
            }

            // Same pattern as create-over: entry required, flag checked and set to 1L, then
            // listeners told once.
            if (hashMap.containsKey(flag)) {
                FragmentModel fragmentModel = hashMap.get(flag);
                if (fragmentModel != null) {
                    if (fragmentModel.onActivityCreatedStartTime == 0) {
                        fragmentModel.onActivityCreatedStartTime = 1L;
                        hashMap.put(flag, fragmentModel);
                        //回调
                        onFragmentOnActivityCreatedStart(androidxFragment, platformFragment);

                    }
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * ActivityCreated
     * @param object
     */
    public void FragmentOnActivityCreatedOver(Object object) {
        if (object == null) return;
        try {
            Fragment androidxFragment = null;
            android.app.Fragment platformFragment = null;
            String flag = "";
            if (object instanceof Fragment) {
                androidxFragment = (Fragment) object;
                flag = androidxFragment.toString();
            } else {
                platformFragment = (android.app.Fragment) object;
                flag = platformFragment.toString();
            }

            if (hashMap.containsKey(flag)) {
                FragmentModel fragmentModel = hashMap.get(flag);
                if (fragmentModel != null) {

                    // The model is changed in place, so the map entry already holds the flag
                    // without another put.
                    if (fragmentModel.onActivityCreatedOverTime == 0) {
                        fragmentModel.onActivityCreatedOverTime = 1L;
                        //回调
                        onFragmentOnActivityCreatedOver(androidxFragment, platformFragment);
                    }
                }
            }

        } catch (Exception e) {

        }

    }


    public void FragmentOnResumeStart(Object object) {
        if (object == null) return;
        try {
            Fragment androidxFragment = null;
            android.app.Fragment platformFragment = null;
            String flag = "";
            if (object instanceof Fragment) {
                androidxFragment = (Fragment) object;
                flag = androidxFragment.toString();
            } else {
                platformFragment = (android.app.Fragment) object;
                flag = platformFragment.toString();
            }

            if (hashMap.containsKey(flag)) {
                FragmentModel fragmentModel = hashMap.get(flag);
                if (fragmentModel != null) {
                    // Resume start and resume over are tracked by separate flags; both still need
                    // the entry made at create start.
                    if (fragmentModel.onResumeStartTime == 0) {
                        fragmentModel.onResumeStartTime = 1L;
                        hashMap.put(flag, fragmentModel);
                        //回调
                        onFragmentResumeStart(androidxFragment, platformFragment);
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    public void FragmentOnResumeOver(Object object) {
        if (object == null) return;
        try {
            Fragment androidxFragment = null;
            android.app.Fragment platformFragment = null;
            String flag = "";
            if (object instanceof Fragment) {
                androidxFragment = (Fragment) object;
                flag = androidxFragment.toString();
            } else {
                platformFragment = (android.app.Fragment) object;
                flag = platformFragment.toString();
            }

            if (hashMap.containsKey(flag)) {
                FragmentModel fragmentModel = hashMap.get(flag);
                if (fragmentModel != null) {
                    // Listeners are told before the entry is removed; after removal, a new
                    // create-start for the same key begins a fresh cycle with all flags back at 0.
                    if (fragmentModel.onResumeOverTime == 0) {
                        fragmentModel.onResumeOverTime = 1L;
                        // 需要移走了
                        onFragmentResumeOver(androidxFragment, platformFragment);
                        hashMap.remove(flag);

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * There is no null guard up front: a null object takes the else branch, casts to a null
     * platform Fragment, skips the map and still notifies listeners with both arguments null.
     */
    public void FragmentDestory(Object object) {
        try {
            Fragment androidxFragment = null;
            android.app.Fragment platformFragment = null;
            if (object instanceof Fragment) {
                androidxFragment = (Fragment) object;
            } else {
                platformFragment = (android.app.Fragment) object;
            }
            if (object != null) {
                // object.toString() gives the same key as the other stages; removal also covers
                // entries that never reached resume over.
                String flag = object.toString();
                if (hashMap.containsKey(flag)) {
                    hashMap.remove(flag);
                }
            }
            //回调
            onFragmentDestory(androidxFragment, platformFragment);

        } catch (Exception e) {

        }

    }


    /**
     * Each fragment fan-out snapshots the listeners and calls them in registration order; an
     * exception from one listener stops the rest and is swallowed by the calling Fragment method's
     * catch.
     */
    private void onFragmentDestory(Fragment androidxFragment, android.app.Fragment platformFragment) {
        Object[] objects = collectFragmentLifecycle();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageFragmentCollectionListener collectionListener = (PageFragmentCollectionListener) objects[i];
                collectionListener.FragmentOnDestory(androidxFragment, platformFragment);
            }
        }
    }

    private void onFragmentResumeOver(Fragment androidxFragment, android.app.Fragment platformFragment) {
        Object[] objects = collectFragmentLifecycle();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageFragmentCollectionListener collectionListener = (PageFragmentCollectionListener) objects[i];
                collectionListener.FragmentOnResumeOver(androidxFragment, platformFragment);
            }
        }
    }


    private void onFragmentOnActivityCreatedStart(Fragment androidxFragment, android.app.Fragment platformFragment) {
        Object[] objects = collectFragmentLifecycle();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageFragmentCollectionListener collectionListener = (PageFragmentCollectionListener) objects[i];
                collectionListener.FragmentOnActivityCreatedStart(androidxFragment, platformFragment);
            }
        }
    }


    private void onFragmentOnActivityCreatedOver(Fragment androidxFragment, android.app.Fragment platformFragment) {
        Object[] objects = collectFragmentLifecycle();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageFragmentCollectionListener collectionListener = (PageFragmentCollectionListener) objects[i];
                collectionListener.FragmentOnActivityCreatedOver(androidxFragment, platformFragment);
            }
        }
    }


    private void onFragmentResumeStart(Fragment androidxFragment, android.app.Fragment platformFragment) {
        Object[] objects = collectFragmentLifecycle();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageFragmentCollectionListener collectionListener = (PageFragmentCollectionListener) objects[i];
                collectionListener.FragmentOnResumeStart(androidxFragment, platformFragment);
            }
        }
    }


    private void onFragmentCreateOver(Fragment androidxFragment, android.app.Fragment platformFragment) {
        Object[] objects = collectFragmentLifecycle();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageFragmentCollectionListener collectionListener = (PageFragmentCollectionListener) objects[i];
                collectionListener.FragmentOnCreateOver(androidxFragment, platformFragment);
            }
        }
    }


    private void onFragmentCreateStart(Fragment androidxFragment, android.app.Fragment platformFragment) {
        Object[] objects = collectFragmentLifecycle();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageFragmentCollectionListener collectionListener = (PageFragmentCollectionListener) objects[i];
                collectionListener.FragmentOnCreateStart(androidxFragment, platformFragment);
            }
        }
    }

    private Object[] collectFragmentLifecycle() {
        synchronized (mfl) {
            // Returns null rather than an empty array when no listener is registered. toArray
            // copies under the lock, so a registration during dispatch does not change the loop in
            // progress.
            return mfl.size() > 0 ? mfl.toArray() : null;
        }

    }


    private Object[] collectActivityListener() {
        synchronized (ml) {
            // Same snapshot rule for activity listeners, again returning null when the list is
            // empty.
            return ml.size() > 0 ? ml.toArray() : null;
        }
    }


    /**
     * Activity fan-outs run without a try block, so an exception thrown by a listener is not
     * caught here and skips the listeners after it.
     */
    private void onCreateStart() {
        Object[] objects = collectActivityListener();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageCollectionListener collectionListener = (PageCollectionListener) objects[i];
                collectionListener.ActivityOnCreateStart();
            }
        }
    }

    private void onResume(Activity activity) {
        Object[] objects = collectActivityListener();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageCollectionListener collectionListener = (PageCollectionListener) objects[i];
                collectionListener.ActivityOnResume(activity);
            }
        }
    }


    private void onRender(Activity activity) {
        Object[] objects = collectActivityListener();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                PageCollectionListener collectionListener = (PageCollectionListener) objects[i];
                collectionListener.ActivityRender(activity);
            }
        }
    }


}
