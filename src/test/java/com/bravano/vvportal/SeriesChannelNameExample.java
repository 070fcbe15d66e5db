/*
 * Fills main.db with two channels and their series, runs rebuildChannelNames, and prints the
 * series_channel_name rows it produces, one per channel.
 */
package com.bravano.vvportal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.access.main.MainDatabaseManager;
import com.bravano.vvportal.database.migration.SeriesChannelNameTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

// The example of the README: mvn -B -ntp test -Dtest=SeriesChannelNameExample
@RunWith(RobolectricTestRunner.class)
public class SeriesChannelNameExample {
    @Test
    public void run() {
        // Runs the IO work on this thread, so the rebuild has finished when rebuildChannelNames returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // This must run before any getInstance call, which otherwise throws.
        MainDatabaseManager.initializeInstance(RuntimeEnvironment.getApplication());

        SQLiteDatabase db = MainDatabaseManager.getInstance().openDatabase().getSQLiteDatabase();
        String channel = "INSERT INTO channel(channel_app_id,channel_series_id,channel_name) VALUES (?,?,?)";
        // The text series ids "1" and "2" join series 1 and 2 below.
        db.execSQL(channel, new Object[]{1464744063, "1", "Headlines"});
        db.execSQL(channel, new Object[]{1464744063, "2", "Cooking"});
        String series = "INSERT INTO series(series_id,series_page_id) VALUES (?,?)";
        db.execSQL(series, new Object[]{1, 10});
        db.execSQL(series, new Object[]{2, 20});
        // Brings the open count back to zero, which closes the database before the rebuild runs.
        MainDatabaseManager.getInstance().closeDatabase();

        SeriesChannelNameTable.rebuildChannelNames();
        // Restores the real IO scheduler so the trampoline handler does not leak into other tests.
        RxJavaPlugins.reset();

        db = MainDatabaseManager.getInstance().openDatabase().getSQLiteDatabase();
        // Expected output is page 10 with Headlines and page 20 with Cooking, each under app
        // 1464744063, because each series has a non-zero page.
        try (Cursor cursor = db.rawQuery("SELECT page_id,target_app_id,name_text FROM series_channel_name ORDER BY page_id", null)) {
            System.out.println("page_id | target_app_id | name_text");
            while (cursor.moveToNext()) {
                System.out.println(cursor.getInt(0) + " | " + cursor.getInt(1) + " | " + cursor.getString(2));
            }
        }
        MainDatabaseManager.getInstance().closeDatabase();
    }
}
