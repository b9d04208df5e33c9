/*
 * Formats dates and timestamps to fixed patterns and parses yyyy-MM-dd strings. Each call builds a
 * new SimpleDateFormat with the China locale, so no formatter is shared between threads.
 * compareDate parses both dates to midnight and divides their millisecond difference by the chosen
 * unit.
 */
package com.ixderio.agmobile.common.lib.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public class TimeUtil {

    public static final String YMD = "yyyy-MM-dd";
    public static final String YMDS = "yyyy-MM-dd HH:mm:ss";
    public static final String YMD_CHINESE = "yyyy年MM月dd日";

    /** compareDate 的单位：天 */
    public static final int UNIT_DAY = 0;
    /** compareDate 的单位：小时 */
    public static final int UNIT_HOUR = 1;
    /** compareDate 的单位：分钟 */
    public static final int UNIT_MINUTE = 2;

    private static String format(Date date, String pattern) {
        // A new formatter per call because SimpleDateFormat is not thread-safe; the default time
        // zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String parseTimeStamp(long timeStamp) {
        return format(new Date(timeStamp), YMDS);
    }

    public static String getStringTimeYMD(Date date) {
        return format(date, YMD);
    }

    public static String getStringTimeYMDS(Date date) {
        return format(date, YMDS);
    }

    public static String getStringTimeYMDSFromDate(Date date) {
        return format(date, YMDS);
    }

    public static String getStringTimeYMDChines(Date date) {
        return format(date, YMD_CHINESE);
    }

    /**
     * yyyy-MM-dd 字符串转日期
     */
    public static Date getDateTimeYMD(String time) throws ParseException {
        // Throws ParseException when the start of the string does not match. Text after a valid
        // date is ignored, and parsing is lenient, so an out-of-range day rolls into the next
        // month.
        return new SimpleDateFormat(YMD, Locale.CHINA).parse(time);
    }

    public static Date getNewDate() {
        return new Date();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 比较两个 yyyy-MM-dd 日期，差值为 endDate - startDate，按 unit（UNIT_DAY/UNIT_HOUR/UNIT_MINUTE）计
     */
    public static TimeCompare compareDate(String startDate, String endDate, int unit) throws ParseException {
        // Both dates parse to local midnight, so the span is whole days apart from any daylight
        // saving shift. Example: three days with UNIT_HOUR gives 259200000 / 3600000 = 72.
        long millis = getDateTimeYMD(endDate).getTime() - getDateTimeYMD(startDate).getTime();
        long unitMillis;
        switch (unit) {
            case UNIT_HOUR:
                unitMillis = 60L * 60 * 1000;
                break;
            case UNIT_MINUTE:
                unitMillis = 60L * 1000;
                break;
            // Any unit other than hour or minute, including UNIT_DAY, is counted in days.
            default:
                unitMillis = 24L * 60 * 60 * 1000;
                break;
        }
        // Integer division truncates toward zero, so a partial unit is dropped for negative spans
        // too.
        return new TimeCompare(millis / unitMillis);
    }
}
