/*
 * Process-wide singleton entry point for log strings. init marks the client ready once.
 * uploadLPTLog ignores calls made before init or with an empty param, and routes by the param's
 * first character, ignoring case: 'o' and 'i' go to LPTLogManager's realtime senders, and anything
 * else is dropped.
 */
package com.ellaria.analytics.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ellaria.analytics.request.LPTLogManager;

/**
 * 对外提供监听入口
 */

public class LPTLogClient {


    private boolean isInit = false;

    /**
     * Synchronized, so concurrent first calls let only one of them pass the isInit check; later
     * calls return at once.
     */
    public synchronized void init(Context context, IGlobalConfig globalConfig) {
        if (isInit) {
            return;
        }
        Context applicationContext;
        if (context instanceof Application) {
            applicationContext = context;
        } else {
            applicationContext = context.getApplicationContext();
        }
        isInit = true;
    }


    public void uploadLPTLog(String param) {
        // Forwards with an empty clientParam.
        uploadLPTLog(param, "");
    }

    public void uploadLPTLog(String param, String clientParam) {
        if (isInit && !TextUtils.isEmpty(param)) {
            switch (param.substring(0, 1).toLowerCase()) {
                case "c":
                    break;
                case "p":
                    break;
                case "i":
                    break;
                case "o":
                    break;
            }
            // For example, "Oabc" starts with "o" after lowercasing and goes to the O realtime
            // sender.
            if ("o".equals(param.substring(0, 1).toLowerCase())) {
                LPTLogManager.getInstance().sendTlogORealtime(param, clientParam);
            } else if ("i".equals(param.substring(0, 1).toLowerCase())) {
                LPTLogManager.getInstance().sendTlogIRealtime(param, clientParam);
            }
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static class StatisticsEntranceHolder {
        private static LPTLogClient instance = new LPTLogClient();
    }

    public static LPTLogClient getInstance() {
        return StatisticsEntranceHolder.instance;
    }

}
