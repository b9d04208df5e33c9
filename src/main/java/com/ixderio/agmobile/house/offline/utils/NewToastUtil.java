/*
 * Shows short messages through one shared Toast kept in static state. init must run with a Context
 * before any show call, because every overload reads that context. Resource ids are resolved
 * through it, and the format overloads run String.format first. All overloads end in
 * show(CharSequence, int), which reuses the one Toast, so a new message replaces the one on
 * screen.
 */
package com.ixderio.agmobile.house.offline.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class NewToastUtil {

    private static Toast toast;
    private static Context context;

    public static void init(Context context) {
        NewToastUtil.context = context;
    }

    public static void show(int resId) {
        show(context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int duration) {
        show(context.getResources().getText(resId), duration);
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        // Null or empty text shows nothing and leaves the existing Toast as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            // Only the first call creates the Toast. Later calls change its text and duration.
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * Java tries fixed-arity overloads first, so show(resId, 5) calls show(int, int) and uses 5 as
     * the duration, not as a format argument.
     */
    public static void show(int resId, Object... args) {
        show(String.format(context.getResources().getString(resId), args), Toast.LENGTH_SHORT);
    }

    public static void show(String format, Object... args) {
        show(String.format(format, args), Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int duration, Object... args) {
        show(String.format(context.getResources().getString(resId), args), duration);
    }

    public static void show(String format, int duration, Object... args) {
        show(String.format(format, args), duration);
    }
}
