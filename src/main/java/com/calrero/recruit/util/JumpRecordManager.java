/*
 * Records the chain of activities that opens after a chosen first activity, so that one call can
 * later finish them all and return to it. recordJump stores the first activity and registers
 * lifecycle callbacks. From then on the callback adds a record for each activity created, writes
 * each record's id into the saved instance state, and re-links or finishes recreated activities by
 * that id. backJump finishes every record after the first and notifies a weakly held callback.
 * Finishing the first activity releases all of this state and unregisters the callbacks. All of
 * this is one shared singleton state, and recordJump must run before backJump has anything to
 * finish.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class JumpRecordManager {

    /**
     * Activities in creation order; index 0 is always the first activity passed to recordJump
     * while a record is active.
     */
    private List<ActivityRecord> mActivityRecords = new ArrayList<>();

    /**
     * Ids of records whose activity was already collected when backJump ran; if the system later
     * recreates such an activity from saved state, onActivityCreated finishes it at once.
     */
    private List<Integer> mBackFinishFailIds = new ArrayList<>();

    private IDGenerator mIDGenerator = new IDGenerator();

    private static final int INVALID_JUMP_RECORD_ID = -1;

    private static final String RESTORE_RECORD_ID_KEY = "restore_record_id_key";

    /**
     * Id of the first activity's record, or INVALID_JUMP_RECORD_ID when nothing is being recorded;
     * finishing that activity triggers release.
     */
    private int mJumpRecordId = INVALID_JUMP_RECORD_ID;

    private Object mJumpRecordArgs;
    /**
     * 默认不替换跳转访问
     */
    private boolean isReplaceJumpRecord = false;

    private WeakReference<RecordBackCallback> mRecordBackCallbackReference;

    /**
     * Holder idiom: the JVM initializes Holder only on the first get(), so the singleton is
     * created lazily and exactly once.
     */
    private static class Holder {
        private static final JumpRecordManager MANAGER = new JumpRecordManager();
    }

    public static JumpRecordManager get() {
        return Holder.MANAGER;
    }

    public void recordJump(Fragment fragment) {
        // A fragment not attached to an activity has nothing to record from, so the call is
        // ignored.
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity == null) {
            return;
        }
        recordJump(fragmentActivity);
    }

    public void recordJump(Activity jumpFirstActivity) {
        recordJump(jumpFirstActivity, null, null);
    }

    public void recordJump(Activity jumpFirstActivity, Object jumpRecordArgs, RecordBackCallback recordBackCallback) {
        // While a record is active, a new recordJump is ignored unless replacement has been
        // enabled with setReplaceJumpRecord(true).
        if (mJumpRecordId != INVALID_JUMP_RECORD_ID && !isReplaceJumpRecord) {
            return;
        }
        Application application = jumpFirstActivity.getApplication();
        mActivityRecords.clear();
        mBackFinishFailIds.clear();
        mJumpRecordId = INVALID_JUMP_RECORD_ID;
        mJumpRecordArgs = jumpRecordArgs;
        // The WeakReference is created even for a null callback; backJump checks get() before
        // calling it.
        mRecordBackCallbackReference = new WeakReference<>(recordBackCallback);
        // Unregistering first keeps the callback registered only once when recording restarts, so
        // no event would be handled twice.
        application.unregisterActivityLifecycleCallbacks(mActivityCreateCallback);
        application.registerActivityLifecycleCallbacks(mActivityCreateCallback);
        ActivityRecord activityRecord = ActivityRecord.create(mIDGenerator.generateId(), jumpFirstActivity);
        mJumpRecordId = activityRecord.recordId;
        mActivityRecords.add(activityRecord);
    }

    /**
     * Keeps index 0 and finishes the rest from newest to oldest. For example, records with ids [1,
     * 2, 3] end as [1] after 3 and 2 are finished. A record whose activity is already gone cannot
     * be finished, so its id goes into mBackFinishFailIds.
     */
    public void backJump() {
        if (mActivityRecords.size() <= 1) {
            return;
        }
        for (int i = mActivityRecords.size() - 1; i > 0; i--) {
            ActivityRecord record = mActivityRecords.remove(i);
            if (record.finsh()) {
                continue;
            }
            mBackFinishFailIds.add(record.getRecordId());
        }
        if (mRecordBackCallbackReference != null && mRecordBackCallbackReference.get() != null) {
            mRecordBackCallbackReference.get().onBack(mJumpRecordArgs);
        }
    }

    public void setReplaceJumpRecord(boolean replaceJumpRecord) {
        isReplaceJumpRecord = replaceJumpRecord;
    }

    private void release(Application application) {
        mActivityRecords.clear();
        mBackFinishFailIds.clear();
        application.unregisterActivityLifecycleCallbacks(mActivityCreateCallback);
        mJumpRecordId = INVALID_JUMP_RECORD_ID;
        mJumpRecordArgs = null;
        mRecordBackCallbackReference = null;
    }

    private boolean restoreActivityRecord(int recordId, Activity activity) {
        for (ActivityRecord activityRecord : mActivityRecords) {
            if (activityRecord.getRecordId() == recordId) {
                activityRecord.activityReference = new WeakReference<Activity>(activity);
                return true;
            }
        }
        return false;
    }

    private ActivityRecord findActivityRecord(Activity activity) {
        for (ActivityRecord activityRecord : mActivityRecords) {
            WeakReference<Activity> activityReference = activityRecord.getActivityReference();
            if (activityReference == null ||activityReference.get() == null) {
                continue;
            }
            if (activityReference.get() == activity) {
                return activityRecord;
            }
        }
        return null;
    }


    public static class IDGenerator {
        private AtomicInteger ID = new AtomicInteger(0);

        /**
         * The CAS loop increments the counter and returns the value that follows, so the first id
         * is 1 and ids stay above INVALID_JUMP_RECORD_ID.
         */
        public int generateId() {
            int i;
            do {
                i = ID.get();
            } while (!ID.compareAndSet(i, i + 1));
            return ID.get();
        }

    }

    public static class ActivityRecord {
        private final int recordId;

        private WeakReference<Activity> activityReference;

        private ActivityRecord(int recordId, Activity activity) {
            this.recordId = recordId;
            this.activityReference = new WeakReference<>(activity);
        }

        public static final ActivityRecord create(int recordId, Activity activity) {
            return new ActivityRecord(recordId, activity);
        }

        /**
         * Returns false when the activity has already been collected; otherwise it asks that
         * activity to finish and returns true.
         */
        public boolean finsh() {
            if (activityReference == null || activityReference.get() == null) {
                return false;
            }
            activityReference.get().finish();
            return true;
        }

        public int getRecordId() {
            return recordId;
        }

        public WeakReference<Activity> getActivityReference() {
            return activityReference;
        }
    }

    private ActivityCreateCallback mActivityCreateCallback = new ActivityCreateCallback() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A non-null bundle means the system is recreating an activity whose saved state may
            // carry the record id written in onActivitySaveInstanceState.
            if (savedInstanceState != null) {
                int restoreRecordId = savedInstanceState.getInt(RESTORE_RECORD_ID_KEY, INVALID_JUMP_RECORD_ID);
                if (restoreRecordId != INVALID_JUMP_RECORD_ID) {
                    // The activity had been scheduled to close by backJump but was gone at the
                    // time, so the recreated instance finishes itself and its id is used up.
                    if (mBackFinishFailIds.contains(restoreRecordId)) {
                        mBackFinishFailIds.remove(Integer.valueOf(restoreRecordId));
                        activity.finish();
                        return;
                    }
                    // A known id points the existing record at the new instance, keeping its place
                    // in the list instead of adding a duplicate.
                    if (restoreActivityRecord(restoreRecordId, activity)) {
                        return;
                    }
                }
            }

            // New activities, and recreated ones whose id is no longer listed, get a fresh record
            // unless this instance is already tracked.
            ActivityRecord activityRecord = findActivityRecord(activity);
            if (activityRecord == null) {
                ActivityRecord record = ActivityRecord.create(mIDGenerator.generateId(), activity);
                mActivityRecords.add(record);
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            ActivityRecord record = findActivityRecord(activity);
            if (record != null) {
                outState.putInt(RESTORE_RECORD_ID_KEY, record.getRecordId());
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // isFinishing is false for a destroy caused by a configuration change, so the record
            // is kept for the recreated instance.
            if (activity.isFinishing()) {
                ActivityRecord record = findActivityRecord(activity);
                if (record == null) {
                    return;
                }
                mActivityRecords.remove(record);

                // Finishing the first activity ends the recording: both lists are cleared, the
                // callbacks are unregistered and the id resets.
                if (record.recordId == mJumpRecordId) {
                    release(activity.getApplication());
                }
            }
        }
    };

    /**
     * Empty implementations of the unused lifecycle events, so the anonymous callback only
     * overrides create, save-state and destroy.
     */
    public static abstract class ActivityCreateCallback implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

    }

    public interface RecordBackCallback {
        public void onBack(Object jumpRecordArgs);
    }
}
