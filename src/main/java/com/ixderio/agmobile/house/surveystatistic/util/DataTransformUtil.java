package com.ixderio.agmobile.house.surveystatistic.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Number conversions for the statistics charts: sums without float noise, values rounded to a
 * number of decimals, areas in 万平方米, ratios and percentage texts.
 */
public class DataTransformUtil {

    /**
     * value plus every one of values, added as decimals, so 0.1f + 0.2f gives 0.3f.
     */
    public static float plusFloatValue(float value, float... values) {
        BigDecimal sum = new BigDecimal(Float.toString(value));
        for (float v : values) {
            sum = sum.add(new BigDecimal(Float.toString(v)));
        }
        return sum.floatValue();
    }

    /**
     * value rounded half up to scale decimals.
     */
    public static float getFloatScale(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * An area in square metres as 万平方米, rounded half up to scale decimals.
     */
    public static float getFloatScaleDiv(float value, int scale) {
        return new BigDecimal(Float.toString(value)).divide(new BigDecimal(10000), scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * part / total, or 0 when total is 0.
     */
    public static float getDividedFloat(float part, float total) {
        if (total == 0) {
            return 0;
        }
        return part / total;
    }

    /**
     * part / total as a percentage text in pattern (e.g. "0.00%"); 0 when total is 0.
     */
    public static String transformPercent(float part, float total, String pattern) {
        return transformPercent(getDividedFloat(part, total), pattern);
    }

    /**
     * A ratio (0.25) as a percentage text in pattern ("0%" gives "25%").
     */
    public static String transformPercent(float ratio, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(ratio);
    }
}
