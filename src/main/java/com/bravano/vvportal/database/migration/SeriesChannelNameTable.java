/*
 * Creates the series_channel_name table, indexed on page_id and target_app_id, and starts a
 * background rebuild through SeriesChannelNameWorker. The rebuild opens the main database through
 * the shared MainDatabaseManager instance, passes it to the worker with a fixed literal, and
 * closes it again.
 */
package com.bravano.vvportal.database.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.access.main.MainDatabase;
import com.bravano.vvportal.database.access.main.MainDatabaseManager;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.worker.SeriesChannelNameWorker;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_name(page_id INTEGER DEFAULT 0,target_app_id INTEGER DEFAULT 0,name_text TEXT DEFAULT '')");
        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
    }

    // Rebuilds the stored channel names on an IO thread; failures are only logged.
    @SuppressLint("CheckResult")
    public static void rebuildChannelNames() {
        // The call returns at once and the Disposable is dropped, so a caller cannot wait for or
        // cancel the rebuild.
        Completable.create(emitter -> {
                    MainDatabase db = MainDatabaseManager.getInstance().openDatabase();
                    // The finally block's closeDatabase balances the openDatabase call even when
                    // rebuild throws. If openDatabase itself throws, the error reaches
                    // ErrorLogger::log through the subscriber and no close is made.
                    try {
                        SeriesChannelNameWorker.rebuild(db, 1464744063);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    } finally {
                        MainDatabaseManager.getInstance().closeDatabase();
                    }
                }
        ).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, ErrorLogger::log);
    }
}
