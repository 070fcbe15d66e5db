/*
 * Creates the category_child_new table and its composite index, either in full or in a legacy
 * shape without the company and app columns. addCompanyAndAppColumns then adds those four columns
 * to a legacy table. createTableLegacy followed by addCompanyAndAppColumns gives the same column
 * names as createTable, but in a different order and with different defaults.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_child_app_id INTEGER DEFAULT 0" +
                ",category_child_app_identifier TEXT DEFAULT '',category_child_company_id INTEGER DEFAULT 0,category_child_company_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0," +
                "category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");

        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }
    /**
     * Builds the same index as createTable. Neither create method uses IF NOT EXISTS, so either
     * one fails when category_child_new is already there.
     */
    public static void createTableLegacy(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0," +
                "category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");

        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }
    /**
     * Run this once, and only on a table from createTableLegacy, because SQLite rejects an added
     * column whose name already exists. Existing rows read each new column's default, so with
     * companyId 7 every old row gets category_child_company_id 7.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db,int companyId,String companyIdentifier,String appIdentifier) {
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1464744063");
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + appIdentifier);
    }
}
