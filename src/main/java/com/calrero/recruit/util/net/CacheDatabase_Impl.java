/*
 * Implements the Room database behind the request cache, with one NetCache table holding key,
 * param and data text. createOpenHelper hands Room a schema delegate that creates, drops,
 * validates and opens the table, and that delegate goes to the configured SQLite helper factory.
 * createInvalidationTracker watches NetCache, and cacheDao hands out one shared DAO. Each SQL
 * statement goes through the NBS instrumentation wrapper when the database object is a framework
 * SQLiteDatabase, and through execSQL otherwise.
 */
package com.calrero.recruit.util.net;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CacheDatabase_Impl extends CacheDatabase {
  /**
   * Volatile because cacheDao reads it without holding a lock.
   */
  private volatile NetCacheDao _netCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Declares schema version 1; the first hash string passed at the end is the same one written
    // into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if ((Object) _db instanceof SQLiteDatabase) {
          // IF NOT EXISTS lets this run against a file that already has the table without failing.
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `NetCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `param` TEXT, `data` TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `NetCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `param` TEXT, `data` TEXT)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // Allows at most one row per key and param pair; both columns are nullable and SQLite
          // treats NULLs as distinct, so rows with a null key or param are not held unique.
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_NetCache_key_param` ON `NetCache` (`key`, `param`)");
        } else {
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NetCache_key_param` ON `NetCache` (`key`, `param`)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // INSERT OR REPLACE keeps a single row under the fixed id, so creating the tables again
          // overwrites it instead of adding another.
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9c3ad5f917a45daeab4860b26178a5f')");
        } else {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9c3ad5f917a45daeab4860b26178a5f')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only NetCache is dropped; each registered callback is then told through
        // onDestructiveMigration.
        if ((Object) _db instanceof SQLiteDatabase) {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `NetCache`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `NetCache`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and its invalidation tracking started before any registered
        // onOpen callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout: id is the only NOT NULL column and sits at primary-key position 1,
        // while key, param and data are nullable TEXT at position 0, meaning they are outside the
        // key.
        final HashMap<String, TableInfo.Column> _columnsNetCache = new HashMap<String, TableInfo.Column>(4);
        _columnsNetCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetCache.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetCache.put("param", new TableInfo.Column("param", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetCache.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetCache = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, and its column order key, param must match the index
        // created above.
        _indicesNetCache.add(new TableInfo.Index("index_NetCache_key_param", true, Arrays.asList("key", "param")));
        final TableInfo _infoNetCache = new TableInfo("NetCache", _columnsNetCache, _foreignKeysNetCache, _indicesNetCache);
        final TableInfo _existingNetCache = TableInfo.read(_db, "NetCache");
        // Any difference from the table on disk fails the open, and the message carries both the
        // expected and the found layouts.
        if (! _infoNetCache.equals(_existingNetCache)) {
          return new RoomOpenHelper.ValidationResult(false, "NetCache(com.calrero.recruit.util.net.NetCache).\n"
                  + " Expected:\n" + _infoNetCache + "\n"
                  + " Found:\n" + _existingNetCache);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f9c3ad5f917a45daeab4860b26178a5f", "0b5717caaf96426874c348c601b09ede");
    // The helper gets the file name from the configuration and the callback above; the factory
    // chooses the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so NetCache is the only tracked table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NetCache");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread; the delete sits inside a transaction, so the table is
    // either fully cleared or left as it was.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      if ((Object) _db instanceof SQLiteDatabase) {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `NetCache`");
      } else {
        _db.execSQL("DELETE FROM `NetCache`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the change into the main file, and
      // VACUUM runs only when no outer transaction is still open, since SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        if ((Object) _db instanceof SQLiteDatabase) {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        } else {
          _db.execSQL("VACUUM");
        }
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO interface to the converter classes its implementation reports as required.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NetCacheDao.class, NetCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public NetCacheDao cacheDao() {
    // Double-checked locking: the unlocked read returns an existing DAO at once, and the second
    // check under the lock stops two threads from each creating one.
    if (_netCacheDao != null) {
      return _netCacheDao;
    } else {
      synchronized(this) {
        if(_netCacheDao == null) {
          _netCacheDao = new NetCacheDao_Impl(this);
        }
        return _netCacheDao;
      }
    }
  }
}
