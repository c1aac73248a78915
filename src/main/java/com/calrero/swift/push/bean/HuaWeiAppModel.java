/*
 * Holds the HMS app id that loginPushPlatform passes to HmsInstanceId.getToken.
 */
package com.calrero.swift.push.bean;

/**
 * 华为 HMS推送平台的应用参数
 */
public class HuaWeiAppModel {
    private final String appId;

    public HuaWeiAppModel(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
