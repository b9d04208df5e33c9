// Stand-in for RxEasyHttp's HttpLog (com.zhouyou.http.utils), which no package registry serves:
// the library's log.
package com.zhouyou.http.utils;

import android.util.Log;

public final class HttpLog {
    private static final String TAG = "RxEasyHttp";

    private HttpLog() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
