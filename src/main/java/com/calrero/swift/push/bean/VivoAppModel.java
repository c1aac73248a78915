/*
 * Holds an app id and key, set once in the constructor and passed to loginPushPlatform.
 */
package com.calrero.swift.push.bean;

/**
 * vivo推送平台的应用参数
 */
public class VivoAppModel {
    private final String appId;
    private final String appKey;

    public VivoAppModel(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
