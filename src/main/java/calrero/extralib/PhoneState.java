/*
 * A lazily created singleton that shares one TelephonyManager listener among its callbacks.
 * Call-state listening starts when the first callback is added and is switched off with
 * LISTEN_NONE when the last one is removed. Every state change is passed to each callback in turn.
 */
package calrero.extralib;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Relays the phone's call state (TelephonyManager.CALL_STATE_*) to the callbacks that listen.
 */
public class PhoneState {

    public interface PhoneStateCallback {
        void onCallStateChanged(int state);
    }

    private static PhoneState phoneState;

    private final TelephonyManager telephonyManager;
    private final List<PhoneStateCallback> callbacks = new ArrayList<>();
    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Iterates over a copy, so a callback can stop listening during the loop without
            // breaking it. The phone number is dropped.
            for (PhoneStateCallback callback : new ArrayList<>(callbacks)) {
                callback.onCallStateChanged(state);
            }
        }
    };

    private PhoneState(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static synchronized PhoneState getPhoneState(Context context) {
        if (phoneState == null) {
            // Keeps only the application context, so no passed-in Activity is held by the
            // singleton.
            phoneState = new PhoneState(context.getApplicationContext());
        }
        return phoneState;
    }

    public void listenPhoneState(PhoneStateCallback callback) {
        // Starts listening only while the list is empty. A callback that is already present is not
        // added again and does not register the listener again.
        if (callbacks.isEmpty() && telephonyManager != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void stopListenPhoneState(PhoneStateCallback callback) {
        // Stops listening only when this removal emptied the list. Removing an unknown callback
        // changes nothing.
        if (callbacks.remove(callback) && callbacks.isEmpty() && telephonyManager != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
