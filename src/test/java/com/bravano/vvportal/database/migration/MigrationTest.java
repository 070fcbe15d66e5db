/*
 * Checks that each path to the current main database schema ends in the same tables, indexes and
 * columns. The paths are a fresh database from MainDatabaseManager, legacy tables taken through
 * each upgrade step in order, and the SQLCipher channel path. Columns are compared as sorted "name
 * type" sets, so column order and default values are not compared. The upgrade test also checks
 * that values given to the steps land in rows inserted before their columns existed.
 */
package com.bravano.vvportal.database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.bravano.vvportal.database.access.main.MainDatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    /**
     * The channel table before any ChannelTable upgrade step; both upgrade tests start from it.
     */
    private static final String CHANNEL_BASE = "CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_name TEXT DEFAULT ''," +
            "channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0,channel_type INTEGER DEFAULT 0," +
            "channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT '',channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '')";

    private static Set<String> query(SQLiteDatabase db, String sql) {
        // Collects the first column into a sorted set, so row order is ignored and equal values
        // collapse into one.
        Set<String> values = new TreeSet<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    // Each column as "name type", read back from PRAGMA table_info.
    private static Set<String> columns(SQLiteDatabase db, String table) {
        // The table name is spliced into the SQL text, so it must be a plain identifier. Pairing
        // name with type catches a column whose type differs, not only one that is missing.
        return query(db, "SELECT name || ' ' || type FROM pragma_table_info('" + table + "')");
    }

    // The main database as the app opens it, made by MainDatabaseManager with each createTable method.
    private static SQLiteDatabase current() {
        // Each call replaces the manager, but the new helper opens the same main.db file.
        MainDatabaseManager.initializeInstance(RuntimeEnvironment.getApplication());
        return MainDatabaseManager.getInstance().openDatabase().getSQLiteDatabase();
    }

    private static void assertRow(SQLiteDatabase db, String sql, String... expected) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            // Reads only the first row; getString returns numbers as text, so an INTEGER 7
            // compares equal to "7".
            cursor.moveToFirst();
            for (int i = 0; i < expected.length; i++) {
                assertEquals(sql, expected[i], cursor.getString(i));
            }
        }
    }

    @Test
    public void newDatabaseGetsEachTableAndIndex() {
        SQLiteDatabase db = current();
        assertEquals(new TreeSet<>(Arrays.asList("category_new", "category_child_new", "channel", "rel_web_url_series", "series", "series_channel_name")),
                query(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'android%'"));
        assertEquals(new TreeSet<>(Arrays.asList("tbl_category_new_id_ci_or", "tbl_category_child_new_id_ci_pi_or", "tbl_channel_l_o_ci",
                        "tbl_rel_web_url_series_id_ty_or_st_si", "tbl_series_si", "tbl_series_pi", "tbl_series_channel_name_pi_tai")),
                query(db, "SELECT name FROM sqlite_master WHERE type = 'index'"));
    }

    @Test
    public void olderTablesUpgradeToTheCurrentColumns() {
        // This database lives in memory, so these legacy tables never touch main.db.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        CategoryTable.createTableLegacy(db);
        db.execSQL("INSERT INTO category_new(category_id) VALUES (1)");
        // The text arguments carry their own quotes, so they enter the SQL as literals; the row
        // inserted just before reads back 7, co and app.
        CategoryTable.addCompanyAndAppColumns(db, 7, "'co'", "'app'");
        CategoryTable.addCoverColumns(db);
        assertRow(db, "SELECT category_company_id,category_company_identifier,category_app_identifier FROM category_new", "7", "co", "app");

        CategoryChildTable.createTableLegacy(db);
        db.execSQL("INSERT INTO category_child_new(category_child_id) VALUES (1)");
        CategoryChildTable.addCompanyAndAppColumns(db, 8, "'co'", "'app'");
        assertRow(db, "SELECT category_child_company_id,category_child_company_identifier,category_child_app_identifier FROM category_child_new", "8", "co", "app");

        RelWebUrlSeriesTable.createTableLegacy(db);
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (1)");
        RelWebUrlSeriesTable.addAppAndStatusColumns(db);
        // The row that existed before the step reads back the step's default app_id.
        assertRow(db, "SELECT app_id FROM rel_web_url_series", "1464744063");

        db.execSQL(CHANNEL_BASE);
        db.execSQL("INSERT INTO channel(channel_id) VALUES (1)");
        // Unlike the category steps, this one takes the app identifier first and the number last,
        // giving company 9, co and app.
        ChannelTable.addCompanyColumns(db, "'app'", "'co'", 9);
        ChannelTable.addSplitColumns(db);
        ChannelTable.addInsideSplitColumns(db);
        ChannelTable.addLineCountColumn(db);
        ChannelTable.addPageColumns(db);
        ChannelTable.addPictureColumn(db);
        ChannelTable.addOrgAndImageColumns(db);
        ChannelTable.addStyleColumns(db);
        assertRow(db, "SELECT channel_company,channel_company_identifier,channel_app_identifier FROM channel", "9", "co", "app");

        // The series table before SeriesTable's steps; it has no app id or page columns yet.
        db.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0," +
                "series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT ''," +
                "series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0," +
                "series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0)");
        SeriesTable.addAppIdColumn(db);
        SeriesTable.addShortNameColumn(db);
        SeriesTable.addIntroAndPageColumns(db);
        SeriesTable.addCoverShowStatusColumn(db);
        SeriesTable.addSecondaryStatusColumn(db);
        SeriesTable.addValidPeriodColumn(db);
        SeriesTable.createPageIndex(db);

        SQLiteDatabase fresh = current();
        // Each upgraded table must end with exactly the columns and types that onCreate gives a
        // new main.db.
        for (String table : new String[]{"category_new", "category_child_new", "rel_web_url_series", "channel", "series"}) {
            assertEquals(table, columns(fresh, table), columns(db, table));
        }
        assertEquals(Set.of("tbl_series_pi"), query(db, "SELECT name FROM sqlite_master WHERE name = 'tbl_series_pi'"));
    }

    @Test
    public void sqlcipherChannelTablesMatchThePlainOnes() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String created = new File(dir, "created.db").getPath();
        String upgraded = new File(dir, "upgraded.db").getPath();
        // Here created.db gets the channel table in one step, through the SQLCipher-side create
        // method.
        ChannelTable.createTablesSqlcipher(net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(created, "secret"));

        SQLiteDatabase plain = SQLiteDatabase.openOrCreateDatabase(upgraded, null);
        plain.execSQL(CHANNEL_BASE);
        ChannelTable.addCompanyColumns(plain, "''", "''", 0);
        ChannelTable.addSplitColumns(plain);
        ChannelTable.addInsideSplitColumns(plain);
        ChannelTable.addLineCountColumn(plain);
        ChannelTable.addPageColumns(plain);
        ChannelTable.addPictureColumn(plain);
        // A second handle on upgraded.db runs the last two steps through the SQLCipher-side
        // variants, after the plain handle ran the earlier ones.
        net.sqlcipher.database.SQLiteDatabase cipher = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(upgraded, "secret");
        ChannelTable.addOrgAndImageColumnsSqlcipher(cipher);
        ChannelTable.addStyleColumnsSqlcipher(cipher);

        Set<String> expected = columns(current(), "channel");
        // The net.sqlcipher class above writes through Android's SQLiteDatabase on the same path,
        // so the plain class can read created.db back.
        assertEquals(expected, columns(SQLiteDatabase.openOrCreateDatabase(created, null), "channel"));
        assertEquals(expected, columns(plain, "channel"));
    }

    @Test
    public void appAndStatusColumnsThrowOnACurrentTable() {
        SQLiteDatabase db = current();
        // Run against a table that onCreate just built, this step must throw SQLiteException, so
        // it cannot be applied twice.
        assertThrows(SQLiteException.class, () -> RelWebUrlSeriesTable.addAppAndStatusColumns(db));
    }
}
