/*
 * Buffers formatted log entries in memory and moves them to the SQLite store or straight to the
 * server on a handler thread. Ordinary entries go to cacheLogs, which is flushed to the database
 * in blocks once it passes cacheSynDBCount and on a repeating poll message. Real-time entries go
 * to realTimeCacheLogs and are sent as one batch after a short delay, with a flag keeping at most
 * one such send scheduled. When a database insert fails, the entries are appended back to
 * cacheLogs so a later poll retries them.
 */
package com.calrero.aegislog.logmanagement;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calrero.aegislog.base.LPAegisLogBaseData;
import com.calrero.aegislog.base.LPAegisLogDBData;
import com.calrero.aegislog.logmanagement.inter.HandlerListener;
import com.calrero.aegislog.logmanagement.inter.ILogDB;
import com.calrero.aegislog.utils.AesigLogHandlerThreadUtil;
import com.calrero.aegislog.utils.LogUtils;
import com.calrero.aegislog.utils.NetUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

class LPAegisLogCacheManager {

    //缓存的数据存储到DB的缓存池中
    List<LPAegisLogDBData> cacheLogs = Collections.synchronizedList(new ArrayList<LPAegisLogDBData>(220));
    //实时日志
    List<LPAegisLogDBData> realTimeCacheLogs = Collections.synchronizedList(new ArrayList<LPAegisLogDBData>(100));
    private  Handler handler;
    /**
     * True while no real-time send is scheduled; cleared when one is queued and set again when the
     * handler drains the real-time list.
     */
    private boolean realTimeLogFlag = true; //是否可以发起下一次实时日志发送

    ILogDB db ;

    /**
     * 内部配置
     */
    private int cacheSynDBPollTime = 5000;//缓存的数据轮训间隔
    /**
     * Block size for addLogToCache: once the cache holds more than this many entries, this many
     * are taken off the front and queued for the database.
     */
    private int cacheSynDBCount = 20;
    /**
     * Delay before a queued real-time send; setRealTimeLogFlag clamps it to 0..2000 ms, and 0
     * sends without delay.
     */
    private int realTimePollTime = 1000;//实时日志缓冲时间

    /**
     * Builds the handler on the util's thread and takes the database singleton, so the instance is
     * usable as soon as the holder class creates it.
     */
    private LPAegisLogCacheManager() {
        if (null == handler) {
            initHandler();
        }
        db = LPAegisLogDBManager.getInstance();

    }

    /**
     * Reports the thread as dead when the util's static thread is null or has stopped; the add
     * methods then rebuild the handler and restart polling.
     */
    private boolean handlerDead() {
        return AesigLogHandlerThreadUtil.HandlerAesigLog.handlerThread == null || !AesigLogHandlerThreadUtil.HandlerAesigLog.handlerThread.isAlive();
    }

