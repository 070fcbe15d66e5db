/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase, which is served only as an aar whose
 * native library needs Android's C library and so cannot load on the JVM. It hands each statement to
 * Android's own SQLiteDatabase on the same file. It does NOT encrypt: the password is ignored.
 */
package net.sqlcipher.database;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }
}
