/*
 * Opens the SQLite database LPAegisLogManager at version 2 through one lazily created shared
 * helper. The database holds a single table of text log rows keyed by an autoincrement rowid.
 * Table creation and the drop statement go through the NBSSQLiteInstrumentation execSQL wrapper.
 * An upgrade from version 1 drops the table and recreates it, so every row stored under the old
 * schema is discarded.
 */
package com.calrero.aegislog.dbhelper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrero.aegislog.utils.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class LPTLogDBSQLHelper extends SQLiteOpenHelper {
    private static volatile LPTLogDBSQLHelper instance = null;

    /**
     * Double-checked locking on the volatile field builds the helper once. Only the context passed
     * by the first caller is used.
     */
    public static LPTLogDBSQLHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LPTLogDBSQLHelper.class) {
                if (instance == null) {
                    instance = new LPTLogDBSQLHelper(context);
                }
            }
        }
        return instance;
    }
    private static final String DATABASE_NAME = "LPAegisLogManager";
    private final static int DATABASE_VERSION = 2;

    public LPTLogDBSQLHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE LPAegisLogManager(rowid INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)";
        // An SQLException thrown while creating the table is caught and ignored.
        try {
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
            } else {
                db.execSQL(sql);
            }
        } catch (SQLException e) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 is handled. Any other old version keeps its schema
        // unchanged.
        if (oldVersion == 1) {
            LogUtils.LogLogS("删除表，重新创建");
            String sql = "DROP TABLE IF EXISTS LPAegisLogManager";
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
            } else {
                db.execSQL(sql);
            }
            this.onCreate(db);
        }
    }
}
