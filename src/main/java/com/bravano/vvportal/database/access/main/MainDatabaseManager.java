/*
 * Hands out one shared handle to main.db through a process-wide singleton. openDatabase raises a
 * count of open holders and closeDatabase lowers it. initializeInstance must run before
 * getInstance, which throws otherwise. On a new file, the nested helper builds the six tables
 * through the migration classes' create methods.
 */
package com.bravano.vvportal.database.access.main;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.migration.CategoryChildTable;
import com.bravano.vvportal.database.migration.CategoryTable;
import com.bravano.vvportal.database.migration.ChannelTable;
import com.bravano.vvportal.database.migration.RelWebUrlSeriesTable;
import com.bravano.vvportal.database.migration.SeriesChannelNameTable;
import com.bravano.vvportal.database.migration.SeriesTable;

// Keeps the one main database of the process: the first open opens it and the last close closes it.
public class MainDatabaseManager {
    /**
     * Replaced by each initializeInstance call, so the new manager starts with a fresh helper and
     * a count of zero.
     */
    private static MainDatabaseManager instance;

    private final SQLiteOpenHelper helper;
    /**
     * Opens not yet closed, so each closeDatabase must follow an openDatabase; with a count of 2,
     * only the second of two closes reaches the helper.
     */
    private int openCount;

    private MainDatabaseManager(Context context) {
        helper = new Helper(context);
    }

    // Called once at start-up.
    public static synchronized void initializeInstance(Context context) {
        // The application context keeps the static instance from holding on to the caller's
        // context.
        instance = new MainDatabaseManager(context.getApplicationContext());
    }

    public static synchronized MainDatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MainDatabaseManager.initializeInstance was not called");
        }
        return instance;
    }

    public synchronized MainDatabase openDatabase() {
        openCount++;
        // The helper opens the database only when it is not open yet.
        return new MainDatabase(helper.getWritableDatabase());
    }

    public synchronized void closeDatabase() {
        // Pre-decrement, so a count of 1 becomes 0 and closes the helper; any other count leaves
        // the database open for the other holders.
        if (--openCount == 0) {
            helper.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "main.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            CategoryTable.createTable(db);
            CategoryChildTable.createTable(db);
            ChannelTable.createTables(db);
            RelWebUrlSeriesTable.createTable(db);
            SeriesTable.createTable(db);
            SeriesChannelNameTable.createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
