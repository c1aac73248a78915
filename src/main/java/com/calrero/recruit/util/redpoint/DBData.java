/*
 * Creates the SQLite schema for red point counters: one pointInfo table whose rows hold a group, a
 * tag, a count and a from_server flag, keyed by an auto-incremented id.
 */
package com.calrero.recruit.util.redpoint;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBData extends SQLiteOpenHelper {


    public DBData(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table pointInfo"+"(id INTEGER primary key AUTOINCREMENT," +
                " tag_group varchar(100),tag varchar(100),count int,from_server int)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
