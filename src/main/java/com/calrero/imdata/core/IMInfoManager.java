package com.calrero.imdata.core;

import android.text.TextUtils;

import com.calrero.imdata.inter.IIMInfoBindListener;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.status.LPEMConnectState;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the logged-in IM id and the id of the chat that is open, and tells listeners when an id is bound.
 */
public class IMInfoManager {

    private static volatile IMInfoManager sInstance;

    private String mImId;
    private String mLastOppositeImId;
    private final List<IIMInfoBindListener> mBindListeners = new ArrayList<>();

    private IMInfoManager() {
    }

    public static IMInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (IMInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new IMInfoManager();
                }
            }
        }
        return sInstance;
    }

    public String getImId() {
        return mImId;
    }

    /**
     * Binds the logged-in IM id (empty unbinds) and tells the bind listeners.
     */
    public void setImId(String imId) {
        mImId = imId;
        List<IIMInfoBindListener> listeners;
        synchronized (mBindListeners) {
            listeners = new ArrayList<>(mBindListeners);
        }
        for (IIMInfoBindListener listener : listeners) {
            listener.onBind(!TextUtils.isEmpty(imId));
        }
    }

    public String getLastOppositeImId() {
        return mLastOppositeImId;
    }

    public void setLastOppositeImId(String lastOppositeImId) {
        mLastOppositeImId = lastOppositeImId;
    }

    public void addBindListener(IIMInfoBindListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mBindListeners) {
            if (!mBindListeners.contains(listener)) {
                mBindListeners.add(listener);
            }
        }
    }

    public void removeBindListener(IIMInfoBindListener listener) {
        synchronized (mBindListeners) {
            mBindListeners.remove(listener);
        }
    }

    /**
     * Logs in again when the bound id has gone offline.
     */
    public void checkConnectStatus() {
        if (TextUtils.isEmpty(mImId)) {
            return;
        }
        if (LPChat.getInstance().getConnectState(mImId) == LPEMConnectState.OFFLINE) {
            LPChat.getInstance().login(mImId);
        }
    }
}
