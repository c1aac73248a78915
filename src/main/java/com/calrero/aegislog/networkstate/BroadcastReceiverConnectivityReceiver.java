/*
 * Connectivity tracking for API levels below 24. Registering and every CONNECTIVITY_ACTION
 * broadcast both recompute a network code from the active NetworkInfo and pass it to the base
 * class through updateConnectivity. The intent's extras are never read.
 */
package com.calrero.aegislog.networkstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Below API 24: follows CONNECTIVITY_ACTION broadcasts.
 */
class BroadcastReceiverConnectivityReceiver extends ConnectivityReceiver {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast only triggers a fresh read from ConnectivityManager, so every update
            // uses the same code path.
            updateAndSend();
        }
    };

    BroadcastReceiverConnectivityReceiver(Context context) {
        super(context);
    }

    @Override
    void register() {
        try {
            getReactContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // Reads the state right after registering, so a code is set before any change arrives.
            updateAndSend();
        } catch (SecurityException e) {
            // Without the network-state permission, registering or reading throws
            // SecurityException, and the base class is told there is no permission instead of
            // getting a code.
            setNoNetworkPermission();
        }
    }

    /**
     * -1 none, 0 WiFi or ethernet, 2 to 5 the mobile generation, -2 unknown.
     */
    private void updateAndSend() {
        ConnectivityManager cm = getConnectivityManager();
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int type;
        if (info == null || !info.isConnected()) {
            // No active network, or one that is not yet connected, counts as none.
            type = -1;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            type = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // For mobile, the base class turns the NetworkInfo into the 2 to 5 generation code.
            type = getEffectiveConnectionType(info);
        } else {
            type = -2;
        }
        updateConnectivity(type);
    }
}
