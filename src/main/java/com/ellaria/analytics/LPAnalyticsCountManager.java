/*
 * Records app safety logs through one lazily created shared instance. The static
 * addLogRequestPForSafty and addLogRequestMForSafty methods and their V1 counterparts build a
 * small JSON extra {"cn": <page>} and a page key from the Context class name or an action string.
 * They then call addWebRequestForSafty or addWebRequestForSafetyV1 on the shared instance. Those
 * two methods keep per-page timestamps in separate maps to throttle type 1 calls, and forward the
 * rest to LPTLogManager, through sendTlogA or sendTlogARealtime respectively. init stores the
 * application context and the request factory and creates a cached thread pool.
 */
package com.ellaria.analytics;

import android.content.Context;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONStringer;

/**
 * 数据上报汇总管理器
 *
 */
public class LPAnalyticsCountManager {
    private static final String TAG = LPAnalyticsCountManager.class.getSimpleName();
    private static final int DELAY_TIME = 20000;
    private static final int CACHE_DELAY_TIME = 3 * 60 * 1000;
    private static final int MAX_COUNT = 10;
    private static final int UPLOAD_MSGCODE = 15311;
    private static final int UPLOAD_CACHE_MSGCODE = 15312;
    private static final int UPLOAD_CACHE = 15313;
    /**
     * Throttle window in milliseconds (60 000 ms, one minute) for type 1 calls: a page key sent
     * less than this long ago is skipped.
     */
    private static final int PAGE_SAFTY_TIME = 60 * 1000;
    private static boolean uploadLog = false;
    private static HashMap<String, Integer> sendTlogP = new HashMap<String, Integer>();


    private Context mContext;
    private List<LPAnalyticsRequest> mTLogs = Collections
            .synchronizedList(new ArrayList<LPAnalyticsRequest>());
    private ExecutorService mService;
    private NetOperate<BaseResult> mUploader;
    private LPAnalyticsRequestFactory mTLogRequestFactory;
    /**
     * Maps a page key (the referer argument) to the System.currentTimeMillis() of its last type 1
     * send. A ConcurrentHashMap rejects null keys, so referer must not be null.
     */
    private Map<String, Long> mTLogsSafy = new ConcurrentHashMap<String, Long>();
    /**
     * The same bookkeeping, kept apart for the V1 methods, so a send on one path does not throttle
     * the other.
     */
    private Map<String, Long> mTLogsSafyV1 = new ConcurrentHashMap<String, Long>();

    public LPAnalyticsRequestFactory getmTLogRequestFactory() {
        return mTLogRequestFactory;
    }

    /**
     * Holder idiom: INSTANCE is created when getDefault() first touches ClassHolder, and class
     * initialization runs that creation once.
     */
    private static class ClassHolder {
        private static volatile LPAnalyticsCountManager INSTANCE = new LPAnalyticsCountManager();
    }

    public static LPAnalyticsCountManager getDefault() {
        return ClassHolder.INSTANCE;
    }

    private LPAnalyticsCountManager() {
    }

