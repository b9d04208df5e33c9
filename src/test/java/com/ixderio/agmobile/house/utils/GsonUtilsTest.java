/*
 * Checks that GsonUtils.getObject reads "" and "null" as 0 for both primitive and boxed number
 * fields, and still parses a numeric string such as "12.5".
 */
package com.ixderio.agmobile.house.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GsonUtilsTest {

    /**
     * Mixes primitive and boxed int and floating fields, so both kinds of target get blank input.
     */
    static class Record {
        int floors;
        Integer households;
        double area;
        Float height;
    }

    @Test
    public void blankNumbersFromTheServerReadAsZero() {
        Record record = GsonUtils.getObject("{\"floors\":\"\",\"households\":\"null\",\"area\":\"12.5\",\"height\":\"\"}", Record.class);

        assertEquals(0, record.floors);
        assertEquals(Integer.valueOf(0), record.households);
        // A delta of 1e-9 is enough to compare the parsed double exactly.
        assertEquals(12.5, record.area, 1e-9);
        assertEquals(Float.valueOf(0f), record.height);
    }
}
