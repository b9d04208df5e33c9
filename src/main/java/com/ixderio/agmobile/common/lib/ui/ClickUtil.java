/*
 * Wraps a click listener so that clicks arriving within MIN_CLICK_INTERVAL of the last accepted
 * one are dropped.
 */
package com.ixderio.agmobile.common.lib.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * 绑定点击事件，忽略短时间内的重复点击
 */
public class ClickUtil {

    /** 两次有效点击的最小间隔（毫秒） */
    public static final long MIN_CLICK_INTERVAL = 500;

    public static void bind(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each bound view gets its own timestamp; zero means no click yet, so the first click
            // always passes.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                // elapsedRealtime is monotonic, so changing the wall clock cannot block or unblock
                // clicks.
                long now = SystemClock.elapsedRealtime();
                if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
                    return;
                }
                lastClickTime = now;
                listener.onClick(v);
            }
        });
    }
}
