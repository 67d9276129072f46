/*
 * Supplies Room's open helper with the schema steps for AppDatabase's single table, device_table.
 * createAllTables and dropAllTables run the DDL, and onOpen passes the opened connection back to
 * AppDatabase. onValidateSchema builds the expected table description and compares it with the one
 * read from SQLite, so a mismatch is reported rather than the table being used. The version given
 * to the constructor is handed to the Delegate base.
 */
package schema;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.altanex.feature.data.database.db.AppDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops, opens and checks the schema of AppDatabase (one table, device_table), as Room
 * would generate it.
 */
public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    public static final String TABLE = "device_table";

    public final AppDatabase database;

    public DatabaseOpenDelegate(AppDatabase database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table in place, and these columns must match the list
        // in onValidateSchema, or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_table` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, "
                + "`address` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, `type` TEXT NOT NULL, "
                + "`state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `device_table`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Hands the open connection to AppDatabase.
        database.onDatabaseOpened(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /** Compares device_table as found with the table this code expects. */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(6);
        // The arguments are name, affinity, not null, position in the primary key (1 for id and 0
        // for every other column), default value and origin.
        columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo(TABLE, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo found = TableInfo.read(db, TABLE);
        // On a mismatch, the message carries both descriptions so the differing column can be read
        // off.
        if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, TABLE + "(app.entity.DeviceRecord).\n Expected:\n"
                    + expected + "\n Found:\n" + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
