package com.calrero.base.cache;

/**
 * cache manager
 *
 */

public class LPCacheManager {
    /**
     * Created eagerly when the class loads, so every caller shares one manager and one
     * CacheBaseAPIImpl.
     */
    private static LPCacheManager instance = new LPCacheManager();
    private ICacheBaseAPI cacheBaseAPI;
    private CacheConfigAdapter cacheConfig;

    private LPCacheManager(){
        cacheBaseAPI = new CacheBaseAPIImpl();
        cacheConfig = new DefaultCacheConfig();
    }

    public static LPCacheManager getInstance(){
        return instance;
    }

    /**
     * cache add
     * @param key   key
     * @param t     对象
     * @param <T>   对象类型
     * @return      this
     */
    public <T> LPCacheManager addCache(String key,T t){
        cacheBaseAPI.addCache(key, t);
        // Returns this so that several addCache calls can be chained.
        return this;
    }

    /**
     * get cache
     * @param key    key
     * @param clazz  对象类型
     * @param <T>    对象类型
     * @return      cache object or null
     */
    public <T> T getCache(String key,Class<T> clazz){
        return cacheBaseAPI.getCache(key, clazz);
    }

    /**
     * Reads the plain string under key; use the Class overload for stored objects.
     */
    public String getCache(String key){
        return cacheBaseAPI.getCache(key);
    }

}
