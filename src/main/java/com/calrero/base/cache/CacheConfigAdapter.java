package com.calrero.base.cache;

/**
 * cache中用到的一些config文件
 *
 */
public abstract class CacheConfigAdapter {
}
