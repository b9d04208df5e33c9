/*
 * Static UI helpers: a click throttle that keeps one shared timestamp for all callers, and a call
 * that focuses an EditText and asks for the soft keyboard.
 */
package com.ixderio.agmobile.house.danger.util;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;

public class UiUtil {
    //距上次点击不足clickTime毫秒时返回false
    public static long lastClickTime;
    /**
     * With clickTime 500 and a last accepted click at 1000, a click at 1300 returns false and
     * keeps 1000; a click at 1600 returns true and stores 1600.
     */
    public static boolean isFastDoubleClick(int clickTime) {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < clickTime) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
    // 展示键盘
    public static void showSoftInputFromWindow(Activity activity, EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
