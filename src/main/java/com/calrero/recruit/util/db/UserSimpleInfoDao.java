/*
 * Singleton data-access object for UserSimpleInfo rows in the per-user database. Every operation
 * asks DBHelperFactory for the helper again, so calls reach the database of whichever user Global
 * reports at that moment. The where-clause query and queryForAll return an empty list when the
 * query fails; createOrUpdate and addAll log or print the exception and return normally.
 */
package com.calrero.recruit.util.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.swift.db.CommonBaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class UserSimpleInfoDao extends CommonBaseDao {
    private static final String TAG = UserSimpleInfoDao.class.getName();

    private static UserSimpleInfoDao mInstance = null;

    private UserSimpleInfoDao() {
    }

    /**
     * Lazy, synchronized creation; the instance keeps no DAO itself, because each call looks it up
     * again.
     */
    public static synchronized UserSimpleInfoDao getInstance() {
        if (mInstance == null) {
            mInstance = new UserSimpleInfoDao();
        }
        return mInstance;
    }

    @Override
    public Dao<UserSimpleInfo, Integer> getDao() {
        // May close and reopen the helper when the user id has changed since the previous call.
        return DBHelperFactory.createUserDBHelper().getDao(UserSimpleInfo.class);
    }

    public List<UserSimpleInfo> query(PreparedQuery<UserSimpleInfo> preparedQuery) throws SQLException {
        // Unlike the other members, this one passes SQLException on to the caller.
        return getDao().query(preparedQuery);
    }

    public List<UserSimpleInfo> query(String where, Object value) {

        // Starts empty, so callers get an empty list rather than null when the query throws. where
        // is a column name matched by equality.
        List<UserSimpleInfo> list = new ArrayList<UserSimpleInfo>();
        try {
            QueryBuilder<UserSimpleInfo, Integer> queryBuilder = getDao().queryBuilder();
            queryBuilder.where().eq(where, value);
            list = query(queryBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "query by " + where + " failed", e);
        }
        return list;
    }

    public void createOrUpdate(UserSimpleInfo obj) {
        try {
            getDao().createOrUpdate(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteTable(Class cls) {
        DBHelperFactory.createUserDBHelper().clearTable(cls);
    }

    @Override
    public void closeDB() {
        // Fetches the current user's helper first, so it is that user's database that gets closed.
        DBHelperFactory.createUserDBHelper().close();
    }

    @Override
    public void addAll(final List list) {

        try {
            // Each row is inserted with create, not createOrUpdate; an exception ends the loop and
            // is printed, so the rows after the failing one are not inserted.
            getDao().callBatchTasks(new Callable<Void>() {
                public Void call() throws Exception {
                    for (UserSimpleInfo obj : (List<UserSimpleInfo>) list) {
                        getDao().create(obj);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List queryForAll(){
        // Returned unchanged when queryForAll throws.
        List<UserSimpleInfo> list = new ArrayList<UserSimpleInfo>();
        try {
            list = getDao().queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

}
