/*
 * Gets the cached object, or null when nothing usable is stored.
 */
package com.calrero.swift.ad.base.cache;

/**
 * 广告数据读取回调
 */
public interface StorageReadCallback<T> {
    void onSuccess(T object);
}
