// Stand-in for com.jzxiang.pickerview.data.Type (TimePickerDialog by jzxiang, not served by any
// registry): which fields the time picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /** Year, month, day, hour and minute. */
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    HOURS_MINS,
    YEAR
}
