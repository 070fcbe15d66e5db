package com.bravano.vvportal.worker;

import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.access.main.MainDatabase;

public class SeriesChannelNameWorker {

    /**
     * Replaces the app's rows of series_channel_name, in one transaction, with the name of each of
     * its channels for the page of the series that the channel shows. Other apps' rows stay.
     */
    public static void rebuild(MainDatabase mainDatabase, int appId) {
        SQLiteDatabase db = mainDatabase.getSQLiteDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?", new Object[]{appId});
            // series_id is INTEGER and channel_series_id TEXT, so SQLite compares them as numbers.
            db.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text)" +
                    " SELECT series_page_id, ?, channel_name FROM channel JOIN series ON series_id = channel_series_id" +
                    " WHERE channel_app_id = ? AND series_page_id <> 0", new Object[]{appId, appId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
