/*
 * Singleton data access for Professional rows kept through CommonDBHelper. Every call fetches the
 * ORMLite Dao afresh via DBHelperFactory. addAll inserts a list in one batch task, and
 * query(field, value) builds a substring LIKE search that runs through the PreparedQuery overload.
 */
package com.calrero.apply.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calrero.apply.model.Professional;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ProfessionalDao {
    private static ProfessionalDao mInstance = null;

    public static synchronized ProfessionalDao getInstance() {
        if (mInstance == null) {
            mInstance = new ProfessionalDao();
        }
        return mInstance;
    }


    public void addAll(final List<Professional> data) {
        try {
            // callBatchTasks runs all the create calls as one batch. Any failure is printed and
            // the method returns normally, so callers cannot see that it failed.
            getDao().callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    for (Professional professional : data) {
                        getDao().create(professional);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public List<Professional> query(PreparedQuery<Professional> preparedQuery) throws SQLException {
        return getDao().query(preparedQuery);
    }
    /**
     * Wraps value in % on both sides for a substring match, so "eng" matches "engineering". Only
     * the name column is loaded, so the other fields of each result stay unset. Returns null on
     * SQLException.
     */
    public List<Professional> query(String field, String value) {
        try {
            QueryBuilder<Professional, Integer> queryBuilder = getDao().queryBuilder();
            // select only the columns we need
            queryBuilder.selectColumns("name");
            // now comes the where
            queryBuilder.where()
                    .like(field, "%"+value+"%");

            PreparedQuery<Professional> preparedQuery = queryBuilder.prepare();

            return query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    private Dao<Professional, Integer> getDao() {
        return DBHelperFactory.createCommonDBHelper().getDao(Professional.class);
    }
}
