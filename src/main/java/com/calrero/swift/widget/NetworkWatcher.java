package com.calrero.swift.widget;

import android.net.Proxy;
import android.text.TextUtils;

import org.apache.http.HttpHost;

/**
 * <p/>
 * Simple class for network status. Any class can check whether WiFi is
 * connected by using {@link #isWifiConnected()}, and read the system proxy.
 */

public class NetworkWatcher {

    private static NetworkWatcher sInstance;

    public static boolean isWifiConnected() {
        // Returns false until an instance exists.
        if (null == sInstance) {
            return false;
        }
        return sInstance.mWifiConnected;
    }

    private boolean mWifiConnected;

    public static boolean hasProxy() {
        String host = Proxy.getDefaultHost();
        // A null or empty default host means no proxy is set.
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        return true;
    }

    public static HttpHost getProxy() {
        return new HttpHost(Proxy.getDefaultHost(),
                Proxy.getDefaultPort());
    }
}
