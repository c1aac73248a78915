package com.calrero.swift.ad;

/**
 * 广而告之SDK接口类。设置ID标识和用户标识
 */
public interface AddOptions {
    /**
     * 获取ADD requestDomain
     */
    String getHost();

    /**
     * 用户标识
     */
    String getUserId();
}
