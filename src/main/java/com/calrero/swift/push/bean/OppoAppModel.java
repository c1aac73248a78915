/*
 * Holds an app id, key and secret, fixed at construction; loginPushPlatform takes it along with
 * the other vendor models.
 */
package com.calrero.swift.push.bean;

/**
 * OPPO推送平台的应用参数
 */
public class OppoAppModel {
    private final String appId;
    private final String appKey;
    private final String appSecret;

    public OppoAppModel(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
