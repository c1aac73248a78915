/*
 * Keeps one process-wide ORMLite helper for the per-user database, and creates or migrates its
 * tables. getHelper is the only way in. It builds the name from a fixed prefix plus the caller's
 * suffix, and closeCurDB drops the held instance when that name differs from the open one, so
 * switching users closes the old database before a new helper is made. onCreate makes the three
 * tables for a fresh database, and onUpgrade brings older ones up to DB_VERSION. SQL failures in
 * both are logged rather than thrown.
 */
package com.calrero.recruit.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.calrero.recruit.bean.ConnectionBaseDto;
import com.calrero.recruit.bean.OfflineUploadInfo;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.net.result.Position;
import com.calrero.swift.db.BaseDBHelper;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.sql.SQLException;

public class UserDBHelper extends BaseDBHelper {

    //库名称
    private final static String DB_NAME = "tongdao";
    //库版本号
    private final static int DB_VERSION = 14;

    /**
     * The single helper in use; closeCurDB clears it and getHelper replaces it when the database
     * name changes.
     */
    private static UserDBHelper mInstance = null;

    private static final String TAG = UserDBHelper.class.getName();


    /**
     * Synchronized so that closing and replacing mInstance cannot interleave between threads.
     * Example: suffix "42" gives "tongdao_42"; if the held helper was opened under another name it
     * is closed and a new one is built, otherwise the same instance comes back. closeCurDB runs
     * before the context check, so a mismatched helper is closed even when the call then throws
     * for a null context.
     */
    public static synchronized UserDBHelper getHelper(Context context, String extrStr) {
        String dbName = DB_NAME + "_" + extrStr;
        closeCurDB(getCompleteDBName(dbName));
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        if (mInstance == null) {
            mInstance = new UserDBHelper(context, dbName,
                    DB_VERSION);
        }
        return mInstance;
    }

    /**
     * Compares against getCompleteDBName of the new name rather than the bare name. It does
     * nothing when no helper is held or the names match; otherwise it closes an open helper and
     * nulls the field.
     */
    private static void closeCurDB(String newDBName) {
        if (mInstance == null) {
            return;
        }
        String curDBName = mInstance.getDatabaseName();
        if (!curDBName.equals(newDBName)) {
            if(mInstance.isOpen())
                mInstance.close();
            mInstance = null;
        }
    }

    private UserDBHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);//null表示默认的cursorFactory

    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        // The if-not-exists form leaves existing tables alone; an SQLException on one table is
        // logged and the tables after it are not created.
        try {
            TableUtils.createTableIfNotExists(connectionSource, ConnectionBaseDto.class);
            TableUtils.createTableIfNotExists(connectionSource, UserSimpleInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, OfflineUploadInfo.class);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Steps are cumulative by oldVersion, so an old database gets every later step in order.
        // An exception in the column steps is logged and skips the other column steps; the
        // UserSimpleInfo rebuild below still runs, so the table matches the current class.
        try {
            // Example: oldVersion 9 skips the <8 and <9 steps and runs the <10, <12 and <14 steps.
            if (oldVersion < 8) {
                // database is declared as SQLiteDatabase, so any non-null value takes the
                // NBSSQLiteInstrumentation.execSQL branch with the same statement.
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("ALTER TABLE 'usersimple' ADD COLUMN gender TEXT DEFAULT '' ");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) database,"ALTER TABLE 'usersimple' ADD COLUMN gender TEXT DEFAULT '' ");
                }
            }
            if (oldVersion < 9) {
                // The true argument tells ORMLite to ignore errors such as the table not existing.
                TableUtils.dropTable(connectionSource, Position.class, true);
            }
            if (oldVersion < 10) {
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("ALTER TABLE 'usersimple' ADD COLUMN applyStatus TEXT DEFAULT '' ");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database,"ALTER TABLE 'usersimple' ADD COLUMN applyStatus TEXT DEFAULT '' ");
                }
            }
            // Two columns are added in one step; if the first ALTER throws, the second is skipped
            // along with any later column step.
            if(oldVersion < 12){

                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("ALTER TABLE 'usersimple' ADD COLUMN imid TEXT DEFAULT '' ");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database,"ALTER TABLE 'usersimple' ADD COLUMN imid TEXT DEFAULT '' ");
                }

                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("ALTER TABLE 'usersimple' ADD COLUMN imUserType TEXT DEFAULT '' ");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database,"ALTER TABLE 'usersimple' ADD COLUMN imUserType TEXT DEFAULT '' ");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        try {
            if (oldVersion < 14) {
                // Drops the UserSimpleInfo table for any database older than 14 and recreates it.
                TableUtils.dropTable(connectionSource, UserSimpleInfo.class, true);
                // A database already at 14 skips every step; version 13 still gets this rebuild.
                TableUtils.createTableIfNotExists(connectionSource, UserSimpleInfo.class);
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

}
