/*
 * Keeps log records in one SQLite table, LPAegisLogManager, and exposes it both through protected
 * batch methods and through the ContentProvider query, insert, delete and update entry points.
 * Each batch and upload method gets a writable database from the shared helper, runs its work
 * inside a transaction and ends it in finally, so work not marked successful is rolled back. The
 * upload readers fetch the newest rows by descending rowid, turn each into LPAegisLogDBData
 * through getLogFromCursor, then delete those same rows in the same transaction. Results reach
 * listeners through handlerBack or resultCallBack, either directly or posted to the Handler.
 */
package com.calrero.aegislog.logmanagement.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import com.calrero.aegislog.base.LPAegisLogDBData;
import com.calrero.aegislog.base.LPAegisLogListDB;
import com.calrero.aegislog.dbhelper.LPTLogDBSQLHelper;
import com.calrero.aegislog.logmanagement.inter.DBResultListener;
import com.calrero.aegislog.logmanagement.inter.HandlerListener;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class BaseLogDB extends ContentProvider {
	protected LPTLogDBSQLHelper dbHelper;
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Shared by the synchronized batch methods and insert, which reassign it on every call; query,
	 * delete and update use a local variable of the same name instead.
	 */
	protected SQLiteDatabase db = null;
	static {
		// Code 0 matches the whole table; code 1 matches the table path followed by one numeric
		// segment, such as LPAegisLogManager/7.
		uriMatcher.addURI("com.calrero.aegislog.baselog.provider", "LPAegisLogManager", 0);
		uriMatcher.addURI("com.calrero.aegislog.baselog.provider", "LPAegisLogManager/#", 1);
	}

	/**
	 * Built with no Looper argument, so posted callbacks run on the thread that constructed this
	 * object.
	 */
	private Handler handler = new Handler();

	/**
	 * Sets the helper for direct use; onCreate sets it again when the object runs as a provider.
	 */
	public BaseLogDB(Context context) {
		dbHelper = LPTLogDBSQLHelper.getInstance(context);
	}

	/**
	 * 插入数据
	 * 
	 * @param lpAegisLogDBDatas
	 */
	protected synchronized void saveListToDB(List<LPAegisLogDBData> lpAegisLogDBDatas, HandlerListener handlerListener,
			boolean isNeedResultCallBack) {
		// An empty or null batch returns before any callback, so the listener is never told.
		if (lpAegisLogDBDatas == null || lpAegisLogDBDatas.size() == 0) {
			return;
		}
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			for (LPAegisLogDBData lpAegisLogDBData : lpAegisLogDBDatas) {
				if (lpAegisLogDBData == null) {
					continue;
				}
				ContentValues cv = getLogContentValue(lpAegisLogDBData);
				// Each query, insert, delete and update is sent either to the plain SQLiteDatabase
				// method or to NBSSQLiteInstrumentation with the same arguments, depending on this
				// instanceof check.
				if (!(db instanceof SQLiteDatabase)) {
				// CONFLICT_IGNORE skips a row that breaks a table constraint instead of failing
				// the whole batch.
				db.insertWithOnConflict("LPAegisLogManager", null, cv,
						SQLiteDatabase.CONFLICT_IGNORE);

				} else {

					NBSSQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) db, "LPAegisLogManager", null, cv,

							SQLiteDatabase.CONFLICT_IGNORE);

				}
			}
			db.setTransactionSuccessful();
			// Runs after the transaction is marked successful but before endTransaction commits in
			// finally, so a direct listener call happens while the transaction is still open.
			handlerBack(isNeedResultCallBack, handlerListener, false);
		} catch (Exception e) {
			handlerBack(isNeedResultCallBack, handlerListener, true);
			e.printStackTrace();
		} finally {
			// Ending a transaction that was never marked successful rolls back every insert made
			// in it.
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
	}

	/**
	 * 删除数据
	 * 
	 * @param lpAegisLogDBDatas
	 * @param isNeedResultCallBack
	 */
	protected synchronized void delListDB(List<LPAegisLogDBData> lpAegisLogDBDatas, HandlerListener handlerListener,
			boolean isNeedResultCallBack) {
		if (lpAegisLogDBDatas == null || lpAegisLogDBDatas.size() == 0) {
			return;
		}
		try {
			String[] args = new String[1];
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			for (LPAegisLogDBData lpAegisLogDBData : lpAegisLogDBDatas) {
				if (lpAegisLogDBData == null) {
					continue;
				}
				// Rows are removed by rowid, so each entry must carry the rowid it was read with.
				args[0] = String.valueOf(lpAegisLogDBData.getRowId());
				if (!(db instanceof SQLiteDatabase)) {
				db.delete("LPAegisLogManager", "rowid=?", args);

				} else {
					NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "LPAegisLogManager", "rowid=?", args);

				}
			}
			db.setTransactionSuccessful();
			handlerBack(isNeedResultCallBack, handlerListener, false);
		} catch (Exception e) {
			handlerBack(isNeedResultCallBack, handlerListener, true);
			e.printStackTrace();
		} finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
	}

	/**
	 * 将数据转换为对应的值
	 * 
	 * @param lpAegisLogDBData
	 * @return
	 */
	public ContentValues getLogContentValue(LPAegisLogDBData lpAegisLogDBData) {
		// Only the data column is set; a null record yields empty values.
		ContentValues cv = new ContentValues();
		if (lpAegisLogDBData != null) {
			cv.put("data", lpAegisLogDBData.getData());
		}
		return cv;

	}

	/**
	 * 是否达到上传条件
	 * 
	 * @param countConfine
	 * @return
	 */
	public synchronized LPAegisLogListDB retryCanUpLoadList(int countConfine) {
		// Reads and deletes the whole table only when it already holds at least countConfine rows,
		// and sets isCanUpLoad only once the deletes have succeeded.
		LPAegisLogListDB lpAegisLogListDB = new LPAegisLogListDB();
		ArrayList<LPAegisLogDBData> lpAegisLogDBDatas = new ArrayList<>();
		Cursor countC = null;
		Cursor logC = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			String[] selection = new String[] { "rowid" };
			if (!(db instanceof SQLiteDatabase)) {
			countC = db.query("LPAegisLogManager", selection, null, null, null, null, null);

			} else {
				countC = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "LPAegisLogManager", selection, null, null, null, null, null);

			}
			// The rowid-only query is used just to count rows.
			int count = countC.getCount();
			// With countConfine 50 and 120 stored rows, all 120 are read newest first and then
			// deleted; with 30 rows the branch below returns an empty result and deletes nothing.
			if (count >= countConfine) {
				if (!(db instanceof SQLiteDatabase)) {
				logC = db.query("LPAegisLogManager", null, null, null, null,
						null, "rowid DESC", "0," + count);

				} else {
					logC = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "LPAegisLogManager", null, null, null, null,

							null, "rowid DESC", "0," + count);

				}
				if (logC.moveToFirst()) {
					do {
						LPAegisLogDBData lpAegisLogDBData = getLogFromCursor(logC);
						if (lpAegisLogDBData != null) {
							lpAegisLogDBDatas.add(lpAegisLogDBData);
						}
					} while (logC.moveToNext());
				}
				// The list is attached before the deletes run, so if a delete throws, the result
				// still holds the rows while isCanUpLoad stays unset and the rollback keeps them
				// in the table.
				lpAegisLogListDB.lpAegisLogDBData = lpAegisLogDBDatas;
			} else {
				// Below the threshold the read-only transaction is committed and the result
				// carries no list.
				db.setTransactionSuccessful();
				return lpAegisLogListDB;
			}
			if (lpAegisLogDBDatas.size() == 0) {
				db.setTransactionSuccessful();
				return lpAegisLogListDB;
			}
			String[] args = new String[1];
			for (LPAegisLogDBData lpAegisLogDBData : lpAegisLogDBDatas) {
				if (lpAegisLogDBData == null) {
					continue;
				}
				args[0] = String.valueOf(lpAegisLogDBData.getRowId());
				if (!(db instanceof SQLiteDatabase)) {
				db.delete("LPAegisLogManager", "rowid=?", args);

				} else {
					NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "LPAegisLogManager", "rowid=?", args);

				}
			}
			db.setTransactionSuccessful();
			// Set only after every delete in the transaction has run without an exception.
			lpAegisLogListDB.isCanUpLoad = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (countC != null) {
				countC.close();
			}
			if (logC != null) {
				logC.close();
			}
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
		return lpAegisLogListDB;
	}

	/**
	 * 取出并删除最新的若干条数据
	 * 
	 * @param countConfine
	 *            count
	 * @return
	 */
	public synchronized LPAegisLogListDB canUpLoadList(long countConfine) {
		// Takes up to countConfine newest rows with no minimum; with countConfine 20 and 35 stored
		// rows, the 20 highest rowids are returned and deleted and 15 remain.
		LPAegisLogListDB lpAegisLogListDB = new LPAegisLogListDB();
		ArrayList<LPAegisLogDBData> lpAegisLogDBDatas = new ArrayList<>();
		Cursor logC = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			if (!(db instanceof SQLiteDatabase)) {
			logC = db.query("LPAegisLogManager", null, null, null, null, null,
					"rowid DESC", "0," + countConfine);

			} else {

				logC = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "LPAegisLogManager", null, null, null, null,

						null, "rowid DESC", "0," + countConfine);

			}
			if (logC.moveToFirst()) {
				do {
					LPAegisLogDBData lpAegisLogDBData = getLogFromCursor(logC);
					if (lpAegisLogDBData != null) {
						lpAegisLogDBDatas.add(lpAegisLogDBData);
					}
				} while (logC.moveToNext());
			}
			lpAegisLogListDB.lpAegisLogDBData = lpAegisLogDBDatas;
			// With no rows there is nothing to delete, so the list is returned empty and
			// isCanUpLoad is left unset.
			if (lpAegisLogDBDatas.size() == 0) {
				db.setTransactionSuccessful();
				return lpAegisLogListDB;
			}
			String[] args = new String[1];
			for (LPAegisLogDBData lpAegisLogDBData : lpAegisLogDBDatas) {
				if (lpAegisLogDBData == null) {
					continue;
				}
				args[0] = String.valueOf(lpAegisLogDBData.getRowId());
				if (!(db instanceof SQLiteDatabase)) {
				db.delete("LPAegisLogManager", "rowid=?", args);

				} else {

					NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "LPAegisLogManager", "rowid=?", args);

				}
			}
			db.setTransactionSuccessful();
			lpAegisLogListDB.isCanUpLoad = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (logC != null) {
				logC.close();
			}
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
		return lpAegisLogListDB;
	}

	/**
	 * 查询某些数据
	 * 
	 * @param countConfine
	 *            count
	 * @param dbResultListener
	 * @return
	 */
	protected synchronized List<LPAegisLogDBData> queryLog(long countConfine,
			DBResultListener dbResultListener, boolean isNeedResultCallBack) {
		// Reads up to countConfine newest rows without deleting them; the transaction covers only
		// the read.
		ArrayList<LPAegisLogDBData> lpAegisLogDBDatas = new ArrayList<>();
		Cursor logC = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			if (!(db instanceof SQLiteDatabase)) {
			logC = db.query("LPAegisLogManager", null, null, null, null, null,
					"rowid DESC", "0," + countConfine);

			} else {

				logC = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "LPAegisLogManager", null, null, null, null,

						null, "rowid DESC", "0," + countConfine);

			}
			if (logC.moveToFirst()) {
				do {
					LPAegisLogDBData lpAegisLogDBData = getLogFromCursor(logC);
					if (lpAegisLogDBData != null) {
						lpAegisLogDBDatas.add(lpAegisLogDBData);
					}
				} while (logC.moveToNext());
			}
			db.setTransactionSuccessful();
			resultCallBack(isNeedResultCallBack, dbResultListener, lpAegisLogDBDatas, false);
		} catch (Exception e) {
			// A failure is reported with a null list and is not printed, while the method still
			// returns whatever rows were collected before the exception.
			resultCallBack(isNeedResultCallBack, dbResultListener, null, true);
		} finally {
			if (logC != null) {
				logC.close();
			}
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
		return lpAegisLogDBDatas;
	}

	private LPAegisLogDBData getLogFromCursor(Cursor c) {
		LPAegisLogDBData lpAegisLogDBData = null;
		if (c != null) {
			int indexRowId = c.getColumnIndex("rowid");

			// A missing column falls back to rowid 0 or empty data rather than throwing.
			int rowId = indexRowId >= 0 ? c.getInt(indexRowId) : 0;
			int indexData = c.getColumnIndex("data");
			String content = indexData >= 0 ? c.getString(indexData) : "";
			lpAegisLogDBData = new LPAegisLogDBData();
			lpAegisLogDBData.setRowId(rowId);
			lpAegisLogDBData.setData(content);
		}
		return lpAegisLogDBData;
	}

	private void handlerBack(boolean isNeedResultCallBack, final HandlerListener handlerListener,
			final boolean isFail) {
		// When true the listener call is posted to the Handler; otherwise it runs at once on the
		// calling thread.
		if (isNeedResultCallBack) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (handlerListener != null) {
						if (isFail) {
							handlerListener.onFail();
						} else {
							handlerListener.onSuccess();
						}
					}
				}
			});
		} else {
			if (handlerListener != null) {
				if (isFail) {
					handlerListener.onFail();
				} else {
					handlerListener.onSuccess();
				}
			}
		}
	}

	private void resultCallBack(boolean isNeedResultCallBack,
			final DBResultListener dbResultListener, final List<LPAegisLogDBData> baselogs,
			final boolean isFail) {
		// Unlike handlerBack, there is no direct path: with the flag false, or a null listener, no
		// callback is made at all.
		if (isNeedResultCallBack && dbResultListener != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (isFail) {
						dbResultListener.onFail();
					} else {
						dbResultListener.onSuccess(baselogs);
					}
				}
			});
		}
	}

	@Override
	public boolean onCreate() {
		// The provider's own initialisation path; returning true reports that it started.
		dbHelper = LPTLogDBSQLHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		// A URI that matches neither code yields NO_MATCH and a null cursor.
		switch (uriMatcher.match(uri)) {
		case 0:
			if (!(db instanceof SQLiteDatabase)) {

			cursor = db.query("LPAegisLogManager", projection, selection,
					selectionArgs, null, null, sortOrder);

			} else {

				cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase)db, "LPAegisLogManager",

						projection, selection,

						selectionArgs, null, null, sortOrder);

			}
			break;
		case 1:
			// For LPAegisLogManager/7 the segments are the table name and "7", so index 1 is the
			// id.
			String id = uri.getPathSegments().get(1);
			if (!(db instanceof SQLiteDatabase)) {

			cursor = db.query("LPAegisLogManager", projection, "id=?",
					new String[] { id }, null, null, sortOrder);

			} else {
				cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "LPAegisLogManager",

						projection, "id=?",

						new String[] { id }, null, null, sortOrder);

			}
			break;
		default:
			break;
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Always throws, so callers that ask this provider for a MIME type get an exception.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			// Both codes insert the same values into the table; an unmatched URI still commits an
			// empty transaction.
			switch (uriMatcher.match(uri)) {
			case 0:
			case 1:
				if (!(db instanceof SQLiteDatabase)) {

				db.insertWithOnConflict("LPAegisLogManager", null, values, SQLiteDatabase.CONFLICT_IGNORE);

				} else {

					NBSSQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) db, "LPAegisLogManager", null,

							values, SQLiteDatabase.CONFLICT_IGNORE);

				}
				break;
			default:
				break;
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
		// The new row's URI is not built, so callers always get null.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int resultNumber = 0;
		// Code 0 applies the caller's selection to the whole table, code 1 deletes by the id in
		// the path, and any other URI deletes nothing and returns 0.
		switch (uriMatcher.match(uri)) {
		case 0:
			if (!(db instanceof SQLiteDatabase)) {

			resultNumber = db.delete("LPAegisLogManager", selection, selectionArgs);

			} else {

				resultNumber = NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "LPAegisLogManager",

						selection, selectionArgs);

			}
			break;
		case 1:
			String id = uri.getPathSegments().get(1);
			if (!(db instanceof SQLiteDatabase)) {

			resultNumber = db.delete("LPAegisLogManager", "id=?", new String[] { id });

			} else {

				resultNumber = NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "LPAegisLogManager",

						"id=?",

						new String[] { id });

			}
			break;
		}
		return resultNumber;
	}

	/**
	 * 更新数据
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int resultNumber = 0;
		// Follows the same URI rules as delete and returns the number of rows changed, 0 for an
		// unmatched URI.
		switch (uriMatcher.match(uri)) {
		case 0:
			if (!(db instanceof SQLiteDatabase)) {

			resultNumber = db.update("LPAegisLogManager", values, selection, selectionArgs);

			} else {

				resultNumber = NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "LPAegisLogManager",

						values, selection, selectionArgs);

			}
			break;
		case 1:
			String id = uri.getPathSegments().get(1);
			if (!(db instanceof SQLiteDatabase)) {

			resultNumber = db.update("LPAegisLogManager",

					values, "id=?",

					new String[] { id });

			} else {

				resultNumber = NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "LPAegisLogManager",

						values, "id=?",

						new String[] { id });

			}
			break;
		}
		return resultNumber;

	}
}
