/*
 * Holds an app key and id; note the constructor takes the key first, unlike the other models.
 */
package com.calrero.swift.push.bean;

/**
 * 小米推送平台的应用参数
 */
public class MiAppModel {
    private final String appKey;
    private final String appId;

    public MiAppModel(String appKey, String appId) {
        this.appKey = appKey;
        this.appId = appId;
    }
}
