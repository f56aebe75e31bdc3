package com.cysalio.qrorcscanner.RoomDB;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The database Room finds by name for AppDatabase: one table, ListData, with the columns that
 * ListDataDao_Impl binds and reads. An id of 0 becomes NULL on insert, so the autoincrementing
 * key picks a new one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    private volatile ListDataDao _listDataDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `ListData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `qr_data` TEXT, `date_time` INTEGER NOT NULL, `wish_list` INTEGER NOT NULL, `qr_type` TEXT, `qr_ocr` TEXT, `img_path` TEXT)");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ListData`");
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsListData = new HashMap<String, TableInfo.Column>(7);
                _columnsListData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsListData.put("qr_data", new TableInfo.Column("qr_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsListData.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsListData.put("wish_list", new TableInfo.Column("wish_list", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsListData.put("qr_type", new TableInfo.Column("qr_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsListData.put("qr_ocr", new TableInfo.Column("qr_ocr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsListData.put("img_path", new TableInfo.Column("img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoListData = new TableInfo("ListData", _columnsListData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingListData = TableInfo.read(db, "ListData");
                if (!_infoListData.equals(_existingListData)) {
                    return new RoomOpenHelper.ValidationResult(false, "ListData(com.cysalio.qrorcscanner.RoomDB.ListData).\n"
                            + " Expected:\n" + _infoListData + "\n"
                            + " Found:\n" + _existingListData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7d1f3b0c5e2a4c6b8e9f0a1b2c3d4e5f", "0b1c2d3e4f5a6b7c8d9e0f1a2b3c4d5e");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ListData");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ListData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public ListDataDao taskDao() {
        if (_listDataDao != null) {
            return _listDataDao;
        } else {
            synchronized (this) {
                if (_listDataDao == null) {
                    _listDataDao = new ListDataDao_Impl(this);
                }
                return _listDataDao;
            }
        }
    }
}
