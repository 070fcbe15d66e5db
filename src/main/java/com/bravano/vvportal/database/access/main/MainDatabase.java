/*
 * Wraps the SQLiteDatabase that MainDatabaseManager.openDatabase hands out; its package-private
 * constructor keeps construction in this package.
 */
package com.bravano.vvportal.database.access.main;

import android.database.sqlite.SQLiteDatabase;

public class MainDatabase {
    private final SQLiteDatabase db;

    MainDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return db;
    }
}
