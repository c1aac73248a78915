/*
 * Stores and reads red point counts in the pointInfo table through one shared instance. init must
 * run before any query, since every method uses the readable and writable handles it opens. Rows
 * are found by group and tag: putData inserts or updates a single count, and the getters map rows
 * to PointInfo objects. The two synchronized sync methods check a group's rows against a server
 * tag list or a class's public String fields. They mark rows with from_server 1 or 0, and each
 * sync deletes only rows of its own kind.
 */
package com.calrero.recruit.util.redpoint;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

class DBHelper {

    /**
     * Created lazily by getHelper and cleared by onDestroy, so the next getHelper builds a fresh
     * helper that has not been initialised.
     */
    private static DBHelper mHelper;
    private final String DB_NAME = "RED_POINT";
    private SQLiteDatabase mWriteData;
    private SQLiteDatabase mReadData;

    DBHelper() {

    }

    /**
     * Opens the database named by DB_NAME at schema version 1; a handle that is already set is
     * kept, so a second call reuses it. Any failure is printed and leaves unset handles null.
     */
    public void init(Context mContext) {
        try {
            DBData data = new DBData(mContext, DB_NAME, null, 1);
            if (mReadData == null) {
                mReadData = data.getReadableDatabase();
            }
            if (mWriteData == null) {
                mWriteData = data.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test inside the lock stops two threads from both creating one.
     */
    public static DBHelper getHelper() {
        if (mHelper == null) {
            synchronized (DBHelper.class) {
                if (mHelper == null) {
                    mHelper = new DBHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * Updates the count of the first row matching group and tag by its id, or inserts a new row
     * when none matches. For example, putData("A","x",3) with no row inserts (A, x, 3, 0); a
     * second call with 5 changes only count to 5 and keeps from_server.
     */
    public void putData(String group, String tag, int count) {
        Cursor query = mReadData.rawQuery("select * from pointInfo where tag_group = ? AND tag = ? ", new String[]{group, tag});
        if (query == null) {
            return;
        }

        Integer id = null;
        int from_server = 0;
        if (query.moveToNext()) {
            id = query.getInt(query.getColumnIndex("id"));
            from_server = query.getInt(query.getColumnIndex("from_server"));
        }
        query.close();
        //数据库中不包含此节点
        if (id == null) {
            // The null id lets AUTOINCREMENT assign the key; from_server is still 0 here because
            // no row was read, so new rows count as local.
            mWriteData.execSQL("insert into pointInfo values (?,?,?,?,?)", new Object[]{null, group, tag, count,from_server});
        } else {
            mWriteData.execSQL("update pointInfo set count =? where id =?", new Object[]{count, id});
        }
    }


    /**
     * Returns null when no row matches, but an empty PointInfo when the database is closed or the
     * cursor is null; callers in RedPointManager test for null.
     */
    public PointInfo getTag(String group, String tag) {
        if (!mReadData.isOpen()) {
            return new PointInfo();
        }
        Cursor query = mReadData.rawQuery("select * from pointInfo where tag_group = ? AND tag = ? ", new String[]{group, tag});
        if (query == null) {
            return new PointInfo();
        }

        PointInfo pInfo = null;
        if (query.moveToNext()) {
            pInfo = new PointInfo();
            pInfo.setGroup(group);
            pInfo.setTag(tag);
            // Only count is read from the row; id and from_server keep their PointInfo defaults.
            pInfo.setCount(query.getInt(query.getColumnIndex("count")));
        }
        query.close();
        return pInfo;
    }

    /**
     * Lists every row of the group with tag and count set; on an exception it prints the trace and
     * returns whatever was collected before it.
     */
    public List<PointInfo> getGroup(String group) {
        List<PointInfo> mList = new ArrayList();
        try {
            Cursor query = mReadData.rawQuery("select * from pointInfo where tag_group = ? ", new String[]{group});
            if (query == null) {
                return mList;
            }
            while (query.moveToNext()) {
                PointInfo pInfo = new PointInfo();
                pInfo.setGroup(group);
                pInfo.setTag(query.getString(query.getColumnIndex("tag")));
                pInfo.setCount(query.getInt(query.getColumnIndex("count")));
                mList.add(pInfo);
            }
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }


    /**
     *
     * 同步来自于服务器的Tag 信息，
     */
    public synchronized void saveTagsFromServer(String group, List<String> tagList) {
        // Works in three passes over a snapshot of the group's rows. It flags each non-empty
        // server tag that already exists as from_server 1, inserts missing ones with count 1 and
        // from_server 1, then deletes snapshot rows marked from_server 1 whose tag is not in
        // tagList. Example: local rows a (server) and b (local) with tagList [b, c] leave b
        // flagged 1 with its count kept, insert c and delete a.
        try {
            Cursor query = mReadData.rawQuery("select * from pointInfo where tag_group = ? ", new String[]{group});
            List<PointInfo> local_tag = new ArrayList();
            if (query == null) {
                return;
            }
            //查询数据库中group 下所有的Tag ，
            while (query.moveToNext()) {
                PointInfo pInfo = new PointInfo();
                pInfo.setId(query.getInt(query.getColumnIndex("id")));
                pInfo.setGroup(group);
                pInfo.setTag(query.getString(query.getColumnIndex("tag")));
                pInfo.setCount(query.getInt(query.getColumnIndex("count")));
                pInfo.setFrom_server(query.getInt(query.getColumnIndex("from_server")));
                local_tag.add(pInfo);
            }

            query.close();

            //将 group 下所有的tag 放入 localTagStringList中，
            List<String> localTagStringList = new ArrayList<>();
            for (PointInfo info : local_tag) {
                localTagStringList.add(info.getTag());
            }

            List<String> addArray = new ArrayList<>();
            //遍历网上拉取的Tag 列表
            for (String t : tagList) {
                //判空
                if (TextUtils.isEmpty(t)) {
                    continue;
                }
                //网上拉取的Tag from_server 置1
                mWriteData.execSQL("update pointInfo set from_server = ? where tag_group = ? AND tag =?", new Object[]{1, group, t});

                //网上拉取的Tag 暂时保存于addArray
                if (!localTagStringList.contains(t)) {
                    addArray.add(t);
                }
            }

            for (String t : addArray) {
                if (TextUtils.isEmpty(t)) {
                    continue;
                }
                // New server tags start with count 1, so they show a red point until a later
                // putData sets another count.
                mWriteData.execSQL("insert into pointInfo values (?,?,?,?,?)", new Object[]{null, group, t, 1, 1});
            }


            // 本地标记为服务端的Tag 不在网上拉取的Tag列表中，则删除本地的Tag
            List<Integer> deleteArray = new ArrayList<>();
            //local_tag为group下所有的Tag信息
            for (PointInfo info : local_tag) {
                // Deletion goes by ids from the snapshot, so only stale server rows are removed;
                // rows stored with from_server 0 are kept whatever tagList holds.
                if (info.isFrom_server() == 1 && !tagList.contains(info.getTag())) {
                    deleteArray.add(info.getId());
                }
            }

            for (Integer id : deleteArray) {
                mWriteData.execSQL("DELETE FROM pointInfo WHERE id = ?", new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化本地Tag ,判断红点类中定义的tagName 与本地数据中标记为非 server 端的数据进行对比，
     * 如果本地数据中，在red point 类中没有找到定义的Tag，则删除
     */
    public synchronized void initLocalTags(String group, Class tagClass) {
        // Compares the group's rows with the values of tagClass's public fields. Each field value
        // missing from every row of the group is inserted as a local row with count 1. Each local
        // row (from_server 0) whose tag is not a field value is deleted. tagClass needs a
        // no-argument constructor and String-valued public fields; otherwise the exception is
        // printed and nothing is written, because all writes come after the reflection step.
        try {
            Cursor query = mReadData.rawQuery("select * from pointInfo where tag_group = ? ", new String[]{group});
            if (query == null) {
                return;
            }

            List<PointInfo> local_tag = new ArrayList();
            List<String> allTagStringList = new ArrayList<>();
            while (query.moveToNext()) {
                PointInfo pInfo = new PointInfo();
                pInfo.setId(query.getInt(query.getColumnIndex("id")));
                pInfo.setTag(query.getString(query.getColumnIndex("tag")));
                pInfo.setCount(query.getInt(query.getColumnIndex("count")));
                pInfo.setFrom_server(query.getInt(query.getColumnIndex("from_server")));
                allTagStringList.add(pInfo.getTag());
                //将非服务端返回的Tag，放入 local_tag 列表当中，其中 count 表示该Tag是否大于0 ，默认初始为1
                if (pInfo.isFrom_server() == 0) {
                    local_tag.add(pInfo);
                }
            }
            query.close();

            //将非服务端Tag  保存于 localTagStringList
            List<String> localTagStringList = new ArrayList<>();
            for (PointInfo info : local_tag) {
                if (info.isFrom_server() == 0) {
                    localTagStringList.add(info.getTag());
                }
            }

            // An instance is built so field.get works for instance fields as well as static ones.
            Object obj = tagClass.newInstance();
            Field[] fields = tagClass.getFields();

            List<String> redPointTag = new ArrayList<>();
            List<String> addArray = new ArrayList<>();
            for (Field field : fields) {
                String t = (String) field.get(obj);
                redPointTag.add(t);
                //判断定义的tagName 是否在本地数据中存在
                if (!allTagStringList.contains(t)) {
                    addArray.add(t);
                }
            }

            // 如果本地数据中，在red point 类中没有找到定义的Tag，则删除
            List<String> deleteArray = new ArrayList<>();
            for (String t : localTagStringList) {
                if (!redPointTag.contains(t)) {
                    deleteArray.add(t);
                }
            }


            //将没有的Tag 写入本地数据
            for (String t : addArray) {
                mWriteData.execSQL("insert into pointInfo values (?,?,?,?,?)", new Object[]{null, group, t, 1, 0});
            }

            //将client 端数据中多余的数据删除
            for (String t : deleteArray) {
                // This deletes only the local (non-server) rows with that tag in this group.
                mWriteData.execSQL("DELETE FROM pointInfo WHERE tag_group = ? AND tag = ? AND from_server = 0", new String[]{group, t});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes both handles and drops the shared instance; getHelper then returns a new helper that
     * needs init before use.
     */
    public void onDestroy() {
        try {
            mWriteData.close();
            mReadData.close();
            mWriteData = null;
            mReadData = null;
            mHelper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
