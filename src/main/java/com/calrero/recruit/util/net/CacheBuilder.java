/*
 * Collects the cache settings for one request: the key and accumulated param pick the row in the
 * NetCache database, and the two flags decide when ENet reads it.
 */
package com.calrero.recruit.util.net;

import com.calrero.recruit.util.TestingManager;

/**
 * 描述: 动态缓存构造器
 */
public class CacheBuilder {

    private String key;
    /**
     * Starts empty so that appended params build from nothing, e.g. param("a").param("b") gives
     * "a_b_".
     */
    private String param = "";

    private boolean errorCache;      //错误的时候启用缓存

    private boolean defaultCache;   //默认就请求缓存, 启动后网络请求结果也会被覆盖

    public static CacheBuilder builder() {
        return new CacheBuilder();
    }

    public CacheBuilder key(String key) {
        this.key = key;
        return this;
    }

    public CacheBuilder param(String param) {
        this.param += param;
        this.param += "_";
        return this;
    }

    public CacheBuilder openErrorCache(boolean errorCache) {
        this.errorCache = errorCache;
        return this;
    }

    public CacheBuilder openDefaultCache(boolean defaultCache) {
        this.defaultCache = defaultCache;
        return this;
    }

    /**
     * Both conditions are needed: at least one flag, plus the "tabDataCache" testing switch;
     * without the switch no cache is read or written.
     */
    public boolean isOpenCache() {
        return (errorCache || defaultCache) && TestingManager.isTesting("tabDataCache");
    }

    public String getKey() {
        return key;
    }

    public String getParam() {
        return param;
    }

    public boolean isErrorCache() {
        return errorCache;
    }

    public boolean isDefaultCache() {
        return defaultCache;
    }
}
