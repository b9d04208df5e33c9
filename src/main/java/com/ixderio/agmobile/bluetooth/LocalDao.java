/*
 * Stores log entries in bt_log and reads them back newest first. Each entry's result is kept as
 * its raw reply sentence and rebuilt with BluetoothDataUtil.parseData when read.
 */
package com.ixderio.agmobile.bluetooth;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixderio.agmobile.bluetooth.model.BaseBluetoothData;
import com.ixderio.agmobile.bluetooth.model.LogData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日志的本地存取。The result is kept as the raw reply sentence and parsed again on reading.
 */
class LocalDao {
    private AMDatabase mDb;

    LocalDao(AMDatabase db) {
        mDb = db;
    }

    void saveLogData(LogData logData) {
        ContentValues values = new ContentValues();
        // Time is stored as epoch milliseconds, and a null time or result is stored as SQL NULL.
        values.put("time", logData.getTime() == null ? null : logData.getTime().getTime());
        values.put("action_type", logData.getActionType());
        values.put("error_code", logData.getErrorCode());
        values.put("result", logData.getResult() == null ? null : logData.getResult().getRawData());
        mDb.getWritableDatabase().insert(AMDatabase.TABLE_LOG, null, values);
    }

    /**
     * 按保存时间倒序获取日志
     */
    List<LogData> getLogDatasDesc() {
        List<LogData> list = new ArrayList<>();
        BluetoothDataUtil util = new BluetoothDataUtil();
        Cursor cursor = mDb.getReadableDatabase().query(AMDatabase.TABLE_LOG,
                new String[]{"time", "action_type", "error_code", "result"},
                null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                LogData data = new LogData();
                if (!cursor.isNull(0)) data.setTime(new Date(cursor.getLong(0)));
                data.setActionType(cursor.getInt(1));
                data.setErrorCode(cursor.getInt(2));
                if (!cursor.isNull(3)) {
                    BaseBluetoothData[] result = util.parseData(cursor.getString(3));
                    // Only the first parsed record is kept. Text that parseData drops leaves the
                    // result null, while a recognised but invalid sentence comes back with data
                    // type -1.
                    if (result != null && result.length > 0) data.setResult(result[0]);
                }
                list.add(data);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return list;
    }
}
