/*
 * Static helpers read device state for logging: uptime in seconds, battery percent, the Wi-Fi MAC
 * address and the Android ID. getMacAddress picks a MAC reader by API level: WifiManager below 23,
 * the sysfs address file at 23, and the wlan0 network interface from 24 on. Most failures give ""
 * or 0 rather than an exception, but the sysfs reader returns null when it reads nothing.
 */
package com.calrero.aegislog.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 设备相关信息获取
 */
public class DeviceInfoUtils {

    /**
     * 开机时间（秒）
     */
    public static long getElapsedRealtime() {
        // Time since boot, deep sleep included, in milliseconds, then integer division drops the
        // fraction: 125999 ms gives 125.
        return SystemClock.elapsedRealtime() / 1000L;
    }

    /**
     * 电池电量
     */
    public static int getBatteryLevel(Context context) {
        if (context == null) return 0;

        int level = 0;

        // From API 21 the capacity property is already a percent, so no scaling is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (bm != null) {
                level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } else {
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver only reads the last sticky battery broadcast and does not
            // register anything.
            Intent intent = context.registerReceiver(null, batteryFilter);

            if (intent != null) {
                int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (scale != 0) {
                    // Multiplies by 100 before dividing: rawLevel 45 with scale 50 gives 4500 / 50
                    // = 90, and the cast truncates any fraction.
                    level = (int) (((float) (rawLevel * 100)) / scale);
                }
            }
        }

        return level;
    }

    public static String getMacAddressAfterN() {

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read; if there is none, the loop ends and ""
                // is returned.
                if (!nif.getName().equals("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder sb = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so six bytes give 18
                    // characters before the trailing colon is removed.
                    sb.append(String.format("%02X:",b));
                }

                // An empty address array leaves the builder empty, so there is no colon to delete.
                if (!TextUtils.isEmpty(sb)) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getMacAddressBeforeM(Context context) {
        if (context == null) return "";

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return "";

        WifiInfo wi = null;
        try {
            wi = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wi == null) return "";

        String macStr = wi.getMacAddress();
        if (!TextUtils.isEmpty(macStr)) {
            // Uppercased so this reader gives the same letter case as the interface reader.
            macStr = macStr.toUpperCase(Locale.ENGLISH);
        }
        return macStr;
    }

    public static String getMacAddressM() {
        String macStr = null;
        String line = "";
        Process pp = null;
        try {
            // Reads the kernel's text file for wlan0 through a shell command; only its first line
            // is used.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop stops at the first non-null line; if the output is empty, macStr stays
            // null.
            for (; null != line; ) {
                line = input.readLine();
                if (null != line) {
                    macStr = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The process is destroyed in finally, so it is released even after an IOException.
            if (pp != null) {
                pp.destroy();
            }
        }

        return macStr;
    }

    public static String getMacAddress(Context context) {
        if (context == null) return "";
        String macStr = "";
        // Level 23 is Android 6.0 and 24 is Android 7.0; each range is served by its own reader.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            macStr = getMacAddressBeforeM(context);
        } else if (android.os.Build.VERSION.SDK_INT < 24) {
            macStr = getMacAddressM();
        } else {
            macStr = getMacAddressAfterN();
        }

        return macStr;
    }

    public static String getAndroidId(Context context) {
        // Unlike the other readers, there is no null check here, so context must not be null.
        String androidId = Settings.System.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        return androidId;
    }
}
