package com.altanex.feature.data.database.db;

import dao.DeviceDao;

import room.BaseDatabase;

/**
 * Abstract database; AppDatabase_Impl implements deviceDao and builds the open helper.
 */
public abstract class AppDatabase extends BaseDatabase {
    public abstract DeviceDao deviceDao();
}
