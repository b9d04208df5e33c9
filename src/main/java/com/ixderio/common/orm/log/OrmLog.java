/*
 * Wraps android.util.Log in static helpers that print only while the public isPrint switch is on,
 * returning Log's result or -1 when a call is skipped. Overloads take the tag as defaultTag, an
 * explicit string, or the simple class name of any object. The Object-varargs forms build their
 * message by concatenating the non-null arguments through getLogMessage.
 */
package com.ixderio.common.orm.log;

import android.util.Log;

// LogCat Logger
public final class OrmLog {

    /**
     * Read on every call, so changing it takes effect at once; false by default, so nothing
     * reaches LogCat until a caller sets it true.
     */
    public static boolean isPrint = false;

    /**
     * Used only by the two single-argument i overloads; setTag replaces it for all later calls.
     */
    private static String defaultTag = "OrmLog";

    private OrmLog() {
        // Uninstantiability
    }

    public static void setTag(String tag) {
        defaultTag = tag;
    }

    /**
     * A null obj returns -1 even when printing is on, rather than logging the text null.
     */
    public static int i(Object obj) {
        if (isPrint && obj != null)
            return Log.i(defaultTag, obj.toString());
        return -1;
    }

    public static int i(String msg) {
        if (isPrint && msg != null)
            return Log.i(defaultTag, msg);
        return -1;
    }

    public static int v(String tag, String msg) {
        if (isPrint && msg != null)
            return Log.v(tag, msg);
        return -1;
    }

    public static int d(String tag, String msg) {
        if (isPrint && msg != null)
            return Log.d(tag, msg);
        return -1;
    }

    public static int i(String tag, String msg) {
        if (isPrint && msg != null)
            return Log.i(tag, msg);
        return -1;
    }

    public static int w(String tag, String msg) {
        if (isPrint && msg != null)
            return Log.w(tag, msg);
        return -1;
    }

    public static int e(String tag, String msg) {
        if (isPrint && msg != null)
            return Log.e(tag, msg);
        return -1;
    }

    /**
     * The array itself is not null-checked here, but getLogMessage skips null elements, so v(tag,
     * "id=", 5, null) logs "id=5". A call with exactly one String message resolves to the
     * two-String overload above instead.
     */
    public static int v(String tag, Object... msg) {
        if (isPrint)
            return Log.v(tag, getLogMessage(msg));
        return -1;
    }

    public static int d(String tag, Object... msg) {
        if (isPrint)
            return Log.d(tag, getLogMessage(msg));
        return -1;
    }

    public static int i(String tag, Object... msg) {
        if (isPrint)
            return Log.i(tag, getLogMessage(msg));
        return -1;
    }

    public static int w(String tag, Object... msg) {
        if (isPrint)
            return Log.w(tag, getLogMessage(msg));
        return -1;
    }

    public static int e(String tag, Object... msg) {
        if (isPrint)
            return Log.e(tag, getLogMessage(msg));
        return -1;
    }

    /**
     * A null or empty array yields an empty string, so a varargs call with no message still logs
     * an empty line when enabled.
     */
    private static String getLogMessage(Object... msg) {
        if (msg != null && msg.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Object o : msg) {
                if (o != null)
                    sb.append(o.toString());
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * A null msg suppresses the call even when tr is set, so the throwable is never logged on its
     * own.
     */
    public static int v(String tag, String msg, Throwable tr) {
        if (isPrint && msg != null)
            return Log.v(tag, msg, tr);
        return -1;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (isPrint && msg != null)
            return Log.d(tag, msg, tr);
        return -1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (isPrint && msg != null)
            return Log.i(tag, msg, tr);
        return -1;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (isPrint && msg != null)
            return Log.w(tag, msg, tr);
        return -1;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (isPrint && msg != null)
            return Log.e(tag, msg, tr);
        return -1;
    }

    /**
     * Logs under the simple class name of tag, so passing an instance of a class named MapHelper
     * logs under MapHelper; tag must be non-null whenever printing is on and msg is non-null,
     * since getClass is called on it.
     */
    public static int v(Object tag, String msg) {
        if (isPrint && msg != null)
            return Log.v(tag.getClass().getSimpleName(), msg);
        return -1;
    }

    public static int d(Object tag, String msg) {
        if (isPrint && msg != null)
            return Log.d(tag.getClass().getSimpleName(), msg);
        return -1;
    }

    public static int i(Object tag, String msg) {
        if (isPrint && msg != null)
            return Log.i(tag.getClass().getSimpleName(), msg);
        return -1;
    }

    public static int w(Object tag, String msg) {
        if (isPrint && msg != null)
            return Log.w(tag.getClass().getSimpleName(), msg);
        return -1;
    }

    public static int e(Object tag, String msg) {
        if (isPrint && msg != null)
            return Log.e(tag.getClass().getSimpleName(), msg);
        return -1;
    }

}
