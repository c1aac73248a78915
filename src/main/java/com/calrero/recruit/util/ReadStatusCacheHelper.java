/*
 * Remembers which ids the current user has read, in a memory set backed by a per-user
 * SharedPreferences file that maps each id to its save time. Setting a user clears memory and
 * posts a one-time maintenance pass on the main-thread handler. That pass loads the file into the
 * set, deletes malformed or surplus entries and marks the cache fully loaded. Reads and the change
 * flag answer only on the main thread; saves from other threads are reposted there.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class ReadStatusCacheHelper {

    private static volatile ReadStatusCacheHelper sHelper;

    public static ReadStatusCacheHelper getInstance() {
        if (sHelper == null) {
            synchronized (ReadStatusCacheHelper.class) {
                if (sHelper == null) {
                    sHelper = new ReadStatusCacheHelper();
                }
            }
        }
        return sHelper;
    }

    /**
     * Prefix of the preferences file name; the user id is appended, giving one file per user.
     */
    private String FileNameHead = "READ_STATUS_CACHE_";

    private final int SP_MAX_SIZE = 100; // sp最大存储数量

    private volatile Context mContext;
    private String mCurrentUser;
    /**
     * Set once maintenance starts for the current user, so maintenance posts still queued after
     * the first run do nothing.
     */
    private boolean mMaintenanceTag;
    /**
     * True once the file has been merged into mStatusSet; from then on a miss in memory means
     * unread, without touching the file.
     */
    private boolean mAllLoad;
    private boolean mChange;
    private HashSet<String> mStatusSet = new HashSet<>();

    private android.os.Handler mHandler;

    private ReadStatusCacheHelper() {
        mHandler = new android.os.Handler(Looper.getMainLooper());
    }

    public void init(Context ctx) {
        // Only the first context is kept, as its application context; later calls return before
        // the null check.
        if (mContext != null) {
            return;
        }
        if (ctx == null) {
            throw new NullPointerException("ReadStatusCacheHelper init context is null");
        }
        mContext = ctx.getApplicationContext();
    }

    public void setCurrentUser(Context ctx, String userId) {
        init(ctx);
        interiorSetUser(userId);
    }

    private void interiorSetUser(String userId) {
        // An empty id is ignored, and setting the same user again keeps the existing cache.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(mCurrentUser) || (!mCurrentUser.equals(userId))) {
            // Switching users drops the previous user's memory and flags, so the new user's
            // maintenance can run.
            clearMemoryCache();
            mCurrentUser = userId;
            postMaintenance();
        }
    }

    public void clearMemoryCache() {
        // Also forgets the user, so file reads and writes stop until setCurrentUser is called
        // again.
        mCurrentUser = null;
        mStatusSet.clear();
        mAllLoad = false;
        mChange = false;
        mMaintenanceTag = false;
    }

    public boolean isRead(final String id) {
        if (TextUtils.isEmpty(id)) return false;
        // Off the main thread every id reports unread.
        if (isMainThread()) {
            boolean isRead = mStatusSet.contains(id);
            // Before the file is loaded, a miss in memory is checked against the file; a stored
            // time above zero counts as read and is cached.
            if (!isRead && !mAllLoad && isHasUser()) {
                postMaintenance();
                long time = get(id);
                if (time > 0) {
                    mStatusSet.add(id);
                    return true;
                } else {
                    return false;
                }
            } else {
                return isRead;
            }
        } else {
            return false;
        }
    }

    public void saveRead(final String id) {
        if (TextUtils.isEmpty(id)) return;
        if (isMainThread()) {
            interiorSaveRead(id);
        } else {
            // The flag is raised at once, so isChange sees the pending save even before the posted
            // write runs.
            mChange = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    interiorSaveRead(id);
                }
            });
        }
    }

    public boolean isChange() {
        if (isMainThread()) {
            // Read-and-clear: a true result is reported only once.
            boolean change = mChange;
            mChange = false;
            return change;
        } else {
            return false;
        }
    }

    private void interiorSaveRead(String id) {
        // Raised only when the id was new to memory; a pending change stays set.
        mChange |= mStatusSet.add(id);
        // Without a user the id is kept only in memory; with one it is stamped in the file with
        // the current time.
        if (isHasUser()) {
            save(id);
            postMaintenance();
        }
    }

    private void postMaintenance() {
        // The tag only stops posting once maintenance has begun; several posts may queue before
        // that, and maintenance checks the tag again.
        if (!mMaintenanceTag) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    maintenance();
                }
            });
        }
    }

    private long get(String id) {
        if (mContext != null) {
            try {
                return getSP().getLong(id, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    private void save(String id) {
        if (mContext != null) {
            try {
                SharedPreferences.Editor editor = getEditor();
                editor.putLong(id, System.currentTimeMillis());
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void maintenance() {
        if (mContext == null || mMaintenanceTag) return;
        if (!isHasUser()) return;
        mMaintenanceTag = true;
        Map<String, ?> map = getSP().getAll();
        if (map != null && map.size() > 0) {
            Set<String> dismis = new HashSet<>();
            // Keys are ordered by their stored time, oldest first, so the entries to drop come
            // first in iteration.
            Map<String, Long> treemap = new TreeMap<>(new MinComparator(map));
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Entries with an empty key or a non-Long value are queued for deletion instead of
                // being loaded.
                if (TextUtils.isEmpty(entry.getKey()) ||
                        !(entry.getValue() instanceof Long)) {
                    dismis.add(entry.getKey());
                    continue;
                }
                treemap.put(entry.getKey(), (Long) entry.getValue());
            }
            // 太多，多余数量干掉
            if (treemap.size() > SP_MAX_SIZE) {
                // Example: 105 valid entries give discardCount 5, so the 5 oldest are deleted and
                // the newest 100 enter memory.
                int discardCount = treemap.size() - SP_MAX_SIZE;
                int i = 0;
                for (Map.Entry<String, ?> en : treemap.entrySet()) {
                    if (i < discardCount) {
                        // 多余数量，干掉
                        dismis.add(en.getKey());
                        i++;
                    } else {
                        mStatusSet.add(en.getKey());
                    }
                }
            } else {
                // 去缓存
                for (Map.Entry<String, ?> en : treemap.entrySet()) {
                    mStatusSet.add(en.getKey());
                }
            }
            //丢弃
            discard(dismis);
        }
        //表示已经加载全，没有缓存
        mAllLoad = true;
    }

    private void discard(Set<String> dismis) {
        if (dismis != null && dismis.size() > 0) {
            SharedPreferences.Editor ed = getEditor();
            for (String key : dismis) {
                ed.remove(key);
            }
            ed.apply();
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private SharedPreferences getSP() {
        if (mContext != null) {
            return mContext.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
        } else {
            return null;
        }
    }

    private SharedPreferences.Editor getEditor() {
        SharedPreferences sp = getSP();
        if (sp != null) {
            return sp.edit();
        } else {
            return null;
        }
    }

    private String getFileName() {
        return FileNameHead + mCurrentUser;
    }

    /**
     * Orders keys by their Long values in the shared map, ascending; it never returns 0, so keys
     * with equal times stay separate entries in no set order.
     */
    private static class MinComparator implements Comparator<String> {

        Map<String, ?> mMap;

        public MinComparator(Map<String, ?> map) {
            mMap = map;
        }

        @Override
        public int compare(String lhs, String rhs) {
            if (mMap != null) {
                Object lv = mMap.get(lhs);
                Object rv = mMap.get(rhs);
                if (lv instanceof Long && rv instanceof Long) {
                    return ((Long) lv > ((Long) rv)) ? 1 : -1;
                }
            }
            return -1;
        }

    }

    private boolean isHasUser() {
        return !TextUtils.isEmpty(mCurrentUser);
    }

}
