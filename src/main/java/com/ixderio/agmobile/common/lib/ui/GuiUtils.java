/*
 * Converts dp to pixels using the context's display density and returns a float for callers to
 * round or truncate.
 */
package com.ixderio.agmobile.common.lib.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class GuiUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
