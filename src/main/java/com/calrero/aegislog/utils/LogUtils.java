/*
 * Writes debug messages to logcat under the tag "LPAegisLogManager", plus start and end timers for
 * list work, uploads and database caching. Every method does nothing unless isCanLog is true; it
 * starts false and has no setter in this class. Each timer field holds a start time after its
 * start call, and its end call turns that into elapsed milliseconds, logs it and keeps it there.
 */
package com.calrero.aegislog.utils;

import android.util.Log;

/**
 * 作用：日志筛选
 */
public class LogUtils {
    /**
     * Checked by every method, so while it is false no message is logged and no timer changes.
     */
    private static boolean isCanLog = false;
    /**
     * After a start call this holds a timestamp, and after an end call a duration; each end call
     * must follow its own start, or the logged value mixes the two.
     */
    private static long timeList = 0;
    private static long timeUpLoad = 0;
    private static long cacheDB = 0;
    private static long timeEncoder = 0;

    public static void LogI(String string) {
        if (isCanLog)
            Log.i("LPAegisLogManager", string);
    }

    public static void LogLogS(String string) {
        if (isCanLog)
            Log.i("LPAegisLogManager", "缓存日志添加：" + string);
    }

    public static void LogRealTimeLogS(String string) {
        if (isCanLog)
            Log.i("LPAegisLogManager", "实时日志添加：" + string);
    }

    public static void LogStartSyncServer(int size) {
        if (isCanLog)
            Log.i("LPAegisLogManager", "开始上传轮询：" + size);
    }

    public static void LogStartPollingSyncDB(int size) {
        if (isCanLog)
            Log.i("LPAegisLogManager", "开始缓存轮询：" + size);
    }

    public static void LogStartUpLoadRealtimelog() {
        if (isCanLog)
            Log.i("LPAegisLogManager", "开始实时直接上传：");
    }

    public static void LogStartUpLoadRealtimelogF(boolean f) {
        if (isCanLog)
            Log.i("LPAegisLogManager", "开始实时上传失败：插入是否成功" + f);
    }

    public static void LogStartUpLoadDB() {
        if (isCanLog)
            Log.i("LPAegisLogManager", "数据超过某限制插入DB操作");
    }

    public static void LogStartUpLoadTimeDB() {
        if (isCanLog)
            Log.i("LPAegisLogManager", "数据超过某时间插入DB操作");
    }
    /**
     * 测试 列表操作时间
     */
    public static void startTestListTime() {
        if (isCanLog) {
            timeList = System.currentTimeMillis();
        }
    }

    public static void endTestListTime() {
        if (isCanLog) {
            // For example, a start at 1000 ms and an end at 1250 ms store and log 250.
            timeList = System.currentTimeMillis() - timeList;
            Log.i("LPAegisLogManager", "测试CopyOnWriteArrayList：时间：" + timeList);
        }
    }
    /**
     *测试失败信息
     */
    public static void failure(Object str) {
        // str.toString() is called only when logging is on, so a null str fails only then.
        if (isCanLog)
            Log.i("LPAegisLogManager", "测试上传失败" + str.toString());
    }

    public static void tryNetNum(Object str, int tryNum) {
        // tryNum is appended with no separator: "x" and 3 log as "...x3".
        if (isCanLog)
            Log.i("LPAegisLogManager", "测试超时重试：" + str.toString() + tryNum);
    }
    /**
     * 测试 upload 的时间
     */

    public static void startTimeUpLoad() {
        if (isCanLog)
            timeUpLoad = System.currentTimeMillis();
    }

    public static void endTimeUpLoad() {
        if (isCanLog) {
            timeUpLoad = System.currentTimeMillis() - timeUpLoad;
            Log.i("LPAegisLogManager", "测试timeUpLoad：时间：" + timeUpLoad);
        }
    }
    /**
     * 测试 数据库缓存时间
     */
    public static void startCacheDB() {
        if (isCanLog)
            cacheDB = System.currentTimeMillis();
    }

    public static void endCacheDB(int len) {
        if (isCanLog) {
            cacheDB = System.currentTimeMillis() - cacheDB;
            // The elapsed time is logged first, then the caller-given size after "size：".
            Log.i("LPAegisLogManager", "测试cacheDB：时间：" + cacheDB + "size：" + len);
        }
    }

}
