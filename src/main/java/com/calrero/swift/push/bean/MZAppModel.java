/*
 * Holds an app id and key, fixed at construction and passed to loginPushPlatform.
 */
package com.calrero.swift.push.bean;

/**
 * 魅族推送平台的应用参数
 */
public class MZAppModel {
    private final String appId;
    private final String appKey;

    public MZAppModel(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
