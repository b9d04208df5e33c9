// Stand-in for com.app.hubert.guide.util.LogUtil (NewbieGuide's log helper, not served by any
// registry): logs through android.util.Log.
package com.app.hubert.guide.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "NewbieGuide";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
