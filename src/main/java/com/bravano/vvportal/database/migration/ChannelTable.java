/*
 * Defines the channel table schema and the column additions that bring an older channel table up
 * to it. Two private methods build the create SQL and the index SQL, so the plain Android SQLite
 * path and the SQLCipher path run identical statements. Each add method issues ALTER TABLE ADD for
 * a group of columns, and every column they add already appears in channelTableSql. An add group
 * therefore applies only to a table that lacks those columns, since SQLite rejects a repeated
 * column name.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class ChannelTable {

    /**
     * The table is created first and the index second, because the index names channel_location,
     * channel_order and channel_id and needs the table to exist.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelIndexSql());
    }

    /**
     * Runs the same statements as createTables through the SQLCipher database type, which is a
     * different class from Android's SQLiteDatabase and so needs its own overload.
     */
    public static void createTablesSqlcipher(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelIndexSql());
    }
    /**
     * Column order matters here: SQLite can use this index for lookups on channel_location alone
     * or with channel_order, but not on channel_id alone.
     */
    private static String channelIndexSql() {
        return "CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)";
    }

    /**
     * Every column has a DEFAULT of 0 or an empty string, so an insert that leaves a column out
     * stores those values rather than NULL. Any column added by a method below must also appear
     * here, or new installs and upgraded tables end up with different schemas.
     */
    private static String channelTableSql() {
        return "CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_company INTEGER DEFAULT 0,channel_app_id INTEGER DEFAULT 0,channel_app_identifier TEXT DEFAULT '',channel_company_identifier TEXT DEFAULT ''" +
                ",channel_name TEXT DEFAULT '',channel_show_type INTEGER DEFAULT 0" +
                ",channel_show_in_client INTEGER DEFAULT 0,channel_type INTEGER DEFAULT 0" +
                ",channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT ''" +
                ",channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT ''" +
                ",channel_page_line_count INTEGER DEFAULT 0,channel_second_name TEXT DEFAULT ''" +
                ",channel_inside_split INTEGER DEFAULT 0,channel_top_split_phone INTEGER DEFAULT 0,channel_top_split_pad INTEGER DEFAULT 0" +
                ",channel_top_split_pad_land INTEGER DEFAULT 0" +
                ",channel_inside_split_phone INTEGER DEFAULT 0,channel_inside_split_pad INTEGER DEFAULT 0,channel_inside_split_pad_land INTEGER DEFAULT 0" +
                ",view_count INTEGER DEFAULT 0" +
                ",view_count_status INTEGER DEFAULT 0" +
                ",channel_show_style INTEGER DEFAULT 0" +
                ",in_page INTEGER DEFAULT 0" +
                ",top_split INTEGER DEFAULT 0" +
                ",model_pc INTEGER DEFAULT 0" +
                ",model_phone INTEGER DEFAULT 0" +
                ",color_phone INTEGER DEFAULT 0" +
                ",picture_position INTEGER DEFAULT 0" +
                ",logo_phone TEXT DEFAULT ''" +
                ",channel_org_id INTEGER DEFAULT 0" +
                ",channel_bg_img TEXT DEFAULT ''" +
                ",channel_logo TEXT DEFAULT ''" +
                ",channel_bg_color INTEGER DEFAULT 0" +
                ",channel_view_style INTEGER DEFAULT 0" +
                ",channel_cover_radius INTEGER DEFAULT 0" +
                ",channel_slide_style INTEGER DEFAULT 0" +
                ")";
    }

    /**
     * The parameter order is appIdentifier, companyIdentifier, companyId, the reverse of the
     * company methods on the category tables, so check call sites when editing. Existing rows take
     * the passed values as defaults, and channel_app_id takes the literal.
     */
    public static void addCompanyColumns(SQLiteDatabase db,String appIdentifier,String companyIdentifier,int companyId) {
        db.execSQL("ALTER TABLE channel ADD channel_company INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER  DEFAULT 1464744063");
        db.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT  DEFAULT " + appIdentifier);
    }
    public static void addSplitColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
    }
    /**
     * Besides the three inside-split columns, this also adds view_count, view_count_status and
     * channel_show_style, and all six read 0 on existing rows.
     */
    public static void addInsideSplitColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
    }

    public static void addLineCountColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
    }
    /**
     * Adds six columns in one step, five integers defaulting to 0 and logo_phone defaulting to an
     * empty string.
     */
    public static void addPageColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
    }
    public static void addPictureColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
    }
    public static void addOrgAndImageColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /**
     * Duplicates addOrgAndImageColumns for the SQLCipher database type. The SQL is not shared here
     * as it is for table creation, so a change to one method must be copied to the other by hand.
     */
    public static void addOrgAndImageColumnsSqlcipher(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    public static void addStyleColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
    }

    /**
     * Mirrors addStyleColumns for SQLCipher, with the same literal statements that must be kept in
     * step by hand.
     */
    public static void addStyleColumnsSqlcipher(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
    }
}
