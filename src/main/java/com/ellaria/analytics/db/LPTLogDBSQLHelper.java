/*
 * Owns the SQLite database named autoTlog and creates its only table, also named autoTlog, the
 * first time the database is opened. Callers share one helper through getInstance, which creates
 * it lazily under a class lock.
 */
package com.ellaria.analytics.db;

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

    private static final String DATABASE_NAME = "autoTlog";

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
            // The table has only an auto-increment _id key and a data column of non-null text, so
            // any insert without data fails.
            StringBuffer sqlTLogBuffer = new StringBuffer();
            sqlTLogBuffer.append("CREATE TABLE autoTlog(");
            sqlTLogBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sqlTLogBuffer.append("data TEXT NOT NULL)");
            NBSSQLiteInstrumentation.execSQL(db, sqlTLogBuffer.toString());
        } catch (SQLException e) {
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
