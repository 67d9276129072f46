/*
 * Builds the Room database once per app, stored under DATABASE_NAME. The DAO provider has no
 * scope, so each injection asks the database for its DAO again.
 */
package com.trithuc.app.di

import android.content.Context
import androidx.room.Room
import com.altanex.feature.data.database.db.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dao.DeviceDao
import javax.inject.Singleton

/** The app's one database (saved devices) and its DAO. */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    const val DATABASE_NAME = "device_database"

    /**
     * Built with the application context, so the singleton database holds no Activity.
     */
    @Provides
    @Singleton
    fun appDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME).build()

    /**
     * Unscoped: each injection calls database.deviceDao() again.
     */
    @Provides
    fun deviceDao(database: AppDatabase): DeviceDao = database.deviceDao()
}
