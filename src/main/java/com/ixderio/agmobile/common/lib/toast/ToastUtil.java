/*
 * Shows short or long toasts on the application context and silently skips a null context or
 * message.
 */
package com.ixderio.agmobile.common.lib.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void shortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The resource must be resolved to text first, so the null context has to be caught here
     * before getString.
     */
    public static void shortToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        shortToast(context, context.getString(resId));
    }

    public static void longToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
