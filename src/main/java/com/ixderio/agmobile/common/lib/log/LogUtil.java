/*
 * A thin wrapper over android.util.Log at debug, info and error levels. The single-argument forms
 * use the AGMobile tag and turn any object into text.
 */
package com.ixderio.agmobile.common.lib.log;

import android.util.Log;

import java.util.Arrays;

/**
 * 日志输出，未给 tag 时使用默认 tag
 */
public class LogUtil {

    private static final String TAG = "AGMobile";

    public static void d(Object msg) {
        d(TAG, toText(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(TAG, toText(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, toText(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    private static String toText(Object msg) {
        // Object arrays print their elements, so new Object[]{1, "a"} logs [1, a]. Primitive
        // arrays fall through to String.valueOf.
        if (msg instanceof Object[]) {
            return Arrays.toString((Object[]) msg);
        }
        return String.valueOf(msg);
    }
}
