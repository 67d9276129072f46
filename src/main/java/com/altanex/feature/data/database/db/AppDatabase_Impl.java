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

import room.DatabaseConfig;
import room.OpenHelperCallback;
import room.TableInvalidationTracker;

import schema.DatabaseOpenDelegate;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfiguration;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile DeviceDao _deviceDao;

  @Override
  public final OpenHelper createOpenHelper(final DatabaseConfig config) {
    final OpenHelperCallback _openCallback = new OpenHelperCallback(config, new DatabaseOpenDelegate(this, 1, 1), "54f67d39931176f834bbcc8b3fa9eaa6", "dafd7704c7e02c9c6d8af3171524b323");
    final OpenHelperConfiguration _helperConfig = new OpenHelperConfiguration(config.context, config.name, _openCallback, false);
    // The configured factory builds the helper, so context and database name always come from
    // config.
    return config.openHelperFactory.create(_helperConfig);
  }

  @Override
  public final TableInvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so only device_table is tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new TableInvalidationTracker(this, _shadowTablesMap, _viewTables, "device_table");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DeviceDao declares no type converters; the empty list still registers the DAO.
    _typeConvertersMap.put(DeviceDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and no auto-migrations; both methods return fresh empty collections.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List createAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final DeviceDao deviceDao() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built DAO, and
    // the recheck under the lock keeps it to one instance.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao(this, 0);
        }
        return _deviceDao;
      }
    }
  }
}
