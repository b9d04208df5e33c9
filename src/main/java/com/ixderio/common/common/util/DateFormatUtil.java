package com.ixderio.common.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * 毫秒时间戳转"yyyy-MM-dd"
     */
    public static String getFormatYMD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 毫秒时间戳转"yyyy-MM-dd HH:mm:ss"
     */
    public static String getFormatYMDHMS(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Turns a server time in ISO form, e.g. "2021-05-01T08:00:00.000+0000" or
     * "2021-05-01T08:00:00Z", into local "yyyy-MM-dd HH:mm:ss" ("2021-05-01 16:00:00" at +08:00).
     * Fractions of a second are dropped; a time without zone is taken as local. A text without
     * "T" is returned as it is.
     */
    public static String dealDateFormat(String oldDate) throws ParseException {
        if (oldDate.indexOf('T') < 0) {
            return oldDate;
        }
        String date = oldDate.trim().replaceAll("\\.\\d+", "");
        if (date.endsWith("Z")) {
            date = date.substring(0, date.length() - 1) + "+0000";
        }
        date = date.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2");
        boolean hasZone = date.matches(".*T.*[+-]\\d{4}$");
        SimpleDateFormat in = new SimpleDateFormat(hasZone ? "yyyy-MM-dd'T'HH:mm:ssZ" : "yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        return getFormatYMDHMS(in.parse(date).getTime());
    }
}
