/*
 * Wraps one private preferences file for typed reads and writes. Each setter commits with apply,
 * which updates the in-memory values at once and writes to disk in the background.
 */
package com.ixderio.agmobile.common.lib.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的 SharedPreferences 读写
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "agmobile_sp";

    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        // The application context keeps this object from holding on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key is absent; reading a key stored with another type throws
        // ClassCastException.
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
