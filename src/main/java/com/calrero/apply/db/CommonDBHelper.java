/*
 * Singleton ORMLite database helper whose schema holds only the Professional table. getHelper
 * hands out one shared instance. onCreate creates the table when it is absent, and onUpgrade drops
 * it and calls onCreate again, so any version change starts from an empty table. SQL errors in
 * both callbacks are logged, not rethrown.
 */
package com.calrero.apply.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.calrero.apply.model.Professional;
import com.calrero.swift.db.BaseDBHelper;

import java.sql.SQLException;

public class CommonDBHelper extends BaseDBHelper{
	private static CommonDBHelper mInstance = null;
	private final static String TAG = CommonDBHelper.class.getName();
	/**
	 * Synchronized lazy creation keeps a single instance. A null context only prints a stack trace
	 * and the instance is still built with it. Later calls return the cached instance whatever
	 * context they pass.
	 */
	public static synchronized CommonDBHelper getHelper(Context context){
		if (context == null) {
			// 不允许context参数为空，为空时只打印异常
			try {
				throw new IllegalArgumentException("Context is null");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(mInstance == null){
			mInstance = new CommonDBHelper(context);
		}
		return mInstance;
	}
	
	private CommonDBHelper(Context context) {
		super(context, "common", null, 2);
		
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource,
					Professional.class);
		} catch (SQLException e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, Professional.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Log.e(TAG, e.toString());
		}
	}

	
}
