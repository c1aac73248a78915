/*
 * Declares the Room access to the netcache table: replacing inserts, deletes, a full load and a
 * single-row lookup.
 */
package com.calrero.recruit.util.net;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
interface NetCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(NetCache... NetCaches);

    @Delete
    public void delete(NetCache NetCache);

    @Query("SELECT * FROM netcache")
    public List<NetCache> loadAll();

    /**
     * The url argument is compared with the `key` column. With no match the method returns null.
     */
    @Query("SELECT * FROM netcache WHERE `key` = :url AND param = :param LIMIT 1")
    public NetCache getDataBuyUrlAndParam(String url, String param);
}
