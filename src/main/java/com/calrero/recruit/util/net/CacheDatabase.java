/*
 * Room database base class exposing the DAO for the request cache.
 */
package com.calrero.recruit.util.net;

import androidx.room.RoomDatabase;

/**
 * 描述: 用作接口动态缓存
 */
public abstract class CacheDatabase extends RoomDatabase {

    public abstract NetCacheDao cacheDao();
}
