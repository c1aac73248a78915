/*
 * Stores log records in an SQLite table named tlog, where each row holds a data string, a policy
 * type and an _id that is read back on loads. The list delete and both save methods do not write
 * directly. They post a message to a static background handler, and its handleMessage calls
 * sSAVEDB, sSAVEDBS or sDELDB according to the message code. Reads, counts and the single-record
 * delete run on the caller's thread. Each operation fetches the writable database from the shared
 * helper into the db field. Errors are printed and swallowed, so callers get an empty list, zero
 * or this.
 */
package com.ellaria.analytics.core.module.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ellaria.analytics.core.module.data.db.LPTLogDB;
import com.ellaria.analytics.core.module.data.db.LPTLogDBSQLHelper;

import java.util.ArrayList;
import java.util.List;

public class LPTLogDataManagerSQLImpl implements ILPTLogDataManager {

    /**
     * Each operation overwrites this field, both on the handler thread and on caller threads, so
     * it holds whatever database handle was fetched most recently.
     */
    protected SQLiteDatabase db = null;

    private LPTLogDBSQLHelper dbHelper;

    public LPTLogDataManagerSQLImpl(Context context) {
        dbHelper = LPTLogDBSQLHelper.getInstance(context);
        // The worker thread and its handler are shared by all instances; writes run off the caller's thread.
        if (myHandlerThread == null) {
            myHandlerThread = new HandlerThread("handler-thread-1");
            myHandlerThread.start();
            // Binding to the worker's looper makes handleMessage run on that thread, one message
            // at a time, in the order the messages were sent.
            handler = new Handler(myHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The message code chooses the work. A message whose obj has an unexpected
                    // type is dropped without any error.
                    if (msg.what == SAVEDB){
                        if (msg.obj instanceof LPTLogDB) {
                            LPTLogDB logDB = (LPTLogDB)msg.obj;
                            sSAVEDB(logDB);
                        }
                    } else if (msg.what == SAVEDBS) {
                        if (msg.obj instanceof List) {
                            // The cast does not check element types. sSAVEDBS and sDELDB skip null
                            // elements but assume every other element is an LPTLogDB.
                            List<LPTLogDB> logDBList = (List<LPTLogDB>)msg.obj;
                            sSAVEDBS(logDBList);
                        }
                    } else if (msg.what == DELDB) {
                        if (msg.obj instanceof List) {
                            List<LPTLogDB> logDBList = (List<LPTLogDB>)msg.obj;
                            sDELDB(logDBList);
                        }
                    }
                }
            };
        }
    }

    /**
     * The id is not put into the values, so an inserted row's _id comes from the table itself. A
     * null record yields empty values.
     */
    private ContentValues getTlogContentValue(LPTLogDB logDB) {
        ContentValues cv = new ContentValues();
        if (logDB != null) {
            cv.put("data", logDB.getCFieldData());
            cv.put("policy_type", logDB.getPolicyType());
        }
        return cv;
    }

    /**
     * Reads whichever row the cursor is positioned on, so the caller must move the cursor first.
     * Returns null only when the cursor is null.
     */
    private LPTLogDB getTlogFromCursor(Cursor cursor) {
        LPTLogDB logDB = null;
        if (cursor != null) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String data = cursor.getString(cursor.getColumnIndex("data"));
            int policyType = cursor.getInt(cursor.getColumnIndex("policy_type"));
            logDB = new LPTLogDB();
            logDB.setId(id);
            logDB.setCFieldData(data);
            logDB.setPolicyType(policyType);
        }
        return logDB;
    }

    private static Handler handler;
    private static HandlerThread myHandlerThread;
    /**
     * These three codes only tell the kinds of queued work apart in handleMessage.
     */
    private static int SAVEDB = 20001;
    private static int SAVEDBS = 20002;
    private static int DELDB = 20003;
    @Override
    public ILPTLogDataManager saveTLogToDB(LPTLogDB logDB) {
        // Records whose data is blank are rejected before queuing. Because the write happens later
        // on the worker, a read made right after this call may not see the row yet.
        if (logDB == null || StringUtils.isBlank(logDB.getCFieldData())) return this;
        Message msg = handler.obtainMessage();
        msg.what = SAVEDB;
        msg.obj = logDB;
        handler.sendMessage(msg);
        return this;
    }
    /**
     * Runs on the handler thread, inserting one row inside its own transaction.
     */
    public void sSAVEDB(LPTLogDB logDB) {
        if (logDB == null || StringUtils.isBlank(logDB.getCFieldData())) return;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = getTlogContentValue(logDB);
            if(db instanceof SQLiteDatabase){
                // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped without an
                // exception, and the transaction still commits.
                NBSSQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) db, "tlog", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            }else {
                db.insertWithOnConflict("tlog", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            }
            // Marking the transaction successful before endTransaction commits it. If an exception
            // skips this line, endTransaction in the finally block rolls the insert back.
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                // Checking inTransaction keeps endTransaction from running when no transaction is
                // open on db.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception el) {}
        }
    }

    @Override
    public ILPTLogDataManager saveTLogToDB(List<LPTLogDB> logDBS) {
        // The list itself is queued, not a copy, so the caller should not change it after this
        // call, because the worker iterates it later.
        if (logDBS == null || logDBS.size() <= 0) return this;
        Message msg = handler.obtainMessage();
        msg.what = SAVEDBS;
        msg.obj = logDBS;
        handler.sendMessage(msg);
        return this;
    }

    /**
     * Unlike the single save, blank data is not filtered here. All rows share one transaction: if
     * the second of three inserts throws, setTransactionSuccessful is never reached and none of
     * the three is kept.
     */
    public void sSAVEDBS(List<LPTLogDB> logDBS) {
        if (logDBS == null || logDBS.size() == 0) {
            return;
        }
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = null;
            for (LPTLogDB lptLogDB : logDBS) {
                if (lptLogDB == null){
                    continue;
                }
                cv = getTlogContentValue(lptLogDB);
                if(db instanceof SQLiteDatabase){
                    NBSSQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) db, "tlog", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                }else {
                    db.insertWithOnConflict("tlog", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception el) {}
        }
    }

    @Override
    public List<LPTLogDB> readTLog(int policyType) {
        // Rows added before an exception stay in the list, so a failure can return a partial
        // result instead of an empty one.
        ArrayList<LPTLogDB> list = new ArrayList<LPTLogDB>();
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String where = "policy_type=?";
            // The policy type is bound as text. For example, policyType 2 gives the clause
            // policy_type=? with the argument "2".
            String[] selectionArgs = new String[]{String.valueOf(policyType)};
            if(db instanceof SQLiteDatabase){
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "tlog", null, where, selectionArgs, null,
                        null, null, null);
            }else {
                cursor = db.query("tlog", null, where, selectionArgs, null, null,
                        null, null);
            }
            // moveToFirst returns false on an empty result, so the loop is skipped and an empty
            // list is returned.
            if (cursor.moveToFirst()) {
                do {
                    LPTLogDB logDB = getTlogFromCursor(cursor);
                    if (logDB != null) {
                        list.add(logDB);
                    }
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception el) {}
        }
        return list;
    }

    @Override
    public List<LPTLogDB> readAllTLog() {
        ArrayList<LPTLogDB> list = new ArrayList<LPTLogDB>();
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            if(db instanceof SQLiteDatabase){
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "tlog", null, null, null, null,
                        null, null, null);
            }else {
                cursor = db.query("tlog", null, null, null, null, null,
                        null, null);
            }
            if (cursor.moveToFirst()) {
                do {
                    LPTLogDB logDB = getTlogFromCursor(cursor);
                    if (logDB != null) {
                        list.add(logDB);
                    }
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception el) {}
        }
        return list;
    }

    @Override
    public List<LPTLogDB> readLimitTLog(long count) {
        ArrayList<LPTLogDB> list = new ArrayList<LPTLogDB>();
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // The limit "0,count" means offset 0 and at most count rows. With _id DESC, count 50
            // gives "0,50", the 50 rows with the highest _id, newest first. A count of 0 returns
            // nothing.
            String limit = "0,"+count;
            if(db instanceof SQLiteDatabase){
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "tlog", null, null, null, null,
                        null, "_id DESC", limit);
            }else {
                cursor = db.query("tlog", null, null, null, null, null,
                        "_id DESC", limit);
            }
            if (cursor.moveToFirst()) {
                do {
                    LPTLogDB logDB = getTlogFromCursor(cursor);
                    if (logDB != null) {
                        list.add(logDB);
                    }
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception el) {}
        }
        return list;
    }

    @Override
    public int readCount(int policyType) {
        Cursor cursor = null;
        int result = 0;
        try {
            db = dbHelper.getWritableDatabase();
            String[] columns = new String[]{"_id"};
            String[] selectionArgs = new String[]{String.valueOf(policyType)};
            String where = "policy_type=? ";
            if(db instanceof SQLiteDatabase){
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db,  "tlog", columns, where, selectionArgs, null,
                        null, null);
            }else {
                cursor = db.query( "tlog", columns, where, selectionArgs, null,
                        null, null);
            }
            // When nothing matches, moveToFirst fails and result keeps its starting value of 0.
            if (cursor.moveToFirst()) {
                result = cursor.getCount();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public int readAllCount() {
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            String[] columns = new String[]{"_id"};
            if(db instanceof SQLiteDatabase){
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "tlog", columns, null,
                        null, null, null, null);
            }else {
                cursor = db.query("tlog", columns, null,
                        null, null, null, null);
            }
            // The finally block still closes the cursor after this value is computed and before it
            // is returned. On an error the method falls through and returns 0.
            return cursor.getCount();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Runs on the handler thread and deletes each record by _id inside one transaction. An id that
     * matches no row deletes nothing and raises no error.
     */
    public void sDELDB(List<LPTLogDB> logDBs) {
        if (logDBs == null || logDBs.size() == 0) {
            return ;
        }
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String where;
            // One argument array is reused. Its single slot is overwritten with the next record's
            // id before each delete.
            String[] whereValue = new String[1];
            for (LPTLogDB lptLogDB : logDBs) {
                if (lptLogDB == null){
                    continue;
                }
                where = "_id=?";
                whereValue[0] = String.valueOf(lptLogDB.getId());
                if(db instanceof SQLiteDatabase){
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "tlog", where, whereValue);
                }else {
                    db.delete("tlog", where, whereValue);
                }
            }
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    @Override
    public ILPTLogDataManager deleteTLog(List<LPTLogDB> logDBS) {
        if (logDBS == null || logDBS.size() <= 0) return this;
        Message msg = handler.obtainMessage();
        msg.what = DELDB;
        msg.obj = logDBS;
        handler.sendMessage(msg);
        return this;
    }

    @Override
    public ILPTLogDataManager deleteTLog(LPTLogDB logDB) {
        // Unlike the list delete, this runs immediately on the caller's thread with no
        // transaction. It can therefore finish before saves or deletes that were queued earlier.
        // Negative ids are ignored, but id 0 is passed on.
        if (logDB == null || logDB.getId() < 0) return this;
        try {
            db = dbHelper.getWritableDatabase();
            String where;
            String[] whereValue = new String[1];
            where = "_id=?";
            whereValue[0] = String.valueOf(logDB.getId());
            if(db instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "tlog", where, whereValue);
            }else {
                db.delete("tlog", where, whereValue);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

}
