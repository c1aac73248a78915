package com.calrero.base.cache;

/**
 * default cache config
 *
 */

public class DefaultCacheConfig extends CacheConfigAdapter {
}
