package com.calrero.base.cache;

/**
 * cache base interface
 *
 */

public interface ICacheBaseAPI {
    /**
     * add cache
     * @param key      key
     * @param t        对象
     * @param <T>      对象类型
     */
    <T> void addCache(String key,T t);

    /**
     * get cache
     * @param key     key
     * @param clazz   对象类型
     * @param <T>     对象类型
     * @return        cache object or null
     */
    <T> T getCache(String key,Class<T> clazz);

    /**
     * get cache
     * @param key      key
     * @return         cache object or null
     */
    String getCache(String key);

}
