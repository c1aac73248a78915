/*
 * Owns the SQLite database tLog.db and creates its only table, tlog, the first time the database
 * is opened. Callers share one helper through getInstance, which creates it lazily under a class
 * lock, although the constructor is public as well.
 */
package com.ellaria.analytics.core.module.data.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 这是用于tlog日志记录的数据库表
 */
public class LPTLogDBSQLHelper extends SQLiteOpenHelper {

    private static LPTLogDBSQLHelper mInstance;

    private static final String DATABASE_NAME = "tLog.db";

    private static final int DATABASE_VERSION = 1;


    /**
     * The shared instance is built from the first caller's context, and any context passed on a
     * later call is ignored.
     */
    public static LPTLogDBSQLHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LPTLogDBSQLHelper.class) {
                if (mInstance == null) {
                    mInstance = new LPTLogDBSQLHelper(context);
                }
            }
        }
        return mInstance;
    }

    public LPTLogDBSQLHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The table has an auto-increment _id key, data as non-null text so that inserting a
            // null fails, and policy_type as an integer that is set to 0 when an insert leaves it
            // out.
            StringBuffer sqlTLogBuffer = new StringBuffer();
            sqlTLogBuffer.append("CREATE TABLE tlog(");
            sqlTLogBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sqlTLogBuffer.append("data TEXT NOT NULL, ");
            sqlTLogBuffer.append("policy_type").append(" INTEGER DEFAULT 0)");
            NBSSQLiteInstrumentation.execSQL(db, sqlTLogBuffer.toString());
        } catch (SQLException e) {
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
