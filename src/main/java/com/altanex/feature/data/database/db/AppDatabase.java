package com.altanex.feature.data.database.db;

import dao.DeviceDao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Abstract database; AppDatabase_Impl implements deviceDao and builds the open helper.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract DeviceDao deviceDao();

    /** Called by the open delegate once the database is open: keeps it and starts change tracking. */
    public void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (RoomDatabase.Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }
}
