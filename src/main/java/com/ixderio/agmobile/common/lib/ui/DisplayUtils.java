/*
 * Reads the status bar height and the screen size class, and sets the status bar to a colored or
 * translucent style according to the platform level.
 */
package com.ixderio.agmobile.common.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕、状态栏相关
 */
public class DisplayUtils {

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusHeight(Context context) {
        // The system dimen is looked up by name; when it is absent the id is 0 and the height
        // falls back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 是否平板：屏幕尺寸类别为 large 及以上
     */
    public static boolean isTabletDevice(Context context) {
        // Masks out the size class bits; the size constants are ordered, so both large and xlarge
        // pass.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 5.0 及以上：内容延伸到状态栏下，状态栏设为给定颜色
     */
    public static void setStatusBarTransparentLollipop(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status must be off for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lays content out beneath the status bar while keeping the insets stable when system bars
        // change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 4.4：半透明状态栏
     */
    public static void setStatusBarTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
