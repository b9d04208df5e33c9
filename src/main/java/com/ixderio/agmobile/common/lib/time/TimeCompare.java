/*
 * Holds the signed difference from a date comparison; a negative value means the second date is
 * earlier.
 */
package com.ixderio.agmobile.common.lib.time;

/**
 * 两个日期比较的结果
 */
public class TimeCompare {

    /**
     * 第二个日期减第一个日期的差值（单位见 TimeUtil.compareDate）
     */
    private long difference;

    public TimeCompare(long difference) {
        this.difference = difference;
    }

    public long getDifference() {
        return difference;
    }
}