    private void initHandler() {
        HandlerThread handerThread = AesigLogHandlerThreadUtil.getInstance().getHanderThread();
        handler = new Handler(handerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The poll re-arms itself first, so the loop continues every cacheSynDBPollTime ms
                // even when the cache is empty or the sync below fails.
                if (msg.what == AesigLogHandlerThreadUtil.getInstance().getCachePollWhat()) {
                    handler.sendEmptyMessageDelayed(AesigLogHandlerThreadUtil.getInstance().getCachePollWhat(), cacheSynDBPollTime);
                    if (null != cacheLogs && cacheLogs.size() > 0) {
                        LogUtils.LogStartUpLoadTimeDB();
                        LPAegisLogCacheManager.this.syncDB(LPAegisLogCacheManager.this.cacheLogs.size());
                    }

                } else if (msg.what == (AesigLogHandlerThreadUtil.getInstance().getCacheSynWhat())) {
                    LogUtils.LogStartUpLoadDB();
                    if (msg.obj instanceof List) {
                        LPAegisLogCacheManager.this.syncDBCount((List<LPAegisLogDBData>) msg.obj);
                    }

                } else if (msg.what == (AesigLogHandlerThreadUtil.getInstance().getCacheRealtimeWhat())) {
                    // Takes every pending real-time entry and re-arms the flag, so an entry added
                    // during the upload schedules a new send.
                    final List<LPAegisLogDBData> datas = LPAegisLogCacheManager.this.delRealtimeCache(LPAegisLogCacheManager.this.realTimeCacheLogs.size());
                    LPAegisLogCacheManager.this.setRealTimeLogFlag(true);
                    // With no network the batch skips the upload and goes straight to the
                    // database, falling back to the memory cache if that insert fails.
                    if(!NetUtils.getNetworkState(LogManagerImpl.getInstance().getContext())){
                        boolean isSuccess = db.insterLogsToDB(datas);
                        LogUtils.LogStartUpLoadRealtimelogF(isSuccess);
                        if (!isSuccess) {
                            //插入数据库失败，使用缓存方式处理
                            LPAegisLogCacheManager.this.cacheLogs.addAll(datas);
                        }
                        return;
                    }
                    LogUtils.LogStartUpLoadRealtimelog();
                    LPAegisLogUploadManager.getInstance().uploadLogsToServer(datas, new HandlerListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {
                            if (null != db) {
                                boolean insertSuccess = db.insterLogsToDB(datas);
                                LogUtils.LogStartUpLoadRealtimelogF(insertSuccess);
                                if (!insertSuccess) {
                                    //插入数据库失败，使用缓存方式处理
                                    LPAegisLogCacheManager.this.cacheLogs.addAll(datas);
                                }
                            }
                        }
                    });
                }
            }
        };
    }

    public boolean isRealTimeLogFlag() {
        return realTimeLogFlag;
    }

    /**
     * Besides setting the flag, clamps realTimePollTime to 0..2000 ms; e.g.
     * setRealTimePollTime(5000) followed by a real-time add clamps it to 2000 before the send is
     * scheduled, so the batch leaves after 2 s.
     */
    public synchronized void setRealTimeLogFlag(boolean realTimeLogFlag) {
        if (this.realTimePollTime < 0) {
            this.realTimePollTime = 0;
        } else if (this.realTimePollTime > 2000) {
            this.realTimePollTime = 2000;
        }
        this.realTimeLogFlag = realTimeLogFlag;
    }

    public LPAegisLogCacheManager setRealTimePollTime(int realTimePollTime) {
        this.realTimePollTime = realTimePollTime;
        return this;
    }

    public LPAegisLogCacheManager setCacheSynDBPollTime(int cacheSynDBPollTime) {
        this.cacheSynDBPollTime = cacheSynDBPollTime;
        return this;
    }

    public LPAegisLogCacheManager setCacheSynDBCount(int cacheSynDBCount) {
        this.cacheSynDBCount = cacheSynDBCount;
        return this;
    }

    /**
     * Holder class: the single instance is created when getInstance first touches this class, and
     * class initialisation makes that happen once.
     */
    public static class LogCacheHandler {
        public static LPAegisLogCacheManager logCache = new LPAegisLogCacheManager();
    }

    public static LPAegisLogCacheManager getInstance() {
        return LogCacheHandler.logCache;
    }

    /**
     * 添加日志到缓存
     * @param item
     */
    public void addLogToCache(LPAegisLogBaseData item) {
        // Rebuilds the handler and restarts polling if the thread has died, so entries are not
        // queued to a dead looper.
        if (handlerDead()) {
            initHandler();
            startPollingSync();
        }
        LPAegisLogDBData dbData = new LPAegisLogDBData();
        Map<String, Object> maps = item.formatUploadData();
        // Entries whose formatted data is empty are dropped before any common fields are added.
        if (maps.isEmpty()) {
            return;
        }
        //公共数据添加
        Map<String, Object> commMaps = LogManagerImpl.getInstance().getLPAegisLogCommonData().buildCommonInfo();
        // Entry fields are put after the common info, so an entry key overrides a common key of
        // the same name.
        commMaps.putAll(maps);
        JSONObject jsonObject = new JSONObject(commMaps);
        LogUtils.LogLogS(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject));
        dbData.setData(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject));
        // Example with the default count 20: when a 22nd entry arrives the cache holds 21, so the
        // first 20 are removed and queued for the database and the cache ends with 2.
        if (cacheLogs.size() > cacheSynDBCount) {
            //同步到数据库因该取出n条存入数据库 而不是取出一条
            syncCacheToDB(delCache(cacheSynDBCount));
        }
        cacheLogs.add(dbData);

    }


    public void addLogToCacheRealTime(LPAegisLogBaseData item) {
        if (handlerDead()) {
            initHandler();
            startPollingSync();
        }
        LPAegisLogDBData dbData = new LPAegisLogDBData();
        Map<String, Object> maps = item.formatUploadData();
        if (maps.isEmpty()) {
            return;
        }
        //公共数据添加
        Map<String, Object> commMaps = LogManagerImpl.getInstance().getLPAegisLogCommonData().buildCommonInfo();
        commMaps.putAll(maps);
        JSONObject jsonObject = new JSONObject(commMaps);
        dbData.setData(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject));
        LogUtils.LogRealTimeLogS(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject));
        // The entry is listed before the flag is checked; only the first add since the last drain
        // schedules a send, and later ones go out in the same batch.
        realTimeCacheLogs.add(dbData);
        if (isRealTimeLogFlag()) {
            setRealTimeLogFlag(false);
            if (this.realTimePollTime == 0) {
                handler.sendEmptyMessage(AesigLogHandlerThreadUtil.getInstance().getCacheRealtimeWhat());
            } else {
                handler.sendEmptyMessageDelayed(AesigLogHandlerThreadUtil.getInstance().getCacheRealtimeWhat(), this.realTimePollTime);
            }
        }

    }


    protected void startPollingSync() {
        LogManagerImpl.getInstance().startPollingSync();
    }

    /**
     * 从缓存中移除并返回最多 capacity 条数据
     *
     * @param capacity
     */
    public List<LPAegisLogDBData> delCache(int capacity) {
        LogUtils.startTestListTime();
        // Works under the list's own lock so no add or drain interleaves; a capacity at or above
        // the size takes everything, otherwise the oldest capacity entries, e.g. 20 of 25 leaves
        // 5.
        CopyOnWriteArrayList<LPAegisLogDBData> tmp = new CopyOnWriteArrayList<LPAegisLogDBData>();
        synchronized (cacheLogs) {
            if (capacity >= cacheLogs.size()) {
                tmp.addAll(cacheLogs);
            } else {
                tmp.addAll(cacheLogs.subList(0, capacity));
            }
            cacheLogs.removeAll(tmp);
        }
        LogUtils.endTestListTime();
        return tmp;
    }

    public List<LPAegisLogDBData> delRealtimeCache(int capacity) {
        LogUtils.startTestListTime();
        CopyOnWriteArrayList<LPAegisLogDBData> tmp = new CopyOnWriteArrayList<LPAegisLogDBData>();
        synchronized (realTimeCacheLogs) {
            tmp.addAll(realTimeCacheLogs);
            realTimeCacheLogs.removeAll(tmp);
        }
        LogUtils.endTestListTime();
        return tmp;
    }


    /**
     * 同步缓存数据
     */
    public void syncCacheToDB(List<LPAegisLogDBData> list) {
        // Hands the block to the handler thread; with no handler yet it returns without queuing
        // anything.
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = (AesigLogHandlerThreadUtil.getInstance().getCacheSynWhat());
        message.obj = (list);
        handler.sendMessage(message);
    }

    /**
     * Removes only the pending poll message; a sync or real-time message already queued still
     * runs.
     */
    public void stopPollingSyncDB() {

        if (null != handler) {
            handler.removeMessages(AesigLogHandlerThreadUtil.getInstance().getCachePollWhat());
        }

    }

    /**
     * Removing any pending poll before scheduling keeps a single poll loop even when this is
     * called repeatedly; the first poll fires after cacheSynDBPollTime ms.
     */
    public void runPollingSyncDB() {
        if (null != handler) {
            LogUtils.LogStartPollingSyncDB(cacheSynDBPollTime);
            handler.removeMessages(AesigLogHandlerThreadUtil.getInstance().getCachePollWhat());
            handler.sendEmptyMessageDelayed(AesigLogHandlerThreadUtil.getInstance().getCachePollWhat(), cacheSynDBPollTime);
        }

    }

    /**
     * Runs on the handler thread; entries that cannot be written, or all of them when db is null,
     * are appended back to the end of the cache.
     */
    private void syncDBCount(List<LPAegisLogDBData> list) {
        if (null != db) {
            LogUtils.startCacheDB();
            boolean isSuccess = db.insterLogsToDB(list);
            LogUtils.endCacheDB(list.size());
            if (!isSuccess) {
                //插入数据库失败，使用缓存方式处理
                cacheLogs.addAll(list);
            }
        } else {
            cacheLogs.addAll(list);
        }
    }

    /**
     * 同步 向数据库同步数据
     *
     * @param synCount
     */
    public void syncDB(int synCount) {
        // Returns at once on an empty cache or missing db; otherwise removes up to synCount
        // entries from the front and puts them back at the end if the insert fails.
        if (null == cacheLogs || cacheLogs.size() <= 0 || null == db) {
            return;
        }
        List<LPAegisLogDBData> list = LPAegisLogCacheManager.this.delCache(synCount);
        LogUtils.startCacheDB();
        boolean isSuccess = db.insterLogsToDB(list);
        LogUtils.endCacheDB(list.size());
        if (!isSuccess) {
            //插入数据库失败，使用缓存方式处理
            cacheLogs.addAll(list);
        }
    }

}
