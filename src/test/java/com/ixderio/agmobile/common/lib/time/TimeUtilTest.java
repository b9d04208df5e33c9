package com.ixderio.agmobile.common.lib.time;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeUtilTest {

    private final long millis = new GregorianCalendar(2021, 4, 1, 8, 30, 5).getTimeInMillis();

    /** Forms store survey times as epoch millis and show them as date and time; substring(0, 10) is the date. */
    @Test
    public void formsShowStoredTimestamps() {
        assertEquals("2021-05-01 08:30:05", TimeUtil.parseTimeStamp(millis));
        assertEquals("2021-05-01", TimeUtil.parseTimeStamp(millis).substring(0, 10));
        assertEquals("2021-05-01", TimeUtil.getStringTimeYMD(new Date(millis)));
        assertEquals("2021年05月01日", TimeUtil.getStringTimeYMDChines(new Date(millis)));
    }

    /** The bridge form reads a picked "yyyy-MM-dd" value back as the start of that day. */
    @Test
    public void pickedDateParsesToStartOfDay() throws Exception {
        Date date = TimeUtil.getDateTimeYMD("2010-05-01");
        assertEquals(new GregorianCalendar(2010, 4, 1).getTimeInMillis(), date.getTime());
    }

    /** The patch check at login runs again once the stored day is at least one day old. */
    @Test
    public void compareDateCountsDays() throws Exception {
        assertEquals(0, TimeUtil.compareDate("2021-05-01", "2021-05-01", 0).getDifference());
        assertEquals(2, TimeUtil.compareDate("2021-04-29", "2021-05-01", 0).getDifference());
    }
}
