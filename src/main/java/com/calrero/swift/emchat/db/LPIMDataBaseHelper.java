/*
 * Creates and upgrades one SQLite database that holds a separate conversation table and message
 * table for each account imId. Tables are not made in onCreate. Callers ask createTableByImId for
 * an account, which checks sqlite_master and builds only the missing tables and their indexes
 * inside one transaction. Table names come from getConversationTableName and getMessageTableName,
 * and the upgrade path finds message tables by their shared name prefix through isSingleMsgTable.
 * On a version bump, onUpgrade walks every table in sqlite_master and adds the columns introduced
 * at each schema version in turn.
 */
package com.calrero.swift.emchat.db;

import static com.calrero.swift.emchat.db.LPIMConstants.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * im database util
 * UNIQUE INDEX is unique
 * INDEX is not unique
 */

public class LPIMDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Passes no cursor factory and the schema version from LPIMConstants. The stored version is
     * compared with it when the database is first opened, which is when onUpgrade may run.
     */
    public LPIMDataBaseHelper(Context context) {
        // 创建数据库

        super(context, LPIMConstants.DB_NAME, null, LPIMConstants.VERSION);
    }

    /**
     * 按 imId 创建会话表和消息表及其索引
     */
    public boolean createTableByImId(String imId) {
        // A blank imId would give names like conversion_ with no account in them, so it is
        // rejected with false before any database work.
        if (StringUtils.isBlank(imId)) return false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // All CREATE statements share this transaction, which is committed only if
            // setTransactionSuccessful is reached; otherwise endTransaction in finally rolls it
            // back.
            db.beginTransaction();
            // For imId 42 these are conversion_42 and single_message_42.
            String tableName = getConversationTableName(imId);
            String msgTableName = getMessageTableName(imId);
            // The whole block, indexes included, is skipped when the table already exists, so the
            // CREATE INDEX statements below run only once per table.
            if (!sqlTableIsExist(db, tableName)) {
                StringBuilder sb = new StringBuilder();
                //会话表
                sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
                sb.append(" (_id INTEGER PRIMARY KEY ");
                sb.append(",").append(TO_IM_ID).append(" TEXT NOT NULL ");
                sb.append(",").append(UNREAD_COUNT).append(" INTEGER DEFAULT 0 ");
                sb.append(",").append(CONVER_TIME).append(" INTEGER DEFAULT 0 ");
                sb.append(",").append(TOP_TIME).append(" INTEGER DEFAULT 0 ");
                sb.append(",").append(CONVER_QUIET).append(" INTEGER DEFAULT 0 ");
                sb.append(",").append(STATUS).append(" INTEGER DEFAULT 0 ");
                sb.append(",").append(LAST_MSG).append(" TEXT ");
                sb.append(",").append(CHAT_TYPE).append(" TEXT ");
                sb.append(",").append(CONVER_TYPE).append(" TEXT ");
                sb.append(",").append(CONVER_INFO).append(" TEXT ");
                sb.append(",").append(CONVER_EXT).append(" TEXT ");
                sb.append(")");
                try {
                    String sql = sb.toString();
                    // db is declared as SQLiteDatabase, so any non-null db takes the else branch
                    // and runs the SQL through the NBS instrumentation wrapper; the same check
                    // repeats for every statement below.
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL(sql);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                    }
                } catch (Exception e) {
                    LogUtil.showLog("createTable by imId " + imId, e);
                }
                sb.delete(0, sb.length());
                // The unique index on toimid allows one conversation row per peer, so inserting a
                // second row with the same toimid fails with a constraint error.
                sb.append("CREATE UNIQUE INDEX ").append(tableName).append("_conver_index on ").append(tableName).append("(").append(TO_IM_ID).append(")");
                try {
                    String sql = sb.toString();
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL(sql);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                    }
                } catch (Exception e) {
                    LogUtil.showLog("createTable by imId " + imId, e);
                }
                sb.delete(0, sb.length());
                // Non-unique index on toptime first and conversationtime second, which supports
                // queries that order or filter on those columns in that order.
                sb.append("CREATE INDEX ").append(tableName).append("_conver_sort on ").append(tableName).append("(").append(TOP_TIME).append(",").append(CONVER_TIME).append(")");
                try {
                    String sql = sb.toString();
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL(sql);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                    }
                } catch (Exception e) {
                    LogUtil.showLog("createTable by imId " + imId, e);
                }

                LogUtil.showLog("create ConversationTable :" + tableName);

            }
            // Checked separately from the conversation table, so an account that already has a
            // conversation table but no message table still gets the message table.
            if (!sqlTableIsExist(db, msgTableName)) {
                StringBuilder sb = new StringBuilder();
                //消息表
                sb.append("CREATE TABLE IF NOT EXISTS ").append(msgTableName);
                sb.append(" (_id INTEGER PRIMARY KEY ");
                // Because of the unique index on msgId below, each msgId value, including the
                // default 0, can appear in only one row.
                sb.append(",").append(MSG_ID).append(" INTEGER DEFAULT 0 ");
                sb.append(",").append(MSG_TIME).append(" INTEGER DEFAULT 0 ");
                sb.append(",").append(IS_LISTENED).append(" INTEGER DEFAULT 0 ");
                sb.append(",").append(MSG_RESULT_STATUS).append(" TEXT ");
                sb.append(",").append(MSG_STATUS).append(" TEXT ");
                sb.append(",").append(MSG_TYPE).append(" TEXT ");
                sb.append(",").append(BUSS_TYPE).append(" TEXT ");
                sb.append(",").append(TO_IM_ID).append(" TEXT NOT NULL ");
                sb.append(",").append(DIRECTION).append(" TEXT ");
                sb.append(",").append(PAYLOAD).append(" TEXT ");
                sb.append(",").append(MSG_EXT).append(" TEXT ");
                sb.append(",").append(SEND_TYPE).append(" TEXT ");
                // revokeflag, senderImId and chattype are also added by doUpdate to message tables
                // created under older versions, so new tables get the same columns as upgraded
                // ones.
                sb.append(",").append(REVOKE_FLAG).append(" INTEGER DEFAULT 0 ");
                // Messages default isquiet to 1, while conversations default it to 0.
                sb.append(",").append(MSG_QUIET).append(" INTEGER DEFAULT 1 ");
                sb.append(",").append(MSG_SENDER_IMID).append(" TEXT ");
                sb.append(",").append(CHAT_TYPE).append(" TEXT ");
                sb.append(")");
                try {
                    String sql = sb.toString();
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL(sql);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                    }
                } catch (Exception e) {
                    LogUtil.showLog("createTable by imId " + imId, e);
                }
                sb.delete(0, sb.length());
                sb.append("CREATE INDEX ").append(msgTableName).append("_msg_sort on ").append(msgTableName).append("(").append(MSG_TIME).append(")");
                try {
                    String sql = sb.toString();
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL(sql);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                    }
                } catch (Exception e) {
                    LogUtil.showLog("createTable by imId " + imId, e);
                }
                sb.delete(0, sb.length());
                // With this unique index, storing the same msgId twice fails with a constraint
                // error instead of creating a duplicate row.
                sb.append("CREATE UNIQUE INDEX ").append(msgTableName).append("_msg_index on ").append(msgTableName).append("(").append(MSG_ID).append(")");
                try {
                    String sql = sb.toString();
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL(sql);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                    }
                } catch (Exception e) {
                    LogUtil.showLog("createTable by imId " + imId, e);
                }
                LogUtil.showLog("create MessageTable :" + msgTableName);
            }
            // Reached only if opening the database, the existence checks and the transaction calls
            // did not throw; errors from individual CREATE statements were already swallowed
            // above.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtil.showLog("createTable by imId " + imId, e);
        } finally {
            // db stays null if getWritableDatabase threw, and inTransaction is false if
            // beginTransaction did, so endTransaction runs only on a transaction that is actually
            // open.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return false;
    }


    /**
     * Looks the name up in sqlite_master with a bound argument. Any error is logged and reported
     * as not existing, which leads the caller to try to create the table.
     */
    private boolean sqlTableIsExist(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM sqlite_master  WHERE type ='table' AND name =?";
            String[] args = new String[]{tableName};
            cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args) : db.rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getCount();
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.showLog("check table exist  by tableName " + tableName, e);
        } finally {
            closeCursor(cursor);
        }
        return false;
    }

    /**
     * Left empty because tables are created per account by createTableByImId, not when the
     * database file is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        doUpdate(db, oldVersion, newVersion);
    }

    /**
     * Upgrades run as a chain: each step handles one old version and then sets oldVersion to the
     * next. A database at version 1 therefore gets revokeflag, then senderImId and chattype,
     * ending at 3. If sqlite_master lists no tables, moveToFirst fails and nothing is altered.
     */
    private void doUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM sqlite_master  WHERE type ='table'");
            String sql = sb.toString();
            cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, null) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                sb.delete(0, sb.length());

                if (oldVersion == 1) { // 添加是否撤回字段
                    // The {msgTable} placeholder is replaced with the name of each message table
                    // found in sqlite_master.
                    sb.append("ALTER TABLE ").append("{msgTable}").append(" ADD COLUMN ").append(REVOKE_FLAG).append(" INTEGER DEFAULT 0 ");
                    String sqlFormat = sb.toString();
                    do {
                        // name is the table-name column of sqlite_master. Conversation tables fail
                        // the prefix test and are left unchanged.
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        if (isSingleMsgTable(name)) {
                            String executorStr = sqlFormat.replace("{msgTable}", name);
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL(executorStr);
                            } else {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, executorStr);
                            }
                        }
                    } while (cursor.moveToNext());
                    oldVersion = 2;
                }

                if (oldVersion == 2) { // 添加 消息发送者IMID 字段 和 消息的chatType属性
                    sb.delete(0, sb.length());
                    sb.append("ALTER TABLE ").append("{msgTable}").append(" ADD COLUMN ").append(MSG_SENDER_IMID).append(" TEXT ");
                    String addIMIdFormat = sb.toString();

                    sb.delete(0, sb.length());
                    sb.append("ALTER TABLE ").append("{msgTable}").append(" ADD COLUMN ").append(CHAT_TYPE).append(" TEXT ");
                    String addChatTypeFormat = sb.toString();

                    // 上一步可能已遍历到末尾, 从头再遍历
                    cursor.moveToFirst();
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        if (isSingleMsgTable(name)) {
                            String addIMIdSql = addIMIdFormat.replace("{msgTable}", name);
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL(addIMIdSql);
                            } else {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, addIMIdSql);
                            }

                            String addChatTypeSql = addChatTypeFormat.replace("{msgTable}", name);
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL(addChatTypeSql);
                            } else {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, addChatTypeSql);
                            }
                        }
                    } while (cursor.moveToNext());
                    oldVersion = 3;
                }
                // Version 3 equals the current VERSION, so this step adds no columns.
                if (oldVersion == 3) {
                    sb.delete(0, sb.length());
                }
            }
        } catch (Exception e) {
            // A failed ALTER lands here and ends the loop, so tables after it are not altered. The
            // error is only logged, and onUpgrade returns normally.
            LogUtil.showLog("getTableCursor ", e);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Swallows errors from close so it can be called in finally blocks without hiding the method's
     * own result.
     */
    private void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Joins the prefix and imId with an underscore. imId is appended as given, so it must be a
     * valid table-name fragment for the SQL built from this name.
     */
    public String getConversationTableName(String imId) {
        StringBuilder sb = new StringBuilder();
        sb.append(TABLE_CONVERSION).append("_").append(imId);
        return sb.toString();
    }

    public String getMessageTableName(String imId) {
        StringBuilder sb = new StringBuilder();
        sb.append(TABLE_MESSAGE).append("_").append(imId);
        return sb.toString();
    }

    /**
     * Matches on the single_message prefix only, so single_message_42 passes while conversion_42
     * and blank names do not.
     */
    public boolean isSingleMsgTable(String fieldName) {
        return !StringUtils.isBlank(fieldName) && fieldName.startsWith(TABLE_MESSAGE);
    }
}
