/*
 * Runs SeriesChannelNameTable.rebuildChannelNames against main.db and checks two outcomes. On
 * success, the app's series_channel_name rows are replaced while another app's rows stay. On
 * failure, the error is logged once and leaves no open count behind. setUp runs IO work on the
 * calling thread and gives each test a new manager with a count of zero.
 */
package com.bravano.vvportal.database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.bravano.vvportal.database.access.main.MainDatabaseManager;
import com.bravano.vvportal.logs.ErrorLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SeriesChannelNameTableTest {
    private static final int APP = 1464744063;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainDatabaseManager.initializeInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so the trampoline handler does not carry into other test
        // classes.
        RxJavaPlugins.reset();
    }

    private static SQLiteDatabase open() {
        return MainDatabaseManager.getInstance().openDatabase().getSQLiteDatabase();
    }

    @Test
    public void rebuildReplacesTheAppsChannelNames() {
        SQLiteDatabase db = open();
        String channel = "INSERT INTO channel(channel_app_id,channel_series_id,channel_name) VALUES (?,?,?)";
        db.execSQL(channel, new Object[]{APP, "11", "News"});
        db.execSQL(channel, new Object[]{APP, "12", "Sport"});
        db.execSQL(channel, new Object[]{APP, "13", "Unpaged"});
        db.execSQL(channel, new Object[]{5, "11", "Other app"});
        String series = "INSERT INTO series(series_id,series_page_id) VALUES (?,?)";
        db.execSQL(series, new Object[]{11, 101});
        db.execSQL(series, new Object[]{12, 102});
        db.execSQL(series, new Object[]{13, 0});
        String name = "INSERT INTO series_channel_name(page_id,target_app_id,name_text) VALUES (?,?,?)";
        db.execSQL(name, new Object[]{900, APP, "Old"});
        db.execSQL(name, new Object[]{901, 5, "Kept"});
        // Balances the open above, so the count is zero again before the rebuild runs.
        MainDatabaseManager.getInstance().closeDatabase();

        SeriesChannelNameTable.rebuildChannelNames();

        List<String> rows = new ArrayList<>();
        try (Cursor cursor = open().rawQuery("SELECT page_id,target_app_id,name_text FROM series_channel_name ORDER BY page_id", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getInt(0) + " " + cursor.getInt(1) + " " + cursor.getString(2));
            }
        }
        // Channels 11 and 12 map to pages 101 and 102. Channel 13 is dropped because its page is
        // 0, and the app-5 channel is dropped because of its app. Old at 900 is deleted, while
        // Kept at 901 stays.
        assertEquals(Arrays.asList("101 " + APP + " News", "102 " + APP + " Sport", "901 5 Kept"), rows);
    }

    @Test
    public void failedRebuildIsLoggedAndClosesTheDatabase() {
        // Without the channel table, the rebuild's SQL fails with SQLiteException.
        open().execSQL("DROP TABLE channel");
        MainDatabaseManager.getInstance().closeDatabase();

        SeriesChannelNameTable.rebuildChannelNames();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ErrorLogger.TAG);
        // The failure is logged, not thrown, as exactly one entry under the ErrorLogger tag.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).throwable instanceof SQLiteException);
        SQLiteDatabase db = open();
        assertTrue(db.isOpen());
        MainDatabaseManager.getInstance().closeDatabase();
        // The open takes the count from 0 to 1 and this close takes it back to 0, which closes the
        // helper. Had the failed rebuild left its own open unreleased, the count would stay at 1
        // and the database open.
        assertFalse(db.isOpen());
    }
}
