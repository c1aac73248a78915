/*
 * Wraps the log SQLite store as a lazily created singleton that writes batches of entries into the
 * LPAegisLogManager table. When the static isHook flag is set, each batch write first reads rows
 * from a content provider and passes their hook_data text to the security module. A DBHandler on
 * the util's handler thread routes save, delete and query messages to the base class's methods.
 */
package com.calrero.aegislog.logmanagement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrero.aegislog.base.LPAegisLogDBData;
import com.calrero.aegislog.logmanagement.base.BaseLogDB;
import com.calrero.aegislog.logmanagement.inter.ILogDB;
import com.calrero.aegislog.logmanagement.model.DBHandlerModel;
import com.calrero.aegislog.logmanagement.model.DBResultModel;
import com.calrero.aegislog.security.LPAegisLogSecurityModule;
import com.calrero.aegislog.utils.AesigLogHandlerThreadUtil;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

/**
 * @description: 数据库 manager 封装 插入 删除 查询
 */
class LPAegisLogDBManager extends BaseLogDB implements ILogDB {

    /**
     * Checked on every insterLogsToDB call, before the empty-list check, so the provider is read
     * even when the batch is empty.
     */
    public static boolean isHook =false;

    private DBHandler dbHandler;
    private static LPAegisLogDBManager mInstance = null;

    /**
     * Synchronized lazy creation; the context comes from LogManagerImpl at the first call.
     */
    public static synchronized LPAegisLogDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new LPAegisLogDBManager(LogManagerImpl.getInstance().getContext());
        }
        return mInstance;
    }

    protected LPAegisLogDBManager(Context context) {
        super(context);
        dbHandler = new DBHandler(AesigLogHandlerThreadUtil.getInstance().getHanderThread().getLooper());
    }


    @Override
    public synchronized boolean insterLogsToDB(List<LPAegisLogDBData> list) {
        //插入之前先进行安全插入
        if(isHook){
            insertSecurityLog();
        }

        if (null == list || list.size() == 0) {
            return false;
        }
        boolean result = false;
        try {
            db = dbHelper.getWritableDatabase();
            // All rows go in one transaction: if any insert throws, setTransactionSuccessful is
            // never reached and endTransaction rolls back the whole batch, so the caller can
            // re-cache every entry.
            db.beginTransaction();
            for (LPAegisLogDBData data : list) {
                // Null entries are skipped, and CONFLICT_IGNORE skips rows that break a table
                // constraint; neither makes the result false.
                if(data == null){
                    continue;
                }
                ContentValues values = getLogContentValue(data);
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) db, "LPAegisLogManager", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } else {
                    db.insertWithOnConflict("LPAegisLogManager", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;

        } finally {
            // Ends the transaction only if one is open, which also covers getWritableDatabase or
            // beginTransaction throwing first.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return result;
    }


    /**
     * Each row's hook_data string becomes a security log; errors while querying are printed and
     * swallowed, and the cursor is closed in finally.
     */
    private void insertSecurityLog() {


        Uri uri = Uri.parse("content://com.calrero.precheck.hookdata.provider/hook_data_item");

        Cursor cursor = null;
        try {
            cursor = LogManagerImpl.getInstance().getContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    cursor.getString(cursor.getColumnIndex("rowid"));
                    String data = cursor.getString(cursor.getColumnIndex("hook_data"));
                    LPAegisLogSecurityModule.getInstance().addAegisLogSecurityLog(data);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    class DBHandler extends Handler {

        DBHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Each case passes true as the third argument to the BaseLogDB method; an obj of the
            // wrong type is ignored.
            switch (msg.what) {
                // 保存
                case 20001: {
                    if (msg.obj instanceof DBHandlerModel) {
                        DBHandlerModel model = (DBHandlerModel) msg.obj;
                        saveListToDB(model.list, model.handlerListener, true);
                    }
                    break;
                }
                // 删除
                case 20002: {
                    if (msg.obj instanceof DBHandlerModel) {
                        DBHandlerModel model = (DBHandlerModel) msg.obj;
                        delListDB(model.list, model.handlerListener, true);
                    }
                    break;
                }
                // 查询
                case 20003: {
                    if (msg.obj instanceof DBResultModel) {
                        DBResultModel model = (DBResultModel) msg.obj;
                        queryLog(model.count, model.dbResultListener, true);
                    }

                    break;
                }

            }
        }
    }

}
