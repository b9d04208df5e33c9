/*
 * Converts dp to pixels by screen density; 3dp at density 1.5 gives 4.5 + 0.5, cast to 5.
 */
package com.ixderio.common.common.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
