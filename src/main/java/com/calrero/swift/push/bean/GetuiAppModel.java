/*
 * Holds the three Getui credentials passed to loginPushPlatform, each set once in the constructor.
 */
package com.calrero.swift.push.bean;

/**
 * 个推推送平台的应用参数
 */
public class GetuiAppModel {
    private final String appId;
    private final String appKey;
    private final String appSecret;

    public GetuiAppModel(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
