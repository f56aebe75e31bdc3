/*
 * Implements ListDataDao on a RoomDatabase with hand-bound SQLite statements. The constructor
 * builds three reusable adapters, for insert, delete by id and update by id, whose bind methods
 * copy ListData fields into numbered placeholders; insert, delete and update each run their
 * adapter inside a transaction. Each query method acquires a pooled RoomSQLiteQuery, binds
 * arguments in placeholder order, runs it through DBUtil.query and maps every cursor row into a
 * new ListData by column name, closing the cursor and releasing the statement in finally. Booleans
 * are stored as 1 or 0 and read back as nonzero equals true.
 */
package com.cysalio.qrorcscanner.RoomDB;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ListDataDao_Impl implements ListDataDao {
    // The one database every adapter and query runs on; supplied by the caller and never replaced.
    private final RoomDatabase __db;

    // Created once in the constructor and reused for every insert; its bind order must match the
    // column list in its INSERT text.
    private final EntityInsertionAdapter<ListData> __insertionAdapterOfListData;

    // Reused for every delete; binds only the id.
    private final EntityDeletionOrUpdateAdapter<ListData> __deletionAdapterOfListData;

    // Reused for every update; binds all seven columns plus the id again for the WHERE clause.
    private final EntityDeletionOrUpdateAdapter<ListData> __updateAdapterOfListData;

    // Only builds the adapters; nothing touches the database until one of the DAO methods is
    // called.
    public ListDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfListData = new EntityInsertionAdapter<ListData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new ListData left with the default
                // id is written without a caller-chosen key, while a nonzero id is stored as
                // given. OR ABORT makes any constraint conflict fail this statement with an
                // exception.
                return "INSERT OR ABORT INTO `ListData` (`id`,`qr_data`,`date_time`,`wish_list`,`qr_type`,`qr_ocr`,`img_path`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ListData value) {
                // getId is bound unconverted; the SQL, not this code, maps 0 to NULL.
                stmt.bindLong(1, value.getId());
                // Each String field falls back to bindNull when it is null, so an unset field is
                // stored as SQL NULL rather than reaching bindString.
                if (value.getQr_data() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getQr_data());
                }
                stmt.bindLong(3, value.getDate_time());
                final int _tmp;
                // The Java boolean becomes 1 or 0; the query mappers turn any nonzero integer back
                // into true.
                _tmp = value.getWish_list() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.getQr_type() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getQr_type());
                }
                if (value.getQr_ocr() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getQr_ocr());
                }
                if (value.getImg_path() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImg_path());
                }
            }
        };
        this.__deletionAdapterOfListData = new EntityDeletionOrUpdateAdapter<ListData>(__db) {
            @Override
            public String createQuery() {
                // Matches on id alone; every other field of the passed object is ignored.
                return "DELETE FROM `ListData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ListData value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfListData = new EntityDeletionOrUpdateAdapter<ListData>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 7 set every column, including id itself, and placeholder 8
                // selects the row. Both id values come from the same getId, so the row keeps its
                // key. There is no nullif here, so an object with id 0 is looked up as id 0.
                return "UPDATE OR ABORT `ListData` SET `id` = ?,`qr_data` = ?,`date_time` = ?,`wish_list` = ?,`qr_type` = ?,`qr_ocr` = ?,`img_path` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ListData value) {
                stmt.bindLong(1, value.getId());
                if (value.getQr_data() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getQr_data());
                }
                stmt.bindLong(3, value.getDate_time());
                final int _tmp;
                _tmp = value.getWish_list() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.getQr_type() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getQr_type());
                }
                if (value.getQr_ocr() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getQr_ocr());
                }
                if (value.getImg_path() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImg_path());
                }
                // Placeholder 8 is the WHERE key; an unbound placeholder is NULL in SQLite, and id
                // = NULL matches no row.
                stmt.bindLong(8, value.getId());
            }
        };
    }

    // Wraps the adapter call in a transaction so the write commits only when it completes.
    @Override
    public void insert(final ListData task) {
        // Room check that fails if a suspending transaction is open in this context; every method
        // in this class calls it before touching the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfListData.insert(task);
            // Reached only when the insert returned normally; an exception skips it, so
            // endTransaction rolls back instead of committing.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on every path, so the transaction is always closed even when the write throws.
            __db.endTransaction();
        }
    }

    // Deleting an object whose id matches no row changes nothing and throws nothing; the
    // affected-row count returned by handle is discarded.
    @Override
    public void delete(final ListData task) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfListData.handle(task);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Replaces all stored columns with the object's values; an id matching no row leaves the table
    // unchanged and raises no error.
    @Override
    public void update(final ListData task) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfListData.handle(task);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // A null qr_ocr binds NULL, and qr_ocr = NULL is never true in SQL, so the result is then an
    // empty list rather than the rows whose qr_ocr is null.
    @Override
    public List<ListData> getAll(String qr_ocr) {
        final String _sql = "SELECT * FROM ListData where qr_ocr=? order by date_time desc";
        // The second argument is the placeholder count and must match the ? marks in the SQL; the
        // pooled statement is handed back by release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (qr_ocr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qr_ocr);
        }
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as returned rather than a copy, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query, so the loop does not depend
            // on the column order of SELECT *; a missing column throws here before any row is
            // read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfQrData = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_data");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list");
            final int _cursorIndexOfQrType = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_type");
            final int _cursorIndexOfQrOcr = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_ocr");
            final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
            // Presized from the row count; no match gives an empty list, never null.
            final List<ListData> _result = new ArrayList<ListData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ListData _item;
                _item = new ListData();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpQr_data;
                _tmpQr_data = _cursor.getString(_cursorIndexOfQrData);
                _item.setQr_data(_tmpQr_data);
                final long _tmpDate_time;
                _tmpDate_time = _cursor.getLong(_cursorIndexOfDateTime);
                _item.setDate_time(_tmpDate_time);
                final boolean _tmpWish_list;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfWishList);
                // Stored 1 reads back as true and 0 as false; any other nonzero value also becomes
                // true.
                _tmpWish_list = _tmp != 0;
                _item.setWish_list(_tmpWish_list);
                final String _tmpQr_type;
                _tmpQr_type = _cursor.getString(_cursorIndexOfQrType);
                _item.setQr_type(_tmpQr_type);
                final String _tmpQr_ocr;
                _tmpQr_ocr = _cursor.getString(_cursorIndexOfQrOcr);
                _item.setQr_ocr(_tmpQr_ocr);
                final String _tmpImg_path;
                _tmpImg_path = _cursor.getString(_cursorIndexOfImgPath);
                _item.setImg_path(_tmpImg_path);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the statement returned to
            // the pool on every path.
            _cursor.close();
            _statement.release();
        }
    }

    // BETWEEN includes both ends: with start_date 100 and end_date 200, rows at 100, 150 and 200
    // match but 201 does not, and if start_date exceeds end_date nothing matches. qr_type, qr_ocr
    // and wish_list must match exactly, and a null string argument matches no row.
    @Override
    public List<ListData> filterListDataBookmark(long start_date, long end_date, String qr_type,
                                                 String qr_ocr, boolean ascending, boolean wish_list) {
        // Sorting uses two CASE terms, and only one varies per call. With ascending true, both flags
        // are 1: the first term yields date_time and the second yields NULL for every row, so the
        // order is ascending. With false it is the reverse. Rows with equal date_time come back in
        // no fixed order.
        final String _sql = "SELECT * FROM ListData WHERE date_time between ? AND ? AND qr_type = ? AND qr_ocr = ? AND wish_list = ? ORDER BY CASE WHEN ? = 1 THEN date_time END ASC, \n        CASE WHEN ? = 0 THEN date_time END DESC ";
        // Seven placeholders: five filter values followed by the two sort flags, bound below in
        // that same order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, start_date);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end_date);
        _argIndex = 3;
        if (qr_type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qr_type);
        }
        _argIndex = 4;
        if (qr_ocr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qr_ocr);
        }
        // wish_list is bound as 1 or 0 to compare with the stored integer; false selects only rows
        // stored with 0.
        _argIndex = 5;
        final int _tmp;
        _tmp = wish_list ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 6;
        final int _tmp_1;
        _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        _argIndex = 7;
        final int _tmp_2;
        _tmp_2 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfQrData = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_data");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list");
            final int _cursorIndexOfQrType = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_type");
            final int _cursorIndexOfQrOcr = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_ocr");
            final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
            final List<ListData> _result = new ArrayList<ListData>(_cursor.getCount());
            // Row mapping is the same as in getAll; a column added to ListData has to be read in
            // every query's copy of this loop.
            while (_cursor.moveToNext()) {
                final ListData _item;
                _item = new ListData();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpQr_data;
                _tmpQr_data = _cursor.getString(_cursorIndexOfQrData);
                _item.setQr_data(_tmpQr_data);
                final long _tmpDate_time;
                _tmpDate_time = _cursor.getLong(_cursorIndexOfDateTime);
                _item.setDate_time(_tmpDate_time);
                final boolean _tmpWish_list;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfWishList);
                _tmpWish_list = _tmp_3 != 0;
                _item.setWish_list(_tmpWish_list);
                final String _tmpQr_type;
                _tmpQr_type = _cursor.getString(_cursorIndexOfQrType);
                _item.setQr_type(_tmpQr_type);
                final String _tmpQr_ocr;
                _tmpQr_ocr = _cursor.getString(_cursorIndexOfQrOcr);
                _item.setQr_ocr(_tmpQr_ocr);
                final String _tmpImg_path;
                _tmpImg_path = _cursor.getString(_cursorIndexOfImgPath);
                _item.setImg_path(_tmpImg_path);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Same date range, qr_type and qr_ocr filter as filterListDataBookmark but without a wish_list
    // term, so flagged and unflagged rows both return; the sort flags therefore sit at
    // placeholders 5 and 6.
    @Override
    public List<ListData> filterListNoBookmark(long start_date, long end_date, String qr_type,
                                               String qr_ocr, boolean ascending) {
        // Worked order: rows dated 300, 100 and 200 come back as 300, 200, 100 when ascending is
        // false and as 100, 200, 300 when it is true.
        final String _sql = "SELECT * FROM ListData WHERE date_time between ? AND ? AND qr_type = ? AND qr_ocr = ? ORDER BY CASE WHEN ? = 1 THEN date_time END ASC, \n        CASE WHEN ? = 0 THEN date_time END DESC ";
        // Six placeholders: four filter values and two sort flags.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, start_date);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end_date);
        _argIndex = 3;
        if (qr_type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qr_type);
        }
        _argIndex = 4;
        if (qr_ocr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qr_ocr);
        }
        // Binding the two flags from different values would give both CASE terms a date or
        // neither, so one value must feed both.
        _argIndex = 5;
        final int _tmp;
        _tmp = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 6;
        final int _tmp_1;
        _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfQrData = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_data");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list");
            final int _cursorIndexOfQrType = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_type");
            final int _cursorIndexOfQrOcr = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_ocr");
            final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
            final List<ListData> _result = new ArrayList<ListData>(_cursor.getCount());
            // Each row becomes a new ListData; no object is reused between rows.
            while (_cursor.moveToNext()) {
                final ListData _item;
                _item = new ListData();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpQr_data;
                _tmpQr_data = _cursor.getString(_cursorIndexOfQrData);
                _item.setQr_data(_tmpQr_data);
                final long _tmpDate_time;
                _tmpDate_time = _cursor.getLong(_cursorIndexOfDateTime);
                _item.setDate_time(_tmpDate_time);
                final boolean _tmpWish_list;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWishList);
                _tmpWish_list = _tmp_2 != 0;
                _item.setWish_list(_tmpWish_list);
                final String _tmpQr_type;
                _tmpQr_type = _cursor.getString(_cursorIndexOfQrType);
                _item.setQr_type(_tmpQr_type);
                final String _tmpQr_ocr;
                _tmpQr_ocr = _cursor.getString(_cursorIndexOfQrOcr);
                _item.setQr_ocr(_tmpQr_ocr);
                final String _tmpImg_path;
                _tmpImg_path = _cursor.getString(_cursorIndexOfImgPath);
                _item.setImg_path(_tmpImg_path);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No date or wish_list condition: returns every row with the given qr_type and qr_ocr, so the
    // list grows with the whole table for that pair.
    @Override
    public List<ListData> filterListData(String qr_type, String qr_ocr, boolean ascending) {
        final String _sql = "SELECT * FROM ListData WHERE qr_type = ? AND qr_ocr = ? ORDER BY CASE WHEN ? = 1 THEN date_time END ASC, \n        CASE WHEN ? = 0 THEN date_time END DESC ";
        // Four placeholders: qr_type, qr_ocr, then the two sort flags.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null qr_type binds NULL, which no row equals, so the call then returns an empty list;
        // the same holds for qr_ocr.
        if (qr_type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qr_type);
        }
        _argIndex = 2;
        if (qr_ocr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qr_ocr);
        }
        // The flags go to placeholders 3 and 4 here because this query has only two filter values
        // before ORDER BY.
        _argIndex = 3;
        final int _tmp;
        _tmp = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        final int _tmp_1;
        _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfQrData = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_data");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list");
            final int _cursorIndexOfQrType = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_type");
            final int _cursorIndexOfQrOcr = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_ocr");
            final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
            final List<ListData> _result = new ArrayList<ListData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ListData _item;
                _item = new ListData();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpQr_data;
                _tmpQr_data = _cursor.getString(_cursorIndexOfQrData);
                _item.setQr_data(_tmpQr_data);
                final long _tmpDate_time;
                _tmpDate_time = _cursor.getLong(_cursorIndexOfDateTime);
                _item.setDate_time(_tmpDate_time);
                final boolean _tmpWish_list;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWishList);
                _tmpWish_list = _tmp_2 != 0;
                _item.setWish_list(_tmpWish_list);
                final String _tmpQr_type;
                _tmpQr_type = _cursor.getString(_cursorIndexOfQrType);
                _item.setQr_type(_tmpQr_type);
                final String _tmpQr_ocr;
                _tmpQr_ocr = _cursor.getString(_cursorIndexOfQrOcr);
                _item.setQr_ocr(_tmpQr_ocr);
                final String _tmpImg_path;
                _tmpImg_path = _cursor.getString(_cursorIndexOfImgPath);
                _item.setImg_path(_tmpImg_path);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Like filterListDataBookmark without the date range: exact qr_type, wish_list and qr_ocr,
    // with wish_list false selecting only rows stored as 0.
    @Override
    public List<ListData> filterListDataNoDate(String qr_type, String qr_ocr, boolean ascending,
                                               boolean wish_list) {
        // The WHERE clause lists qr_type, wish_list, qr_ocr, unlike the parameter order, so
        // wish_list goes to placeholder 2 and qr_ocr to 3; binding must follow this SQL text, not
        // the method signature.
        final String _sql = "SELECT * FROM ListData WHERE qr_type = ? AND wish_list = ? AND qr_ocr = ? ORDER BY CASE WHEN ? = 1 THEN date_time END ASC, \n        CASE WHEN ? = 0 THEN date_time END DESC ";
        // Five placeholders: three filters and two sort flags.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (qr_type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qr_type);
        }
        _argIndex = 2;
        final int _tmp;
        _tmp = wish_list ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        if (qr_ocr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, qr_ocr);
        }
        _argIndex = 4;
        final int _tmp_1;
        _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        // Both sort flags get ascending, as in the other filters.
        _argIndex = 5;
        final int _tmp_2;
        _tmp_2 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_2);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfQrData = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_data");
            final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfWishList = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list");
            final int _cursorIndexOfQrType = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_type");
            final int _cursorIndexOfQrOcr = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_ocr");
            final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
            final List<ListData> _result = new ArrayList<ListData>(_cursor.getCount());
            // Mapping copies all seven columns; wish_list is read back through the nonzero test,
            // so rows returned here carry the same flag value that was filtered on.
            while (_cursor.moveToNext()) {
                final ListData _item;
                _item = new ListData();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpQr_data;
                _tmpQr_data = _cursor.getString(_cursorIndexOfQrData);
                _item.setQr_data(_tmpQr_data);
                final long _tmpDate_time;
                _tmpDate_time = _cursor.getLong(_cursorIndexOfDateTime);
                _item.setDate_time(_tmpDate_time);
                final boolean _tmpWish_list;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfWishList);
                _tmpWish_list = _tmp_3 != 0;
                _item.setWish_list(_tmpWish_list);
                final String _tmpQr_type;
                _tmpQr_type = _cursor.getString(_cursorIndexOfQrType);
                _item.setQr_type(_tmpQr_type);
                final String _tmpQr_ocr;
                _tmpQr_ocr = _cursor.getString(_cursorIndexOfQrOcr);
                _item.setQr_ocr(_tmpQr_ocr);
                final String _tmpImg_path;
                _tmpImg_path = _cursor.getString(_cursorIndexOfImgPath);
                _item.setImg_path(_tmpImg_path);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released on every path, including a throw from a column lookup above.
            _cursor.close();
            _statement.release();
        }
    }
}
