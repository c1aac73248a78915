/*
 * Gathers device and app details for analytics: network type, channel, and version code and name
 * through ParamHandler, plus the CPU ABI, which it reports as a log event. The ABI is cached in
 * the static CPUABI field and in shared preferences under "cpuabi", so later calls reuse a stored
 * value instead of querying the system property again. sendCPUABI fills the cache and then sends.
 */
package com.ellaria.analytics.util;

import android.content.Context;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.request.LPTLogManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class CommonUtils {
    /**
     * Starts empty; sendCPUABI fills it from preferences or from the getprop result.
     */
    public static String CPUABI = "";

    public static String getNetWorkType(Context context) {

        try {
            // When NetWorkUtils.netType equals -1001, the type is queried fresh, but only if
            // SwiftApplication.isOpenRequest() is true; otherwise the result is -1. Any other
            // netType value is returned as is, and any exception yields an empty string.
            return String.valueOf(NetWorkUtils.netType == -1001 ? (SwiftApplication.isOpenRequest() ? NetWorkUtils.getNetworkType(context) : -1) : NetWorkUtils.netType);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannelCode(Context context) {

        return ParamHandler.getChannelCode(context);
    }

    public static int getVersionCode(Context context) {

        return ParamHandler.getVersionCode(context);
    }

    public static String getVersionName(Context context) {

        return ParamHandler.getVersion(context);
    }

    /**
     * Sends the cached ABI under the key "cpuabi", with empty first two arguments and a fixed
     * event id.
     */
    private static void sendTlog() {
        Map<String, String> map = new HashMap<>();
        map.put("cpuabi", CommonUtils.CPUABI);

        LPTLogManager.getInstance().sendTlogS("", "", "P000015337", map);
    }

    /**
     * Checks three sources in order: the in-memory value, the stored preference, then the system
     * property on a background thread. Each path ends in one sendTlog call.
     */
    public static void sendCPUABI(Context context) {
        if (!StringUtils.isBlank(CommonUtils.CPUABI)) {
            sendTlog();
        } else {
            SharedPreferencesManager spMgr = SharedPreferencesManager.getInstance(context);
            CommonUtils.CPUABI = SharedPreferencesManager.getString("cpuabi", "");
            if (StringUtils.isBlank(CommonUtils.CPUABI)) {
                // Running a process and reading its output can block, so this work stays off the
                // calling thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process process = null;
                        BufferedReader reader = null;
                        try {
                            process = Runtime.getRuntime().exec(
                                            "getprop ro.product.cpu.abi");
                            reader = new BufferedReader(new InputStreamReader(
                                    process.getInputStream()));
                            String cpuABI = reader.readLine();
                            // The longer names are tested first because contains would otherwise
                            // match the shorter one; for example, "x86_64" would hit the x86
                            // branch if x86 came first. Unmatched values fall back to "armeabi".
                            if (cpuABI.contains("arm64-v8a")) {
                                CPUABI = "armeabi-v8a";
                            } else if (cpuABI.contains("armeabi-v7a")) {
                                CPUABI = "armeabi-v7a";
                            } else if (cpuABI.contains("x86_64")) {
                                CPUABI = "x86_64";
                            } else if (cpuABI.contains("x86")) {
                                CPUABI = "x86";
                            } else if (cpuABI.contains("mips64")) {
                                CPUABI = "mips64";
                            } else if (cpuABI.contains("mips")) {
                                CPUABI = "mips";
                            } else {
                                CPUABI = "armeabi";
                            }

                            // Stored so the next call, even after a restart, can skip the process.
                            SharedPreferencesManager.putString("cpuabi", CPUABI);
                        } catch (Exception e) {
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (Exception e) {
                                }
                            }
                            if (process != null) {
                                process.destroy();
                            }
                        }
                        // Runs after the finally block even when exec or reading failed, in which
                        // case CPUABI is sent as it stood.
                        sendTlog();
                    }
                }).start();
            } else {
                sendTlog();
            }
        }
    }
}
