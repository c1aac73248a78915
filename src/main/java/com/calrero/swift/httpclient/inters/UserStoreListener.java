package com.calrero.swift.httpclient.inters;

/**
 * Receives the user's id, session key and device id when they change.
 */
public interface UserStoreListener {
    void setUserid(String id);

    void setSessionKey(String sessionKey);

    void setDeviceUUID(String uuid);
}
