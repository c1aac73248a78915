/*
 * Stores LogMsg objects in a local SQLite table as Gson JSON text, keyed by an integer row id, so
 * they can be read back later and removed one at a time. The constructor opens a writable database
 * through the inner helper. insert serializes a message into a new row, getAll parses every row
 * and stamps each message with its row id, and delete removes a row by that id. Each operation
 * runs inside a transaction and swallows every exception.
 */
package com.calrero.swift.emchat.utils.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class LogDB {
    private SQLiteDatabase db;
    private String tableName = "logName";
    private String keyData = "data";
    private String keyId = "_id";
    private Gson gson = new Gson();

    public LogDB(Context context) {
        LogDBHelper dbHelper = new LogDBHelper(context);
        // If opening fails, db stays null. Each later call then throws on db, the exception is
        // caught, and the call does nothing; getAll returns an empty list.
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
        }
    }

    public void insert(LogMsg msg) {
        if (msg == null) {
            return;
        }
        try {
            String content = NBSGsonInstrumentation.toJson(gson, msg);
            // setTransactionSuccessful is reached only if every step before it succeeded;
            // otherwise endTransaction in finally rolls the insert back.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(keyData, content);
            NBSSQLiteInstrumentation.insert(db, tableName, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            // The inTransaction check skips endTransaction when beginTransaction never ran, for
            // example because db is null.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    public List<LogMsg> getAll() {
        List<LogMsg> ret = new ArrayList<LogMsg>();
        Cursor cursor = null;
        try {
            // An exception on any row stops the loop, and the messages parsed before it are still
            // returned.
            db.beginTransaction();
            String sql = "SELECT * FROM " + tableName;
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex(keyId));
                        String data = cursor.getString(cursor.getColumnIndex(keyData));
                        LogMsg msg = (LogMsg) NBSGsonInstrumentation.fromJson(gson, data, LogMsg.class);
                        // The row's _id column, not whatever id the JSON held, becomes the id that
                        // delete later targets.
                        msg.set_id(id);
                        ret.add(msg);
                    } while (cursor.moveToNext());
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    public void delete(int id) {
        try {
            db.beginTransaction();
            NBSSQLiteInstrumentation.delete(db,tableName, keyId + "=?", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * Opens the database named imLog at schema version 2, creating or upgrading it on first
     * access.
     */
    class LogDBHelper extends SQLiteOpenHelper {
        private final static int DATABASE_VERSION = 2;

        public LogDBHelper(Context context) {
            super(context, "imLog", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so insert, which gives no
            // _id, gets a fresh one automatically.
            String sql = "CREATE TABLE IF NOT EXISTS " + tableName + "(" +
                    keyId + " INTEGER PRIMARY KEY ," +
                    keyData + " TEXT NOT NULL )";
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade from version 1 drops the table and recreates it, losing any logs stored
            // there. Other old versions leave the table as it is.
            switch (oldVersion) {
                case 1:
                    // 从版本1升级时删除旧表
                    String sql = "DROP TABLE IF EXISTS " + tableName;
                    NBSSQLiteInstrumentation.execSQL(db, sql);
                    onCreate(db);
                    break;
                default:
                    break;
            }
        }
    }
}
