/*
 * Generic CRUD wrapper over an ORMLite Dao that a subclass supplies through getDao, which each
 * method calls anew. Errors are handled by kind. Inserts print the error and rethrow it unchecked,
 * lookups return null, and delete, refresh and update return -1. isTableExsit and countOf pass
 * SQLException on to the caller. A null from a query can therefore mean either no row or a
 * failure.
 */
package com.calrero.swift.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @param <T>  表的实体bean类
 * @param <ID> 表的唯一标识ID 如String id
 */
public abstract class CommonBaseDao<T, ID> {

    public void addAll(final List<T> data) {
        try {
            // Every create runs inside one batch. The first failure stops the rest, and the
            // exception is printed and rethrown to the caller as an unchecked exception.
            getDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T t : data) {
                        getDao().create(t);
                    }
                    return null;
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the lookups, a failed insert is not absorbed: it is printed and rethrown unchecked.
     */
    public void addSingle(T data) {
        try {
            getDao().create(data);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null both when no row has that id and when the query fails.
     */
    public T queryForId(ID id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty table gives an empty list, while a failure gives null, so callers check for null
     * before iterating.
     */
    public List<T> queryForAll() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * queryForFirst yields the first matching row, or null when none matches.
     */
    private T queryForCondition(PreparedQuery<T> preparedQuery) {
        try {
            return getDao().queryForFirst(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private List<T> queryForConditions(PreparedQuery<T> preparedQuery) {
        try {
            return getDao().query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 模糊查询出语句包含条件的list
     * 使用方法：
     *      String[] projections = new String[]{"title"},
     *      String conditionField = "title";
     *      String value = "前方";
     *      List<T> contains = userDao.querys(conditionField, value, projections);
     * @param conditionField
     * @param value
     * @param projections
     * @return
     */
    public List<T> querys(String conditionField, String value, String ... projections) {
        QueryBuilder<T, ID> queryBuilder = getDao().queryBuilder();
        try {
            // The value is wrapped as "%value%", so a null value searches for the text "null", and
            // a % or _ inside value acts as a LIKE wildcard. Only the projected columns are
            // selected, so other fields of the returned objects are not filled from the row.
            Where<T, ID> whereClause = queryBuilder.selectColumns(projections).where();
            whereClause.like(conditionField,"%" +value + "%");
            return queryForConditions(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 等于完全查询
     *      T result = userDao.query(conditionField, value, projections);
     * @param conditionField
     * @param value
     * @param projections
     * @return
     */
    public T query(String conditionField, String value, String ... projections) {
        QueryBuilder<T, ID> queryBuilder = getDao().queryBuilder();
        try {
            Where<T, ID> whereClause = queryBuilder.selectColumns(projections).where();
            // An exact match; only the first matching row is returned, or null when none matches
            // or preparing the query fails.
            whereClause.eq(conditionField, value);
            return queryForCondition(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int delete(T data) {
        try {
            // Returns the number of rows deleted, or -1 on failure.
            return getDao().delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int delete(List<T> data) {
        try {
            // Deletes all the given rows in one Dao call and returns how many were removed, or -1
            // on failure.
            return getDao().delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int deleteForCondition(PreparedDelete<T> preparedDelete) {
        try {
            return getDao().delete(preparedDelete);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int refresh(T data) {
        try {
            // Reloads the object's fields from its stored row and returns the Dao's count, or -1
            // on failure.
            return getDao().refresh(data);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int update(T data) {
        try {
            // Writes the object's fields to its row by id and returns the count of rows updated,
            // or -1 on failure.
            return getDao().update(data);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }


    public abstract void closeDB();

    public abstract void deleteTable(Class clazz);

    /**
     * Each method above calls this on every use, so whether they share one Dao is up to the
     * subclass.
     */
    public abstract Dao<T, ID> getDao();

    /**
     * 表格是否存在
     *
     * @return
     * @throws SQLException
     */
    public boolean isTableExsit() throws SQLException {
        // Unlike most methods above, failures here reach the caller as SQLException.
        return (getDao().isTableExists());
    }

    /**
     * 一共多少条
     *
     * @return
     * @throws SQLException
     */
    public long countOf() throws SQLException {
        return getDao().countOf();
    }

}
