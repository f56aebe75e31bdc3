/*
 * Abstract RoomDatabase subclass whose taskDao method supplies the ListDataDao for ListData rows.
 */
package com.cysalio.qrorcscanner.RoomDB;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ListDataDao taskDao();
}