    /**
     * A null context is rejected with IllegalArgumentException. Calling init again replaces the
     * stored context and factory, creates a fresh cached thread pool and clears the queued
     * requests.
     */
    public void init(Context context, LPAnalyticsRequestFactory requestFactory) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        if (context == null) {
            throw new IllegalArgumentException("TLogRequestFactory is null");
        }
        // Stores the application context rather than the one passed in, so an Activity passed here
        // is not held by this long-lived instance.
        this.mContext = context.getApplicationContext();
        this.mTLogRequestFactory = requestFactory;
        this.mService = Executors.newCachedThreadPool();
        mTLogs.clear();
    }

    public static void addLogRequest(Context context, String id, String class_cn) {
    }

    public static void addLogRequest(Context context, String id, String class_cn, String extra) {
    }

    public static void addLogRequest(Context context, String id, String class_cn, String extra,
                                     String referer) {
    }

    /**
     * App Safty Pv
     *
     * @param context the context
     */
    public static void addLogRequestPForSafty(Context context) {
        // These defaults hold when context is null or the JSON build throws: extra stays "" and
        // the page key is "default". For a context of class com.example.MainActivity, extra is
        // {"cn":"com.example.MainActivity"} and the key is that class name.
        String extra = "";
        String class_cn = "default";
        try {
            if (context != null) {
                extra = new JSONStringer().object().key("cn")
                        .value(context.getClass().getName()).endObject().toString();
                class_cn = context.getClass().getName();
            }

        } catch (Exception e) {
        }
        // The arguments map to addWebRequestForSafty as id "a", class_cn "A000000001", the extra,
        // and referer = the page key. Type 0 is never throttled and clears any type 1 timestamp
        // stored for that page.
        getDefault().addWebRequestForSafty(context, "a", "A000000001", extra, class_cn, 0);
    }

    public static void addLogRequestPForSafetyV1(Context context) {
        String extra = "";
        String class_cn = "default";
        try {
            if (context != null) {
                extra = new JSONStringer().object().key("cn")
                        .value(context.getClass().getName()).endObject().toString();
                class_cn = context.getClass().getName();
            }
        } catch (Exception e) {
        }
        getDefault().addWebRequestForSafetyV1(context, "a", "A000000003", extra, class_cn, 0);
    }

    public static void addLogRequestPForSafetyV1(Context context, String action) {
        String extra = "";
        String class_cn = "default";
        try {
            if (context != null) {
                extra = new JSONStringer().object().key("cn")
                        .value(StringUtils.isBlank(action) ? "" : action).endObject().toString();
                // A blank action gives extra {"cn":""} and key "default". The context is only
                // checked for null here; the action supplies the content.
                class_cn = StringUtils.isBlank(action) ? "default" : action;
            }
        } catch (Exception e) {
            // If the JSON build throws, extra keeps "" and the key falls back to "default", and
            // the call below still runs.
            class_cn = "default";
        }
        getDefault().addWebRequestForSafetyV1(context, "a", "A000000003", extra, class_cn, 0);
    }

    public static void addLogRequestPForSafty(Context context, String action) {
        String extra = "";
        String class_cn = "default";
        try {
            if (context != null) {
                extra = new JSONStringer().object().key("cn")
                        .value(StringUtils.isBlank(action) ? "" : action).endObject().toString();
                class_cn = StringUtils.isBlank(action) ? "default" : action;
            }
        } catch (Exception e) {
            class_cn = "default";
        }
        getDefault().addWebRequestForSafty(context, "a", "A000000001", extra, class_cn, 0);
    }

    /**
     * App Safty Mv
     *
     * @param context the context
     */
    public static void addLogRequestMForSafty(Context context) {
        String extra = "";
        String class_cn = "default";
        try {
            if (context != null) {
                extra = new JSONStringer().object().key("cn")
                        .value(context.getClass().getName()).endObject().toString();
                class_cn = context.getClass().getName();
            }
        } catch (Exception e) {
        }
        // Type 1 with code A000000002, so this call is subject to the per-page throttle against
        // mTLogsSafy.
        getDefault().addWebRequestForSafty(context, "a", "A000000002", extra, class_cn, 1);
    }

    public static void addLogRequestMForSafetyV1(Context context) {
        String extra = "";
        String class_cn = "default";
        try {
            if (context != null) {
                extra = new JSONStringer().object().key("cn")
                        .value(context.getClass().getName()).endObject().toString();
                class_cn = context.getClass().getName();
            }
        } catch (Exception e) {
        }
        // A V1 type 1 call, throttled only against mTLogsSafyV1.
        getDefault().addWebRequestForSafetyV1(context, "a", "A000000004", extra, class_cn, 1);
    }

    /**
     * App Safty MV
     *
     * @param context the context
     * @param action  the action
     */
    public static void addLogRequestMForSafty(Context context, String action) {
        String extra = "";
        String class_cn = "default";
        try {
            if (context != null) {
                extra = new JSONStringer().object().key("cn")
                        .value(StringUtils.isBlank(action) ? "" : action).endObject().toString();
                class_cn = StringUtils.isBlank(action) ? "default" : action;
            }
        } catch (Exception e) {
            class_cn = "default";
        }
        getDefault().addWebRequestForSafty(context, "a", "A000000002", extra, class_cn, 1);
    }

    public static void addLogRequest(Context context, String id, String class_cn, String extra,
                                     String referer, String list) {
    }

    public void addWebRequest(Context context, String id, String class_cn, String extra,
                              String referer) {
    }

    private void addWebRequest(Context context, String id, String class_cn, String extra,
                               String referer, String resolation) {
    }

    /**
     * referer is the throttle key, class_cn is the log code handed to LPTLogManager, and extra is
     * its payload. Only id "a" reaches LPTLogManager, but a type 1 timestamp is stored whatever
     * the id.
     */
    public void addWebRequestForSafty(Context context, String id, String class_cn, String extra,
                                      String referer, int type) {
        // type 1 logs are sent at most once per referer within PAGE_SAFTY_TIME
        if (type == 1) {
            if (mTLogsSafy.containsKey(referer)) {
                Long time = mTLogsSafy.get(referer);
                // Example: page X logged at t=0 is stored as 0. A call at t=30 000 gives 30 000 <
                // 60 000 and returns. A call at t=70 000 passes and stores 70 000.
                if (System.currentTimeMillis() - time < PAGE_SAFTY_TIME) {
                    return;
                }
            }
        } else {
            // A type 0 call resets the page's window, so the next type 1 call for that page is
            // sent at once.
            if (mTLogsSafy.containsKey(referer)) {
                mTLogsSafy.remove(referer);
            }
        }
        if (type == 1) {
            // Stored before the id check below, so the window starts even when nothing is sent.
            mTLogsSafy.put(referer, System.currentTimeMillis());
        }
        if ("a".equals(id)) {
            LPTLogManager.getInstance().sendTlogA(class_cn, extra);
        }
    }

    /**
     * The same throttle as addWebRequestForSafty, but it uses mTLogsSafyV1 and sends through
     * sendTlogARealtime.
     */
    public void addWebRequestForSafetyV1(Context context, String id, String class_cn, String extra,
                                         String referer, int type) {
        // type 1 logs are sent at most once per referer within PAGE_SAFTY_TIME
        if (type == 1) {
            if (mTLogsSafyV1.containsKey(referer)) {
                Long time = mTLogsSafyV1.get(referer);
                if (System.currentTimeMillis() - time < PAGE_SAFTY_TIME) {
                    return;
                }
            }
        } else {
            if (mTLogsSafyV1.containsKey(referer)) {
                mTLogsSafyV1.remove(referer);
            }
        }
        if (type == 1) {
            mTLogsSafyV1.put(referer, System.currentTimeMillis());
        }
        if ("a".equals(id)) {
            LPTLogManager.getInstance().sendTlogARealtime(class_cn, extra);
        }
    }

    private synchronized void uploadWebRequests() {
    }

    private void sendPost(final String requestFrom, final String packageId,
                          String paramJson, final List<String> indexs) {
    }

    private void startUploadWebRequests() {
    }

    public void startUploadCache() {
    }

    public void startUploadCache(final List<LPAnalyticsParam> list) {
    }
}
