/*
 * Tracks the current activity through weak references and forwards create and resume events to an
 * optional listener. On render, it posts a runnable to the activity's decor view. When that
 * runnable runs, it posts a second one that finally reports the render, so the report arrives two
 * main-queue turns later. Runnables still pending on the previous activity's decor view are
 * removed first, so an earlier request does not report alongside the newest one.
 */
package com.calrero.pagecollection.timecounter.counter;

import android.app.Activity;

import com.calrero.pagecollection.inter.PageCollectionListener;

import java.lang.ref.WeakReference;

public class ActivityCounter {
    /**
     * Weak so a destroyed activity can still be collected; readers of it must handle get()
     * returning null.
     */
    private WeakReference<Activity> mActivity;

    /**
     * Activity whose decor view received the last posted runnables, kept so the next render can
     * remove them.
     */
    private WeakReference<Activity> mOldActivity;

    private PageCollectionListener mPageCollectionListener;

    public ActivityCounter(PageCollectionListener pageCollectionListener) {
        this.mPageCollectionListener = pageCollectionListener;
    }

    public void ActivityOnCreateStart() {
        if (mPageCollectionListener != null) {
            mPageCollectionListener.ActivityOnCreateStart();
        }
    }

    public void ActivityOnResume(Activity activity) {
        mActivity = new WeakReference<>(activity);
        if (mPageCollectionListener != null) {
            mPageCollectionListener.ActivityOnResume(activity);
        }
    }

    /**
     * Replaces the tracked activity, then schedules the render report through render().
     */
    public void ActivityOnRender(Activity activity) {
        mActivity = new WeakReference<>(activity);
        render();
    }

    private void ActivityRender() {
        if (mPageCollectionListener != null) {
            // mActivity.get() may be null here (see the else branch in render), and the listener
            // then receives null.
            mPageCollectionListener.ActivityRender(mActivity.get());
        }
    }

    private Runnable firstRunnable;

    private Runnable secondRunnable;

    public void render() {
        try {
            // If neither ActivityOnResume nor ActivityOnRender has run yet, mActivity is null and
            // this throws; the catch below swallows it.
            final Activity activity =mActivity.get();
            if (activity != null && activity.getWindow() != null) {
                Activity oldActivity = null;
                if (mOldActivity != null) {
                    oldActivity = mOldActivity.get();
                }
                if (oldActivity != null && oldActivity.getWindow() != null && firstRunnable != null) {
                    oldActivity.getWindow().getDecorView().removeCallbacks(firstRunnable);
                }
                if (oldActivity != null && oldActivity.getWindow() != null && secondRunnable != null) {
                    oldActivity.getWindow().getDecorView().removeCallbacks(secondRunnable);
                }
                // Post twice to the decor view before reporting the render.
                firstRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Stops if the tracked activity was collected before this ran; the second
                        // runnable is then never created and no render is reported.
                        if(mActivity.get() == null){
                            return;
                        }
                        secondRunnable = new Runnable() {
                            @Override
                            public void run() {
                                ActivityRender();
                            }
                        };
                        // Posting again defers the report by one more turn of the main message
                        // queue.
                        activity.getWindow().getDecorView().post(secondRunnable);
                    }
                };
                activity.getWindow().getDecorView().post(firstRunnable);
                // Recorded so the next render call can cancel these runnables if they have not run
                // yet.
                mOldActivity = new WeakReference<>(activity);
            } else {
                // With no activity or window there is nothing to post to, so the listener is told
                // at once.
                ActivityRender();
            }
        } catch (Exception e) {
        }
    }


}
