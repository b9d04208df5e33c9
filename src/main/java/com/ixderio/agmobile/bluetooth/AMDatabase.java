/*
 * Keeps one SQLite helper for the bluetooth module's log table. init builds it from the
 * application context, and getInstance returns it, or null before init has run. The bt_log table
 * is created on first open with an auto-increment _id, a time, an action type, an error code and
 * the result text.
 */
package com.ixderio.agmobile.bluetooth;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 蓝牙模块本地数据库，保存操作日志
 */
public class AMDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "agmobile_bluetooth.db";
    private static final int DB_VERSION = 1;

    static final String TABLE_LOG = "bt_log";

    private static volatile AMDatabase instance;

    /**
     * Opens the database once; later calls keep the open instance.
     */
    public static void init(Context context) {
        // Double-checked locking on the volatile field lets concurrent first calls create only one
        // helper.
        if (instance == null) {
            synchronized (AMDatabase.class) {
                if (instance == null)
                    instance = new AMDatabase(context.getApplicationContext());
            }
        }
    }

    public static AMDatabase getInstance() {
        return instance;
    }

    private AMDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LOG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "time INTEGER, action_type INTEGER, error_code INTEGER, result TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
