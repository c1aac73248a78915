/*
 * Stores tracking records in the autoTlog SQLite table and reads them back for upload. The batch
 * save, single save and batch delete are posted as messages to a Handler on TlogThread's looper,
 * so they run one at a time in the order sent. Reads, the count and the single delete run directly
 * on the caller's thread. Most operations open the writable database from the shared helper, wrap
 * the work in a transaction, log and swallow any exception, and end the transaction in finally.
 * LPTLogManager saves new records here, reads upload batches with readLimitTLog and deletes
 * uploaded rows with deleteTLog(List).
 */
package com.ellaria.analytics.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ellaria.analytics.db.LPTLogDB;
import com.ellaria.analytics.db.LPTLogDBSQLHelper;
import com.ellaria.analytics.util.TLogUtils;
import com.ellaria.analytics.util.TlogThread;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 数据库管理者，为了顺序执行入库及读取数据的先后继，写库操作都投递到埋点线程上执行
 */

public class LPTLogDataSQLManager {


    /**
     * Static, so it is shared by all instances; each constructor call replaces it with a new
     * handler.
     */
    private static Handler handler;
    /**
     * Message codes that tell handleMessage which private write method to run.
     */
    private static int SAVEDB = 10001;
    private static int SAVEDBS = 10002;
    private static int DELDB = 10003;

    private LPTLogDBSQLHelper dbHelper;
    /**
     * Holds the most recently opened database; every method reassigns it before use.
     */
    protected SQLiteDatabase db = null;

