/*
 * Pins the numeric helpers behind the statistics charts to exact results, comparing floats with a
 * tolerance of zero.
 */
package com.ixderio.agmobile.house.surveystatistic.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversions behind the statistics charts: summed lengths, areas in 万平方米 and the
 * completion percentages.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTransformUtilTest {

    @Test
    public void sumsWithoutFloatNoise() {
        // A delta of 0 requires exact equality with the float literal, so 0.1f plus 0.2f must come
        // out as exactly 0.3f.
        assertEquals(0.3f, DataTransformUtil.plusFloatValue(0.1f, 0.2f), 0f);
        assertEquals(6.6f, DataTransformUtil.plusFloatValue(1.1f, 2.2f, 3.3f), 0f);
    }

    @Test
    public void areasInTenThousandSquareMetres() {
        // 123456 divided by ten thousand is 12.3456, which kept to two places gives 12.35, and
        // 2.4651 kept to two places gives 2.47, so both round rather than truncate.
        assertEquals(12.35f, DataTransformUtil.getFloatScaleDiv(123456f, 2), 0f);
        assertEquals(2.47f, DataTransformUtil.getFloatScale(2.4651f, 2), 0f);
    }

    @Test
    public void percentagesOfDoneAgainstTotal() {
        // 1 of 3 formats as 33.33% with the 0.00% pattern, and a zero total yields 0.00% instead
        // of failing; the float overload formats a ready ratio, 0.25 as 25%.
        assertEquals("33.33%", DataTransformUtil.transformPercent(1, 3, "0.00%"));
        assertEquals("0.00%", DataTransformUtil.transformPercent(5, 0, "0.00%"));
        assertEquals("25%", DataTransformUtil.transformPercent(0.25f, "0%"));
        assertEquals(0.5f, DataTransformUtil.getDividedFloat(2, 4), 0f);
    }
}
