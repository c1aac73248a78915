/*
 * Implements NetCacheDao on a RoomDatabase. The constructor builds one insertion adapter and one
 * deletion adapter, and each insertAll or delete call reuses them inside a transaction. loadAll
 * and getDataBuyUrlAndParam run SQL directly and copy each row's id, key, param and data onto a
 * new NetCache. SQL NULL stays Java null. Each query closes its cursor and releases its pooled
 * statement in a finally block.
 */
package com.calrero.recruit.util.net;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetCacheDao_Impl implements NetCacheDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NetCache> __insertionAdapterOfNetCache;

    private final EntityDeletionOrUpdateAdapter<NetCache> __deletionAdapterOfNetCache;

    public NetCacheDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNetCache = new EntityInsertionAdapter<NetCache>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so the database can assign a new id.
                // INSERT OR REPLACE overwrites a row that clashes with the new one instead of
                // failing.
                return "INSERT OR REPLACE INTO `NetCache` (`id`,`key`,`param`,`data`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NetCache value) {
                // Positions start at 1 and follow the column list: id, key, param, data.
                stmt.bindLong(1, value.getId());
                // Each nullable string is bound as SQL NULL when it is null, since bindString is
                // not given null here.
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getParam() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getParam());
                }
                if (value.getData() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getData());
                }
            }
        };
        this.__deletionAdapterOfNetCache = new EntityDeletionOrUpdateAdapter<NetCache>(__db) {
            @Override
            public String createQuery() {
                // A row is found only by id, so a NetCache with an unsaved id of 0 matches
                // nothing.
                return "DELETE FROM `NetCache` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NetCache value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public void insertAll(NetCache... NetCaches) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNetCache.insert(NetCaches);
            // The transaction is marked successful only after insert returns. If insert throws,
            // endTransaction rolls it back, so a batch is stored entirely or not at all.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(NetCache NetCache) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // delete runs in a transaction too and is committed only if the adapter call completes
            // without throwing.
            __deletionAdapterOfNetCache.handle(NetCache);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<NetCache> loadAll() {
        final String _sql = "SELECT * FROM netcache";
        // acquire takes a pooled statement with zero arguments, and release in the finally block
        // hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are found once by name and reused for every row. A missing column
            // throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // The list is sized to the row count, and an empty table gives an empty list, not
            // null.
            final List<NetCache> _result = new ArrayList<NetCache>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NetCache _item;
                _item = new NetCache();
                final int _tmpId;
                // id is read as an int, matching the setter.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _item.setKey(_tmpKey);
                final String _tmpParam;
                if (_cursor.isNull(_cursorIndexOfParam)) {
                    _tmpParam = null;
                } else {
                    _tmpParam = _cursor.getString(_cursorIndexOfParam);
                }
                _item.setParam(_tmpParam);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setData(_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public NetCache getDataBuyUrlAndParam(String url, String param) {
        // The table name differs in case from `NetCache` in the other statements, which SQLite
        // accepts.
        final String _sql = "SELECT * FROM netcache WHERE `key` = ? AND param = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // In SQL, `key` = NULL is never true, so a null url or param matches no row and the method
        // returns null.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        _argIndex = 2;
        if (param == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, param);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final NetCache _result;
            // Because of LIMIT 1, at most one row is read. With duplicate key and param pairs, the
            // row returned is whichever one the database yields first.
            if(_cursor.moveToFirst()) {
                _result = new NetCache();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _result.setKey(_tmpKey);
                final String _tmpParam;
                if (_cursor.isNull(_cursorIndexOfParam)) {
                    _tmpParam = null;
                } else {
                    _tmpParam = _cursor.getString(_cursorIndexOfParam);
                }
                _result.setParam(_tmpParam);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _result.setData(_tmpData);
            } else {
                _result = null;

            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // This DAO needs no type converters, so the list is always empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
