/*
 * Base ORMLite open helper that names every database file "lp_<name>.db", so the name "user" gives
 * "lp_user.db". It caches one DAO per entity class, keyed by simple class name. getDao fills the
 * cache on first use, and close empties it, so calls after close build new DAOs.
 */
package com.calrero.swift.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库帮助基类
 */
public abstract class BaseDBHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = BaseDBHelper.class.getName();

    private static final String DB_NAME_PREFIX = "lp";

    protected Map<String, Dao> mDaos;

    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, getCompleteDBName(name), factory, version);
        mDaos = new HashMap<String, Dao>();
    }

    protected static String getCompleteDBName(String name) {
        return DB_NAME_PREFIX + "_" + name + ".db";
    }

    @Override
    public synchronized void close() {
        super.close();

        for (String key : mDaos.keySet()) {
            Dao dao = mDaos.get(key);
            dao = null;
        }
        mDaos.clear();
    }

    @Override
    public synchronized Dao getDao(Class clazz) {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (mDaos.containsKey(className)) {
            dao = mDaos.get(className);
        }
        if (dao == null) {
            try {
                dao = super.getDao(clazz);
                mDaos.put(className, dao);
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return dao;
    }

    /**
     * 清空表数据
     *
     * @param clazz
     */
    public void clearTable(Class clazz){
        try {
            // A failed clear reaches the caller as an unchecked exception rather than an
            // SQLException.
            TableUtils.clearTable(connectionSource,clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

}
