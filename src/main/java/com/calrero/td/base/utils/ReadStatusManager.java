/*
 * Tracks which items the current user has recently opened, with one history per user in a
 * preferences file. saveRead keeps a JSON list of at most 50 entries, newest first, each stamped
 * with its save time, and mirrors the entries into a static map keyed by id. isRead consults that
 * map and counts an item as read for 11 hours. The C_ and R_ prefixes keep the two kinds of id
 * apart, and initMap reloads the map whenever the user id changes.
 */
package com.calrero.td.base.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ReadStatusManager {
    public static void saveReadForC(String id) {
        saveRead("C_" + id);
    }

    public static void saveReadForR(String id) {
        saveRead("R_" + id);
    }

    /**
     * Re-parses the stored list on each call, because the list, not the map, holds the
     * newest-first order that the cap relies on.
     */
    private static void saveRead(String id) {
        // The key includes the user id so each user gets a separate history inside the
        // ReadStatusManager file.
        String key = "ReadStatusManager" + UserStore.getUserId();
        String s = SPUtils.getString("ReadStatusManager", key, null);
        List<READ> list = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<READ>>() {
                }.getType();
                list = (List<READ>) (!(gson instanceof Gson) ? gson.fromJson(s, type)
                        : NBSGsonInstrumentation.fromJson((Gson) gson, s, type));
            } catch (Exception e) {
                // Corrupt JSON is printed and then treated as an empty history.
                e.printStackTrace();
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        initMap();
        // 已点击过，先删除原数据
        Iterator<READ> iterator = list.iterator();
        // At most one old entry with the same id is removed, so opening an item again moves it to
        // the front with a fresh time.
        while (iterator.hasNext()) {
            READ read = iterator.next();
            String oldId = read.id;
            if (oldId != null && oldId.equals(id)) {
                iterator.remove();
                break;
            }
        }

        READ newread = new READ(id);
        // 添加至MAP
        mMap.put(newread.id, newread);
        // 放进最新的
        list.add(0, newread);
        // 超过50个，移除最后一个
        if (list.size() > 50) {
            // The list holds at most 51 entries at this point, so dropping the oldest restores the
            // cap, e.g. 50 stored entries plus the new one.
            READ lastAndRemove = list.get(list.size() - 1);
            mMap.remove(lastAndRemove.id);
            list = list.subList(0, 50);
        }
        // 最后保存
        Gson gson = new Gson();
        String newStatus = !(gson instanceof Gson) ? gson.toJson(list) : NBSGsonInstrumentation.toJson((Gson) gson, list);
        SPUtils.put("ReadStatusManager", "ReadStatusManager" + UserStore.getUserId(), newStatus);
    }

    public static boolean isReadForC(String id) {
        return isRead("C_" + id);
    }

    public static boolean isReadForR(String id) {
        return isRead("R_" + id);
    }

    /**
     * @return 11小时内记录为已读
     */
    private static boolean isRead(String id) {
        initMap();
        if (mMap.containsKey(id)) {
            READ read = mMap.get(id);
            // 39600000 ms is 11 × 3600 × 1000. An entry saved 10 hours ago counts as read; one
            // saved 12 hours ago does not.
            if (read != null && System.currentTimeMillis() - read.time < 39600000L) { // 11小时
                return true;
            }
        }
        return false;
    }

    /**
     * Cache of the stored list for the user in mMapKey; saveRead adds and removes entries so the
     * cache stays in step without re-reading.
     */
    private static HashMap<String, READ> mMap;
    private static String mMapKey;

    public static void initMap() {
        String key = "ReadStatusManager" + UserStore.getUserId();
        // Rebuilds on first use or when the user id no longer matches, so one user's history never
        // answers for another.
        if (mMap == null || !key.equals(mMapKey)) {
            mMap = new HashMap<String, READ>();
            mMapKey = key;
            // 从SP中拿出所有点击记录
            String s = SPUtils.getString("ReadStatusManager", key, null);
            List<READ> list = null;
            if (!TextUtils.isEmpty(s)) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<READ>>() {
                    }.getType();
                    list = (List<READ>) (!(gson instanceof Gson) ? gson.fromJson(s, type)
                            : NBSGsonInstrumentation.fromJson((Gson) gson, s, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            // 输出在MAP中，方便查找
            for (READ read : list) {
                mMap.put(read.id, read);
            }
        }
    }

    /**
     * Joins the two as objectName:id, e.g. createId("42", "post") gives post:42.
     */
    public static String createId(String id, String objectName) {
        return objectName + ":" + id;
    }

    /**
     * A stored entry. time is set at construction, so it records the moment of the save, and Gson
     * writes both fields.
     */
    private static class READ {
        private final String id;
        private final long time; // 时间

        public READ(String id) {
            this.id = id;
            this.time = System.currentTimeMillis();
        }
    }
}
