/*
 * A lazily created, process-wide singleton that shares one default-network callback among all its
 * listeners. The system callback is registered when the first listener is added and unregistered
 * when the last one is removed. Every event is sent over a copy of the listener list taken under
 * the same lock that add and remove use, so a listener can add or remove itself while it is being
 * notified. netType holds the last type that was reported, so a type change is sent only when it
 * differs.
 */
package calrero.extralib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its callbacks when the network comes and goes, and its type
 * (ConnectivityManager.TYPE_WIFI / TYPE_MOBILE, -1 for none or other).
 */
public class NetWork {

    public interface OnNetWorkCallback {
        void onAvailableChange(boolean isAvailable);

        void onNetWorkTypeChange(int netType);
    }

    private static NetWork netWork;

    private final ConnectivityManager connectivityManager;
    private final List<OnNetWorkCallback> callbacks = new ArrayList<>();
    /**
     * Starts at -1 and is set back to -1 on onLost. After a reconnect, the first capabilities
     * update is therefore reported even when the type is the same as before the loss.
     */
    private int netType = -1;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            for (OnNetWorkCallback callback : copy()) {
                callback.onAvailableChange(true);
            }
        }

        @Override
        public void onLost(Network network) {
            netType = -1;
            for (OnNetWorkCallback callback : copy()) {
                callback.onAvailableChange(false);
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            // Wi-Fi is checked first, so a network with both the Wi-Fi and the cellular transport
            // reports TYPE_WIFI. Any other transport, such as ethernet, gives -1.
            int type = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? ConnectivityManager.TYPE_WIFI
                    : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? ConnectivityManager.TYPE_MOBILE : -1;
            // Repeated capability updates with the same transport send nothing. For example, two
            // Wi-Fi updates in a row give one onNetWorkTypeChange.
            if (type != netType) {
                netType = type;
                for (OnNetWorkCallback callback : copy()) {
                    callback.onNetWorkTypeChange(type);
                }
            }
        }
    };

    private NetWork(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetWork getNetWork(Context context) {
        if (netWork == null) {
            // Stores the application context, so the singleton never keeps a passed-in Activity
            // alive.
            netWork = new NetWork(context.getApplicationContext());
        }
        return netWork;
    }

    /**
     * Copies under the lock that add and remove hold, so the loop works on a stable snapshot.
     */
    private synchronized List<OnNetWorkCallback> copy() {
        return new ArrayList<>(callbacks);
    }

    public synchronized void addNetCallback(OnNetWorkCallback callback) {
        if (callbacks.contains(callback)) {
            return;
        }
        // Registers only when the list goes from empty to one listener, so the system callback is
        // registered at most once for as long as any listener exists.
        if (callbacks.isEmpty() && connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
        callbacks.add(callback);
    }

    public synchronized void removeNetCallback(OnNetWorkCallback callback) {
        // Unregisters only when this removal emptied the list. Removing a callback that isn't
        // registered returns false and does nothing.
        if (callbacks.remove(callback) && callbacks.isEmpty() && connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }
}
