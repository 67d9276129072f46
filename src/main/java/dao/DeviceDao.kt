/*
 * Reads, writes and watches device rows. insert and deleteDeviceById each run a single statement
 * inside a transaction. getDeviceById and getAllDevices share query, which binds string arguments
 * and hands the cursor to readAll to build DeviceRecord values. getAllDevices also pairs a table
 * invalidation observer with a conflated channel, so it queries the table again after each change.
 */
package dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.DeviceRecord
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Data access for `device_table`, written as Room would generate it. Reads run on the database's
 * query executor, writes in a transaction on its transaction executor, so callers may suspend on any
 * thread.
 */
class DeviceDao(private val db: RoomDatabase) {
    /**
     * Custom getters: each access wraps the database's executor in a fresh dispatcher rather than
     * keeping one.
     */
    private val queryDispatcher get() = db.queryExecutor.asCoroutineDispatcher()
    private val writeDispatcher get() = db.transactionExecutor.asCoroutineDispatcher()

    private val insertAdapter = object : EntityInsertionAdapter<DeviceRecord>(db) {
        // INSERT OR REPLACE: a record whose id already exists overwrites that row instead of
        // failing.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `device_table` (`id`,`name`,`address`,`lastUpdated`,`type`,`state`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DeviceRecord) {
            // Indexes start at 1 and follow the column list of the INSERT statement. state is an
            // Int widened to a Long.
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.address)
            statement.bindLong(4, entity.lastUpdated)
            statement.bindString(5, entity.type)
            statement.bindLong(6, entity.state.toLong())
        }
    }

    /** Saves [record], replacing a saved device with the same id. */
    suspend fun insert(record: DeviceRecord) = withContext(writeDispatcher) {
        db.runInTransaction { insertAdapter.insert(record) }
    }

    /** Removes the device saved under [id]; returns the number of rows removed. */
    suspend fun deleteDeviceById(id: String): Int = withContext(writeDispatcher) {
        // Returns the number of rows deleted; for example, an id that matches no row gives 0.
        db.runInTransaction<Int> {
            val statement = db.compileStatement("DELETE FROM `device_table` WHERE `id` = ?")
            statement.bindString(1, id)
            statement.executeUpdateDelete()
        }
    }

    /** The device saved under [id], or null. */
    suspend fun getDeviceById(id: String): DeviceRecord? = withContext(queryDispatcher) {
        // Returns null when no row has this id.
        query("SELECT * FROM `device_table` WHERE `id` = ?", id).firstOrNull()
    }

    /** Every saved device, newest first; emits again after each change of the table. */
    fun getAllDevices(): Flow<List<DeviceRecord>> = flow {
        // CONFLATED keeps at most one pending signal, so a burst of writes between reads causes a
        // single query. It also means trySend never suspends inside the tracker callback.
        val changes = Channel<Unit>(Channel.CONFLATED)
        val observer = object : InvalidationTracker.Observer(arrayOf(TABLE)) {
            override fun onInvalidated(tables: Set<String>) {
                changes.trySend(Unit)
            }
        }
        // A first signal is queued before the loop, so the current list is emitted without waiting
        // for a change.
        changes.trySend(Unit)
        // Registration goes through the query dispatcher, like the reads, rather than the
        // collector's thread.
        withContext(queryDispatcher) { db.invalidationTracker.addObserver(observer) }
        try {
            // The channel is local and is never closed, so this loop ends only through
            // cancellation or an exception.
            for (change in changes) {
                // Only the query runs on the query dispatcher. emit itself happens back in the
                // collector's context, as Flow requires.
                emit(withContext(queryDispatcher) {
                    query("SELECT * FROM `device_table` ORDER BY `lastUpdated` DESC")
                })
            }
        } finally {
            // Runs when the collector cancels or fails, so no observer is left registered with the
            // tracker.
            db.invalidationTracker.removeObserver(observer)
        }
    }

    private fun query(sql: String, vararg args: String): List<DeviceRecord> {
        // The statement comes from Room's pool with one slot per argument; for example,
        // getDeviceById passes one id, which is bound at index 1.
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
        try {
            return db.query(statement, null).use { cursor -> readAll(cursor) }
        } finally {
            // The statement is returned to the pool even if the query throws.
            statement.release()
        }
    }

    private fun readAll(cursor: Cursor): List<DeviceRecord> {
        // Column positions are looked up once by name, so the column order of SELECT * does not
        // matter. A missing column throws IllegalArgumentException.
        val id = cursor.getColumnIndexOrThrow("id")
        val name = cursor.getColumnIndexOrThrow("name")
        val address = cursor.getColumnIndexOrThrow("address")
        val lastUpdated = cursor.getColumnIndexOrThrow("lastUpdated")
        val type = cursor.getColumnIndexOrThrow("type")
        val state = cursor.getColumnIndexOrThrow("state")
        // The list is sized from the row count, and an empty cursor gives an empty list.
        val records = ArrayList<DeviceRecord>(cursor.count)
        while (cursor.moveToNext()) {
            records.add(
                DeviceRecord(
                    cursor.getString(id), cursor.getString(name), cursor.getString(address),
                    cursor.getLong(lastUpdated), cursor.getString(type), cursor.getInt(state),
                )
            )
        }
        return records
    }

    companion object {
        /**
         * Used by the invalidation observer; the SQL strings spell the table name out as well.
         */
        const val TABLE = "device_table"
    }
}
