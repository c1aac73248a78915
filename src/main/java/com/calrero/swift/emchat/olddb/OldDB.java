/*
 * Reads legacy chat data from an existing SQLite file named lpmqttandroid.db. onCreate and
 * onUpgrade leave the schema untouched, so the tables are read as they already are.
 * queryConversation and queryMessage return open cursors over conversation_list and chat_message.
 * getToImId resolves conversation ids to oppoimid values and closes its own cursors. Each method
 * opens the writable database, runs its reads inside a transaction that is ended in finally, and
 * logs failures instead of throwing them.
 */
package com.calrero.swift.emchat.olddb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OldDB extends SQLiteOpenHelper {
	private Context context;
	private static final int DATABASE_VERSION = 100;
	private static final String DATABASE_NAME = "lpmqttandroid.db";
	private static final String table = "conversation_list";
	private static final String table_msg = "chat_message";

	public OldDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * 获取所有旧对话
	 */
	public Cursor queryConversation(String imId) {
		// The caller owns the returned cursor and must close it. Any exception is logged, and
		// null is returned if the query did not run.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			String sql = "SELECT * FROM " + table + " WHERE imid=?";
			cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[] {imId});
			db.setTransactionSuccessful();
			
		} catch (Exception e) {
			LogUtil.showLog("OldDB  queryConversation method error !",e);
		} finally {
			// Checked because getWritableDatabase may throw before db is assigned or before the
			// transaction begins.
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
			
		}
		return cursor;
	}
	
	/**
	 * 根据conversationid（云信聊天对象）获取oppositeImId
	 */
	public Map<String, String> getToImId(Set<String> ids) {
		Map<String, String> map = new HashMap<String, String>();
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT ")
			.append("oppoimid").append(" FROM ")
			.append(table).append(" WHERE ")
			.append("conversationid")
			.append("=?");
			
			// Runs one parameterized query per id and reads only the first row, leaving out ids
			// whose oppoimid is null or blank. Example: ids {"a","b"} where only "a" has a row
			// with oppoimid "x" gives {"a"="x"}.
			for (String id : ids) {
				String sql1 = sql.toString();
				String[] args = new String[] {id};
				cursor = NBSSQLiteInstrumentation.rawQuery(db, sql1, args);
				if (cursor != null && cursor.moveToFirst()) {
					String oppoimid = cursor.getString(cursor.getColumnIndex("oppoimid"));
					if(!StringUtils.isBlank(oppoimid))
						map.put(id,oppoimid);
				}
				if(cursor != null)
					cursor.close();
			}
			
			LogUtil.showLog("OldDB  getToImId2 method  ids.size = "+ids.size());
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.showLog("OldDB  queryMessage2  method error !",e);
		} finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
			// Closes a cursor that is still open when an exception left the loop before the
			// per-iteration close.
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return map;
	}
	/**
	 * 获取旧聊天记录
	 * @param chatid 当前用户的imid
	 * @param pagesize 从basetime开始分页
	 * @param baseTime 该参数为0或-1的时候 获取所有
	 */
	public Cursor queryMessage(String chatid, int pagesize,
			long baseTime) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			String sql = "SELECT * FROM " + table_msg + " WHERE chatid IN (SELECT conversationid from conversation_list WHERE imid=?)" ;
			// A baseTime of 0 or below skips the time filter, and a pagesize of 0 or below skips
			// the ordering and the limit. Example: baseTime 1000 and pagesize 20 yield the newest
			// 20 messages with msgtime above 1000.
			if (baseTime > 0) {
				sql += (" AND msgtime>" + baseTime);
			}
			if (pagesize > 0) {
				sql += ("  ORDER BY  msgtime DESC LIMIT " + pagesize);
			}

			// The single placeholder is the subquery's imid, so chatid here is the user's imid,
			// not a conversation id.
			cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[] {chatid});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.showLog("OldDB  queryMessage method error !",e);
			
		} finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
		return cursor;
	}
}
