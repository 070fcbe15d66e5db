/*
 * Creates category_new and its index, either in full or in a legacy seven-column shape, and brings
 * a legacy table up to the full column set through two add methods. Running createTableLegacy,
 * then addCompanyAndAppColumns, then addCoverColumns gives the same thirteen column names as
 * createTable, in another order.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryTable {
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_company_id INTEGER DEFAULT 0,category_company_identifier TEXT DEFAULT '',category_app_id INTEGER DEFAULT 0" +
                ",category_app_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '',category_cover_pad TEXT DEFAULT ''," +
                "category_cover_phone TEXT DEFAULT '')");
        // The index leads with category_id, so SQLite can use it for lookups by id alone as well
        // as by id with channel and order.
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }
    public static void createTableLegacy(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    /**
     * Each ALTER adds one column, and SQLite gives existing rows the stated default. Rows from
     * before the upgrade therefore read the passed companyId, the passed identifiers and the app
     * id literal. Calling this twice, or on a table from createTable, fails on duplicate column
     * names.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db,int companyId,String companyIdentifier,String appIdentifier) {
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1464744063");
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + appIdentifier);
    }
    /**
     * createTable already has both cover columns, so this applies only to tables built by
     * createTableLegacy, and only after addCompanyAndAppColumns if the legacy path is followed in
     * full.
     */
    public static void addCoverColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
    }
}
