/*
 * Sends IM tracking events through LPTLogManager, but only while the "OPEN_TLOG_SAMPLE" test
 * switch is on. C, E and P each build a map from alternating key/value arguments, add a
 * "_timestamp" entry, and send the map through the matching sendTlog call with a fixed event code.
 * Any exception is caught inside each method, so logging cannot throw into the caller.
 */
package com.calrero.recruit.util;

import com.ellaria.analytics.request.LPTLogManager;

import java.util.Date;
import java.util.HashMap;

public class IMLog {

    public static void i(Object... args) {
    }

    public static void e(Object... args) {
    }

    public static void C(Object... args) {
        //如果没有开启埋点
        if (!TestingManager.isTesting("OPEN_TLOG_SAMPLE")) {
            return;
        }
        try {
            // 构建自定义数据
            HashMap<String, Object> dic = NewT(args);

            long time = System.currentTimeMillis();
            Date date = new Date(time);
            // The value holds the locale-formatted date followed by the epoch milliseconds in
            // brackets. It is added after NewT, so it replaces any "_timestamp" pair the caller
            // passed.
            dic.put("_timestamp", new StringBuilder().append(date.toLocaleString()).append(
                    "（").append(time).append(")").toString());

            // 发送埋点
            LPTLogManager.getInstance().sendTlogC("", "", "C000258091", dic);
        } catch (Exception ex) {
        }
    }

    public static void E(Object... args) {
        //如果没有开启埋点
        if (!TestingManager.isTesting("OPEN_TLOG_SAMPLE")) {
            return;
        }
        try {
            // 构建自定义数据
            HashMap<String, Object> dic = NewT(args);

            long time = System.currentTimeMillis();
            Date date = new Date(time);
            dic.put("_timestamp", new StringBuilder().append(date.toLocaleString()).append(
                    "（").append(time).append(")").toString());

            // 发送埋点
            LPTLogManager.getInstance().sendTlogE("", "", "E000258092", dic);
        } catch (Exception ex) {
        }
    }

    /**
     * Same steps as C and E, but sendTlogP takes the event code first and then one empty string.
     */
    public static void P(Object... args) {
        //如果没有开启埋点
        if (!TestingManager.isTesting("OPEN_TLOG_SAMPLE")) {
            return;
        }
        try {
            // 构建自定义数据
            HashMap<String, Object> dic = NewT(args);

            long time = System.currentTimeMillis();
            Date date = new Date(time);
            dic.put("_timestamp", new StringBuilder().append(date.toLocaleString()).append(
                    "（").append(time).append(")").toString());

            // 发送埋点
            LPTLogManager.getInstance().sendTlogP("P000258093", "", dic);
        } catch (Exception ex) {
        }
    }

    // 参数按 key、value 成对组装；缺少 value 时记为 "INVALID"
    private static HashMap<String, Object> NewT(Object... args) {
        HashMap<String, Object> dic = new HashMap<String, Object>();

        try {
            // Together with the i++ at the end of the body, the loop steps two places at a time,
            // pairing each key with the element after it.
            for (int i = 0; i < args.length; i++) {
                Object key = args[i];
                Object val = (i + 1 < args.length) ? args[i + 1] : "INVALID";

                // A null key is stored as "_", and a repeated key keeps its last value. Example:
                // ("a", 1, null, 2, "a") gives {a="INVALID", _=2}.
                dic.put(key == null ? "_" : key.toString(), val);

                i++;
            }
        } catch (Throwable ex) {

        }

        // If an error stops the loop, the pairs built so far are still returned.
        return dic;
    }
}
