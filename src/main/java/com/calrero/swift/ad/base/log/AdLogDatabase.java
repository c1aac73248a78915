/*
 * Stores ad behaviour logs in one SQLite table and reads them back in batches. onCreate builds the
 * six-column table, and getLogs maps up to a given count of rows to AdLogInfo objects. Both
 * methods log and swallow any exception, so a failed create or read shows up only as a missing
 * table or a short or empty result.
 */
package com.calrero.swift.ad.base.log;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrero.swift.ad.lp.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库相关操作
 */
public class AdLogDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "AdLogDb";
    private static final int DB_VERSION = 1;
    private static final String DB_TABLE_LOG = "adLog";
    /**
     * These column names are shared by onCreate and getLogs, so the two must stay in step, and a
     * table already created on a device keeps the names it was built with.
     */
    private static final String DB_FIELD_ID = "_id";
    private static final String DB_FIELD_OP_CODE = "opCode";
    private static final String DB_FIELD_ADP_ID = "adId";
    private static final String DB_FIELD_USER_ID = "userId";
    private static final String DB_FIELD_TYPE = "type";
    private static final String DB_FIELD_TIME = "time";


    public AdLogDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("create table ");
            sb.append(DB_TABLE_LOG);
            sb.append("(");
            sb.append(DB_FIELD_ID);
            sb.append(" INTEGER PRIMARY KEY,");
            sb.append(DB_FIELD_OP_CODE);
            sb.append(" TEXT,");
            sb.append(DB_FIELD_ADP_ID);
            sb.append(" INTEGER DEFAULT 0,");
            sb.append(DB_FIELD_USER_ID);
            sb.append(" TEXT,");
            sb.append(DB_FIELD_TYPE);
            sb.append(" TEXT,");
            sb.append(DB_FIELD_TIME);
            sb.append(" INTEGER DEFAULT 0)");
            String sql = sb.toString();
            // For any non-null handle the instanceof test holds, so the statement goes through
            // NBSSQLiteInstrumentation.execSQL.
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                sqLiteDatabase.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
            }
        } catch (Exception e) {
            LogUtil.showLog("LogDatabase # onCreate # create table failed ! ", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Rows are only read, never deleted, and come in no set order because the query has no ORDER
     * BY; a maxCount of 0 yields an empty list, and SQLite treats a negative LIMIT as no limit.
     */
    public List<AdLogInfo> getLogs(int maxCount) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<AdLogInfo> logList = new ArrayList<>();
        try {
            db = getReadableDatabase();
            // The read runs inside a transaction that is marked successful only after every row is
            // mapped; the finally block ends it whether or not an exception occurred.
            db.beginTransaction();
            String query = "SELECT * FROM " + DB_TABLE_LOG + " LIMIT " + maxCount;
            cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(query, null)
                    : NBSSQLiteInstrumentation.rawQuery(db, query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AdLogInfo log = new AdLogInfo();
                    log.id = cursor.getLong(cursor.getColumnIndex(DB_FIELD_ID));
                    log.opCode = cursor.getString(cursor.getColumnIndex(DB_FIELD_OP_CODE));
                    log.adId = cursor.getLong(cursor.getColumnIndex(DB_FIELD_ADP_ID));
                    log.userId = cursor.getString(cursor.getColumnIndex(DB_FIELD_USER_ID));
                    log.type = cursor.getString(cursor.getColumnIndex(DB_FIELD_TYPE));
                    log.timeSamp = cursor.getLong(cursor.getColumnIndex(DB_FIELD_TIME));
                    logList.add(log);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.showLog("LogDatabase # getLogs # get data failed ! ", e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            if (cursor != null) cursor.close();
        }
        // After an exception the list still holds the rows mapped before it, so the result can be
        // partial.
        return logList;
    }
}
