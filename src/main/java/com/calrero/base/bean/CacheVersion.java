/*
 * Holds a cache version code that starts at 0.
 */
package com.calrero.base.bean;

/**
 * 缓存版本
 */
public class CacheVersion {
    public long cacheVersionCode = 0;
}
