/*
 * Keeps a pending list of LPAnalyticsParam records as one Gson JSON string in private
 * SharedPreferences, and moves each read-modify-write onto a single background HandlerThread.
 * Callers use the singleton. init must run first to set the application context and start the
 * thread. After that, addTLogCache queues one record for appending, and popTLogCacheList queues a
 * job that reads the whole list, clears the store and hands the list to LPAnalyticsCountManager
 * for upload. Both kinds of message are handled one after another on the same looper, so an append
 * and a pop never interleave.
 */
package com.ellaria.analytics.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.ellaria.analytics.LPAnalyticsCountManager;
import com.ellaria.analytics.LPAnalyticsParam;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 临时的储存操作
 */
public class Storage {

    /**
     * Serves both as the SharedPreferences file name and as the single key inside it, so the whole
     * cache lives in one string value.
     */
    public String TLOG_CACHE = "tlog_cache";
    /**
     * Set to the application context by init; it is static, so the assignment through this is
     * shared by every instance.
     */
    public static Context mContext;
    public static final int ADDTLOGCACHEMSG = 90102;
    public static final int POPTLOGCACHELIST = 90103;
    private static HandlerThread myHandlerThread;

    private static Handler handler;

    private static Storage storage;

    private Storage() {

    }

    private Gson mGson = new Gson();

    public static Storage getInstance() {
        if (storage == null) {
            storage = new Storage();
        }
        return storage;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        // The thread and handler are made only once, and later init calls only refresh the
        // context. Until the first init, handler is null, so addTLogCache and popTLogCacheList do
        // nothing.
        if (myHandlerThread == null) {
            myHandlerThread = new HandlerThread("handler-thread-storage");
            myHandlerThread.start();
            handler = new Handler(myHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        if (msg.what == ADDTLOGCACHEMSG) {
                            if (msg.obj != null) {
                                // Appending is read, add, write: a stored [A] plus param B becomes
                                // [A, B] and is written back as one JSON array. A null read
                                // (parsing threw) starts a fresh list.
                                List<LPAnalyticsParam> tLogCacheList = getTLogCacheList(mContext);
                                if (tLogCacheList == null) {
                                    tLogCacheList = new ArrayList<LPAnalyticsParam>();
                                }
                                tLogCacheList.add((LPAnalyticsParam) msg.obj);
                                setTLogCacheList(mContext, tLogCacheList);
                            }
                        } else if (msg.what == POPTLOGCACHELIST) {
                            Type type = new TypeToken<List<LPAnalyticsParam>>() {
                            }.getType();
                            List<LPAnalyticsParam> tLogList = NBSGsonInstrumentation
                                    .fromJson(mGson, getTLogCache(mContext), type);
                            // The list is parsed before the clear, so the upload gets what was
                            // stored, and the store is already empty when the upload starts.
                            clearTLogCache(mContext);
                            LPAnalyticsCountManager.getDefault().startUploadCache(tLogList);
                        }
                    } catch (Exception ex) {
                    }
                }
            };
        }
    }

    private synchronized String getTLogCache(Context context) {
        try {
            return context.getSharedPreferences(TLOG_CACHE, Context.MODE_PRIVATE).getString(TLOG_CACHE, "");
        } catch (Exception e) {
            return "";
        }
    }

    private synchronized void setTLogCache(Context context, String content) {
        try {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next read on the worker already sees the new string.
            context.getSharedPreferences(TLOG_CACHE, Context.MODE_PRIVATE).edit().putString(TLOG_CACHE, content).apply();
        } catch (Exception e) {
        }
    }


    private synchronized void clearTLogCache(Context context) {
        try {
            // clear wipes every entry in the tlog_cache file, not just the one key.
            context.getSharedPreferences(TLOG_CACHE, Context.MODE_PRIVATE).edit().clear().apply();
        } catch (Exception e) {
        }
    }

    /**
     * add Tlog of cache
     */
    public synchronized void addTLogCache(LPAnalyticsParam param) {
        if (handler != null) {
            // Pending add messages are dropped before the new one is sent. If several adds arrive
            // before the worker runs, only the last param reaches the cache.
            handler.removeMessages(ADDTLOGCACHEMSG);
            Message msg = handler.obtainMessage();
            msg.what = ADDTLOGCACHEMSG;
            msg.obj = param;
            handler.sendMessage(msg);
        }
    }

    private synchronized void addTLogCache(Context context, List<LPAnalyticsParam> params) {
        try {
            List<LPAnalyticsParam> tLogCacheList = getTLogCacheList(context);
            if (tLogCacheList == null) {
                tLogCacheList = new ArrayList<LPAnalyticsParam>();
            }
            tLogCacheList.addAll(params);
            setTLogCacheList(context, tLogCacheList);
        } catch (Exception e) {
        }
    }

    private synchronized void setTLogCacheList(Context context, List<LPAnalyticsParam> params) {
        try {
            Type type = new TypeToken<List<LPAnalyticsParam>>() {
            }.getType();
            String content = NBSGsonInstrumentation.toJson(mGson, params, type);
            setTLogCache(context, content);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null when parsing throws; both callers treat that as an empty list.
     */
    private synchronized List<LPAnalyticsParam> getTLogCacheList(Context context) {
        try {
            Type type = new TypeToken<List<LPAnalyticsParam>>() {
            }.getType();
            List<LPAnalyticsParam> tLogCacheList = NBSGsonInstrumentation.fromJson(mGson, getTLogCache(context), type);
            return tLogCacheList;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * upload the cached Tlog list and clear the cache
     */
    public synchronized void popTLogCacheList() {
        if (handler != null) {
            // In the same way, repeated pops still waiting in the queue collapse into one.
            handler.removeMessages(POPTLOGCACHELIST);
            Message msg = handler.obtainMessage();
            msg.what = POPTLOGCACHELIST;
            handler.sendMessage(msg);
        }
    }
}
