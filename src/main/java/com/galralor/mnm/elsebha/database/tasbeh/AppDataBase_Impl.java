/*
 * Room database for a single table, tasbeh, with the columns id, tag, counter and tasbeh_date at
 * schema version 1. createOpenHelper supplies callbacks that create, drop, open and check that
 * table, and builds the SQLite helper from Room's configuration. createInvalidationTracker tells
 * Room that tasbeh is the table to watch for changes. clearAllTables empties the table inside a
 * transaction, and the remaining overrides report no auto-migrations and the type converters that
 * TasbehDao needs.
 */
package com.galralor.mnm.elsebha.database.tasbeh;

import androidx.room.InvalidationTracker;

import dao.TasbehDao;
import dao.TasbehDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, meaning no FTS shadow tables and no views, so only tasbeh is
        // tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tasbeh");
    }
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the delegate is the schema version.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is an autoincrement key, and tasbeh_date is the only nullable column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tasbeh` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `tasbeh_date` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash into room_master_table; it is the same value passed as
                // the first hash to RoomOpenHelper below, so later opens can compare the two.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e161d0084cd4c8999757133bb8024b5')");
            }
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table and its data without migrating them, then lets each registered
                // callback react to the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `tasbeh`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _db : mCallbacks) {
                        _db.onDestructiveMigration(db);
                    }
                }
            }
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _db : mCallbacks) {
                        _db.onCreate(db);
                    }
                }
            }
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open database and sets up the invalidation tracker before the
                // registered callbacks get onOpen.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _db : mCallbacks) {
                        _db.onOpen(db);
                    }
                }
            }
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsTasbeh = new HashMap<String, TableInfo.Column>(4);
                // The Column arguments are name, type, notNull, primary-key position (1 for id, 0
                // for the rest), default value and created-from; tasbeh_date is the only column
                // with notNull false.
                _columnsTasbeh.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTasbeh.put("tag", new TableInfo.Column("tag", "INTEGER", true, 0, null, 1));
                _columnsTasbeh.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, 1));
                _columnsTasbeh.put("tasbeh_date", new TableInfo.Column("tasbeh_date", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysTasbeh = new HashSet(0);
                final HashSet _indicesTasbeh = new HashSet(0);
                final TableInfo _infoTasbeh = new TableInfo("tasbeh", _columnsTasbeh, _foreignKeysTasbeh, _indicesTasbeh);
                // Reads the table as it exists in the file and compares it with the expected
                // description; any difference in columns, foreign keys or indices fails
                // validation, and the message contains both descriptions.
                final TableInfo _existingTasbeh = TableInfo.read(db, "tasbeh");
                if (!_infoTasbeh.equals(_existingTasbeh)) {
                    return new RoomOpenHelper.ValidationResult(false, "tasbeh(com.galralor.mnm.elsebha.database.tasbeh.TasbehEntry).\n"
                            + " Expected:\n" + _infoTasbeh + "\n"
                            + " Found:\n" + _existingTasbeh);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7e161d0084cd4c8999757133bb8024b5", "147f373eb65aaf5daca0b972936d620a");
        // The helper takes the file name and factory from Room's configuration, and the callback
        // above handles creating, opening and checking the table.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
    @Override
    public void clearAllTables() {
        // Called first, so running on the main thread fails before any delete starts.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // endTransaction runs in finally, and if the delete throws before setTransactionSuccessful
        // is reached, the transaction is rolled back.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tasbeh`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared, so the list is empty.
        return new ArrayList();
    }
    @Override
    public Set getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO to the converters that its implementation reports needing.
        _typeConvertersMap.put(TasbehDao.class, TasbehDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
