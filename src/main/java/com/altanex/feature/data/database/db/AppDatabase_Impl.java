/*
 * Builds the concrete Room database around one table, device_table, and the DeviceDao that reads
 * it. createOpenHelper wraps a DatabaseOpenDelegate in a RoomOpenHelper, and
 * createInvalidationTracker watches device_table for changes. The converter, auto-migration spec
 * and auto-migration hooks all return empty collections. clearAllTables empties the table and
 * compacts the file. deviceDao creates a single shared DeviceDao on first use.
 */
package com.altanex.feature.data.database.db;

import dao.DeviceDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import schema.DatabaseOpenDelegate;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile DeviceDao _deviceDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate gets this database and the value 1. The two strings are passed to
    // RoomOpenHelper unchanged.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new DatabaseOpenDelegate(this, 1), "54f67d39931176f834bbcc8b3fa9eaa6", "dafd7704c7e02c9c6d8af3171524b323");
    final SupportSQLiteOpenHelper.Configuration _helperConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
    // The factory from the configuration builds the actual helper, so the SQLite implementation is
    // chosen where the database is configured.
    return config.sqliteOpenHelperFactory.create(_helperConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are declared, so device_table is the only source of change
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_table");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DeviceDao is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(DeviceDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  /** Empties device_table in one transaction and reclaims the space. */
  @Override
  public void clearAllTables() {
    // Called first because the delete, the checkpoint and VACUUM all block the calling thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so the checkpoint happens even when the delete throws.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final DeviceDao deviceDao() {
    // Fast path without a lock. The volatile field makes an instance built by another thread
    // visible here.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads arriving at the same time share one
        // DeviceDao.
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao(this);
        }
        return _deviceDao;
      }
    }
  }
}
