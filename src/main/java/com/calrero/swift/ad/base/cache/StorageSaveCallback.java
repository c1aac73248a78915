/*
 * Gets true when data was stored, false when the cache was cleared.
 */
package com.calrero.swift.ad.base.cache;

/**
 * 广告数据保存回调
 */
public interface StorageSaveCallback {
    void onFinish(boolean success);
}
