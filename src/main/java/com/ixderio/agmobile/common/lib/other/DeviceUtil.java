/*
 * Reads the display width or height in pixels from the context's resource display metrics on every
 * call; nothing is cached.
 */
package com.ixderio.agmobile.common.lib.other;

import android.content.Context;

/**
 * 设备屏幕尺寸（像素）
 */
public class DeviceUtil {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
