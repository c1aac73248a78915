/*
 * Sends custom analytics logs. The varargs overload turns alternating key/value arguments into a
 * map through LiveBaseUtils.getQuickMap. The map overload sends that map under a fixed event code
 * through LPTLogManager and prints and swallows any exception.
 */
package com.calrero.live.utils;

import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.Map;

public class LiveTLogUtils {
    public static void sendCustomLog(Object... obj) {
        sendCustomLog(LiveBaseUtils.getQuickMap(obj));
    }

    public static void sendCustomLog(Map<String, Object> param) {
        try {
            if (null == param) {
                // A null map is replaced with an empty one, so the event is still sent without
                // parameters.
                param = new HashMap<>();
            }
            LPTLogManager.getInstance().sendTlogP("P000015337", "", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