    public LPTLogDataSQLManager(Context context) {
        this.dbHelper = LPTLogDBSQLHelper.getInstance(context);
        // Binding the Handler to TlogThread's looper serialises the writes: its messages are
        // handled one after another on that thread.
        handler = new Handler(TlogThread.getThreadLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SAVEDB) {
                    // The instanceof checks drop a message whose obj has the wrong type; list
                    // elements are not type-checked.
                    if (null != msg.obj && msg.obj instanceof LPTLogDB) {
                        sSAVEDB((LPTLogDB) msg.obj);
                    }
                } else if (msg.what == SAVEDBS) {
                    if (null != msg.obj && msg.obj instanceof List) {
                        sSAVEDBS((List<LPTLogDB>) msg.obj);
                    }
                } else if (msg.what == DELDB) {
                    if (null != msg.obj && msg.obj instanceof List) {
                        sDELDB((List<LPTLogDB>) msg.obj);
                    }
                }
            }
        };
    }

    /**
     * 保存一条日志  线程不安全
     *
     * @param tLog 需要保存的埋点
     */
    private void sSAVEDB(LPTLogDB tLog) {
        // A null record or one with blank data is skipped, so no row is inserted.
        if (null == tLog || StringUtils.isBlank(tLog.getFieldData())) {
            return;
        }

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            ContentValues cv = getTlogContentValue(tLog);
            // With CONFLICT_IGNORE, a row that conflicts with a table constraint is not inserted,
            // and the transaction is not aborted.
            NBSSQLiteInstrumentation
                    .insertWithOnConflict(db, "autoTlog", null, cv, SQLiteDatabase.CONFLICT_IGNORE);

            // If an exception skips this line, endTransaction in finally rolls the work back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TLogUtils.log("sSAVEDBS error! cause = " + e.getCause() + "; message = " + e.getMessage());
        } finally {
            try {
                // inTransaction keeps endTransaction from running when no transaction is open;
                // exceptions from endTransaction are ignored.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
            }
        }
    }

    /*********************
     * 方法名: 把数据封装成 ContentValues
     * 参数: 埋点数据对象
     * 返回值: ContentValues对象
     ********************/
    private ContentValues getTlogContentValue(LPTLogDB tlogDB) {
        ContentValues cv = new ContentValues();
        if (null != tlogDB) {
            // Only the data column is set; the _id that deletes match on is not set here, so its
            // value comes from the table.
            cv.put("data", tlogDB.getFieldData());
        }
        return cv;
    }

    /**
     * 批量保存一组上报的埋点 线程不安全
     *
     * @param tlogDBList 需要保存的上报埋点
     */
    private void sSAVEDBS(List<LPTLogDB> tlogDBList) {
        // A null or empty list returns before the database is opened.
        if (tlogDBList == null || tlogDBList.size() == 0) {
            return;
        }

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // All inserts share one transaction. For a list of three records where one is null,
            // two rows are inserted in one commit; if any insert throws, none of them are kept.
            for (LPTLogDB tlogDB : tlogDBList) {
                if (tlogDB == null) {
                    continue;
                }
                ContentValues cv = getTlogContentValue(tlogDB);

                NBSSQLiteInstrumentation.insertWithOnConflict(db, "autoTlog", null, cv,
                        SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TLogUtils.log("sSAVEDBS error! cause = " + e.getCause() + "; message = " + e.getMessage());
        } finally {
            try {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 批量删除一组上报的埋点   线程不安全
     *
     * @param tlogDBList 需要删除的上报埋点
     */
    private void sDELDB(List<LPTLogDB> tlogDBList) {
        if (tlogDBList == null || tlogDBList.size() == 0) {
            return;
        }

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            for (LPTLogDB tlogDB : tlogDBList) {
                if (tlogDB == null) {
                    continue;
                }
                // Each delete matches one row by _id; an id with no row deletes nothing.
                String[] args = {String.valueOf(tlogDB.getId())};
                NBSSQLiteInstrumentation.delete(db, "autoTlog", "_id=?", args);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TLogUtils.log("sSAVEDBS error! cause = " + e.getCause() + "; message = " + e.getMessage());
        } finally {
            try {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 保存一条日志
     */
    public void saveTLogToDB(LPTLogDB tLogDB) {
        // The public write methods only enqueue. The write happens later on TlogThread, so a read
        // on another thread right after a save may not see the new row yet.
        if (null != tLogDB) {
            Message message = handler.obtainMessage();
            message.what = SAVEDB;
            message.obj = tLogDB;
            handler.sendMessage(message);
        }
    }

    /**
     * 批量保存一组上报的埋点
     *
     * @param tLogDBList 需要保存的上报埋点
     */
    public void saveTLogToDB(List<LPTLogDB> tLogDBList) {
        if (tLogDBList != null && tLogDBList.size() > 0) {
            Message message = handler.obtainMessage();
            message.what = SAVEDBS;
            // The caller's list object itself is placed in the message.
            message.obj = tLogDBList;
            handler.sendMessage(message);
        }
    }

    /**
     * 删除一组上报数据
     *
     * @param tLogDBList 需要删除的上报埋点
     */
    public void deleteTLog(List<LPTLogDB> tLogDBList) {
        if (tLogDBList != null && tLogDBList.size() > 0) {
            Message message = handler.obtainMessage();
            message.what = DELDB;
            message.obj = tLogDBList;
            handler.sendMessage(message);
        }
    }


    /**
     * 方法名: 遍历本地所有的埋点数据
     */
    public List<LPTLogDB> readAllTLog() {
        Cursor cursor = null;
        List<LPTLogDB> tlogList = new ArrayList<LPTLogDB>();
        try {
            db = dbHelper.getWritableDatabase();
            // The read runs inside a transaction that commits without changes on success.
            db.beginTransaction();

            cursor = NBSSQLiteInstrumentation.query(db, "autoTlog", null, null, null, null, null, null,
                    null);
            // On an empty table moveToFirst is false and an empty list is returned, never null.
            // After an exception, the rows collected so far are returned.
            if (cursor.moveToFirst()) {
                do {
                    LPTLogDB tlogDb = getTlogFromCursor(cursor);
                    if (null != tlogDb) {
                        tlogList.add(tlogDb);
                    }
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TLogUtils.log("sSAVEDBS error! cause = " + e.getCause() + "; message = " + e.getMessage());
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
            }
        }
        return tlogList;
    }

    /**
     * 把cursor中的数据封装成LPTLogDB对象
     *
     * @param cursor
     * @return LPTLogDB 对象
     */
    private LPTLogDB getTlogFromCursor(Cursor cursor) {
        LPTLogDB tlogDB = null;
        if (null != cursor) {
            // _id is read as an int and data as a string; these two columns are all a record
            // carries.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String data = cursor.getString(cursor.getColumnIndex("data"));
            tlogDB = new LPTLogDB();
            tlogDB.setId(id);
            tlogDB.setFieldData(data);
        }
        return tlogDB;
    }

    /**
     * 方法名:  按_id倒序读取本地一定条数上报数据
     */
    public List<LPTLogDB> readLimitTLog(long limit) {
        Cursor cursor = null;
        List<LPTLogDB> tlogList = new ArrayList<LPTLogDB>();
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // Rows are ordered by _id descending with the limit string "0," + limit. For limit 200
            // this is "0,200", the 200 highest ids; lower ids wait for later batches.
            cursor = NBSSQLiteInstrumentation.query(db, "autoTlog", null, null, null, null, null, "_id DESC",
                    "0," + limit);
            if (cursor.moveToFirst()) {
                do {
                    LPTLogDB tlogDb = getTlogFromCursor(cursor);
                    if (null != tlogDb) {
                        tlogList.add(tlogDb);
                    }
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TLogUtils.log("sSAVEDBS error! cause = " + e.getCause() + "; message = " + e.getMessage());
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
            }
        }
        return tlogList;
    }

    /**
     * 方法名:  读取本地所有上报数据数量
     */
    public int readAllCount() {
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            String[] row = new String[]{"_id"};
            // Counts by querying only the _id column of every row and taking cursor.getCount. Any
            // exception returns 0, so 0 also means a failed count.
            cursor = NBSSQLiteInstrumentation.query(db, "autoTlog", row, null, null, null, null, null);

            return cursor.getCount();
        } catch (Exception e) {
            TLogUtils.log("sSAVEDBS error! cause = " + e.getCause() + "; message = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }


    /**
     * 删除一条埋点数据
     *
     * @param tlogDB 需要删除的上报埋点
     */
    public void deleteTLog(LPTLogDB tlogDB) {

        // Runs at once on the caller's thread, not through the handler, and without a transaction;
        // negative ids are ignored.
        if (null != tlogDB && tlogDB.getId() >= 0) {
            try {
                db = dbHelper.getWritableDatabase();
                String[] args = {String.valueOf(tlogDB.getId())};
                NBSSQLiteInstrumentation.delete(db, "autoTlog", "_id=?", args);
            } catch (Exception e) {
                TLogUtils.log("sSAVEDBS error! cause = " + e.getCause() + "; message = " + e.getMessage());
            }
        }
    }
}
