/*
 * Routes per-message send events through one shared singleton. Callers store a listener against an
 * EMMessage in a static HashMap, and the singleton is the LPEMMessageListener itself. Each
 * success, error or progress event is then forwarded to whatever listener is stored for that
 * message. Lookups use EMMessage equality, and an entry stays until removeListener is called;
 * finishing does not remove it.
 */
package com.calrero.emchat.wrapper.core;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.HashMap;
import java.util.Map;

public class DowloadCallbackManager implements LPEMMessageListener{
    private DowloadCallbackManager(){}
    private static DowloadCallbackManager sInstance = new DowloadCallbackManager();
    public static DowloadCallbackManager getInstance(){
        return sInstance;
    }
    /**
     * One static map is shared by all callers and is not synchronized. Adding a listener for an
     * equal message replaces the earlier listener.
     */
    private static Map<EMMessage,LPEMMessageListener> sMap = new HashMap<>();
    public static void addListener(EMMessage message,LPEMMessageListener listener){
        sMap.put(message,listener);
    }
    public static void removeListener(EMMessage message){
        sMap.remove(message);
    }
    public static LPEMMessageListener getListener(EMMessage message){
        return  sMap.get(message);
    }
    @Override
    public void onSuccess(EMMessage message) {
        // Events for a message with no stored listener are dropped without notice. The same
        // applies to onError and onProgress.
        LPEMMessageListener listener = sMap.get(message);
        if (listener != null){
            listener.onSuccess(message);
        }
    }

    @Override
    public void onError(EMMessage message, LPEMException e) {
        LPEMMessageListener listener = sMap.get(message);
        if (listener != null){
            listener.onError(message,e);
        }
    }

    @Override
    public void onProgress(EMMessage message, int i) {
        LPEMMessageListener listener = sMap.get(message);
        if (listener != null){
            listener.onProgress(message,i);
        }
    }
}
