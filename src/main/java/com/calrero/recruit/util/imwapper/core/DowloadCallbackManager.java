/*
 * Shared listener that forwards message success, error and progress callbacks to per-message
 * listeners kept in a static map keyed by the message. A caller registers a listener with
 * addListener and then hands the single instance to the chat library. Each callback looks up the
 * message and forwards the call, and it does nothing when no listener is registered. Entries stay
 * in the map until removeListener is called.
 */
package com.calrero.recruit.util.imwapper.core;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.HashMap;
import java.util.Map;

public class DowloadCallbackManager implements LPEMMessageListener {
    private static final DowloadCallbackManager sInstance = new DowloadCallbackManager();
    private static final Map<EMMessage, LPEMMessageListener> sMap = new HashMap<>();

    private DowloadCallbackManager() {

    }

    public static DowloadCallbackManager getInstance() {
        return sInstance;
    }

    /**
     * A second call with an equal message replaces the earlier listener, since the map holds one
     * listener per key as judged by the message's equals and hashCode.
     */
    public static void addListener(EMMessage msg, LPEMMessageListener listener) {
        sMap.put(msg, listener);
    }

    public static void removeListener(EMMessage msg) {
        sMap.remove(msg);
    }

    public static LPEMMessageListener getListener(EMMessage msg) {
        return sMap.get(msg);
    }

    @Override
    public void onSuccess(EMMessage emMessage) {
        LPEMMessageListener listener = sMap.get(emMessage);
        if (listener != null) {
            listener.onSuccess(emMessage);
        }
    }

    @Override
    public void onError(EMMessage emMessage, LPEMException e) {
        LPEMMessageListener listener = sMap.get(emMessage);
        if (listener != null) {
            listener.onError(emMessage, e);
        }
    }

    @Override
    public void onProgress(EMMessage emMessage, int i) {
        LPEMMessageListener listener = sMap.get(emMessage);
        if (listener != null) {
            listener.onProgress(emMessage, i);
        }
    }
}
