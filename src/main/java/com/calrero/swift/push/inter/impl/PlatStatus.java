/*
 * Each constant carries its channel number; loginPushPlatform stores it in currentPlat.
 */
package com.calrero.swift.push.inter.impl;

/**
 * 推送 token 的来源平台，type 是推送平台接口里的通道类型
 */
public enum PlatStatus {
    GETTUI(2), HUAWEI(3);

    public final int type;

    PlatStatus(int type) {
        this.type = type;
    }
}
