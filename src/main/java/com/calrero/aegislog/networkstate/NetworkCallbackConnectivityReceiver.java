/*
 * Connectivity tracking for API 24 and above. register reads the current default network's
 * capabilities once, then listens for capability changes and loss of the default network. Both
 * paths reduce the state to the shared integer code and pass it to updateConnectivity. If
 * ConnectivityManager is missing, nothing is registered at all.
 */
package com.calrero.aegislog.networkstate;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * API 24 and above: follows the default network through a NetworkCallback.
 */
@TargetApi(24)
class NetworkCallbackConnectivityReceiver extends ConnectivityReceiver {

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            // Runs when the default network's transports or capabilities change, including when a
            // new default network replaces the old one.
            updateConnectivity(typeOf(capabilities));
        }

        @Override
        public void onLost(Network network) {
            // Losing the default network reports none; any replacement arrives through
            // onCapabilitiesChanged.
            updateConnectivity(-1);
        }
    };

    NetworkCallbackConnectivityReceiver(Context context) {
        super(context);
    }

    @Override
    void register() {
        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            // With no ConnectivityManager, no code is sent and no callback is registered.
            return;
        }
        try {
            Network network = cm.getActiveNetwork();
            // Sets the starting code before registering, so a code exists even if no callback
            // fires.
            updateConnectivity(network == null ? -1 : typeOf(cm.getNetworkCapabilities(network)));
            cm.registerDefaultNetworkCallback(callback);
        } catch (SecurityException e) {
            // A missing network-state permission turns into the base class's no-permission state.
            setNoNetworkPermission();
        }
    }

    /**
     * Same codes as the broadcast receiver: -1 none, 0 WiFi or ethernet, 2 to 5 mobile, -2 unknown.
     */
    private int typeOf(NetworkCapabilities caps) {
        if (caps == null) {
            return -1;
        }
        // WiFi and ethernet are checked first, so a network that also has a cellular transport
        // still counts as 0.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return 0;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // The generation comes from the legacy NetworkInfo of the active network, which the
            // capabilities object does not give.
            return getEffectiveConnectionType(getConnectivityManager().getActiveNetworkInfo());
        }
        return -2;
    }
}
