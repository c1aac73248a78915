/*
 * Implements the cache interface by passing each store and read call straight to SPUtils, keyed by
 * the given string.
 */
package com.calrero.base.cache;

import com.calrero.td.base.utils.SPUtils;

/**
 * cache base api 实现类
 *
 */

public class CacheBaseAPIImpl implements ICacheBaseAPI {

    @Override
    public <T> void addCache(String key, T t) {
        SPUtils.putObject(key, t);
    }

    @Override
    public <T> T getCache(String key, Class<T> clazz) {
        return SPUtils.getObject(key, clazz);
    }

    @Override
    public String getCache(String key) {
        return SPUtils.getString(key);
    }

}
