// Stand-in for sqlite.org's Android bindings (org.sqlite.database.sqlite.SQLiteDatabase), which no
// registry serves. It opens the same database file through Android's own android.database.sqlite,
// so statements and queries run on a real SQLite engine.
package org.sqlite.database.sqlite;

import android.database.Cursor;

import java.io.File;

public final class SQLiteDatabase {

    /**
     * Builds cursors for queries. Only null is passed by the callers, which gives the default
     * cursor.
     */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;
    private final String path;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    /**
     * Opens the database file at path, creating the file when it does not exist yet. The parent
     * folder must exist.
     */
    public static SQLiteDatabase openOrCreateDatabase(String path, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null), path);
    }

    /**
     * Deletes the database file with its journal files. Returns true when anything was deleted.
     */
    public static boolean deleteDatabase(File file) {
        return android.database.sqlite.SQLiteDatabase.deleteDatabase(file);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    /**
     * Runs sql with bindArgs bound to its ? placeholders in order.
     */
    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    /**
     * The path the database was opened with. It stays readable after close.
     */
    public String getPath() {
        return path;
    }

    public void close() {
        db.close();
    }
}
