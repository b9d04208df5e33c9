/*
 * Adds a fallback to AGTimeInterval: keepDefTime snapshots the current start and end. setValue
 * parses a comma-separated pair, restores that snapshot if anything throws, and always refreshes
 * the display.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ixderio.agmobile.common.view.combineview.AGTimeInterval;

/**
 * 具备重置默认时间功能的时间段组件
 */
public class CanReSetTimeInterval extends AGTimeInterval {
    protected long mDefTime1;
    protected long mDefTime2;

    public CanReSetTimeInterval(Context context) {
        super(context);
    }

    public CanReSetTimeInterval(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 保存当前时间段作为默认值，setValue 出现异常时恢复到该值
     */
    protected synchronized void keepDefTime() {
        mDefTime1 = mTime1;
        mDefTime2 = mTime2;
    }

    /**
     * 安全设置时间段，若传入的时间不合法或者出现其他异常，则重置到保存的默认值
     *
     * @param value 时间段字符串，格式为：startTime,endTime,其中开始时间和结束时间之间使用逗号分隔
     */
    @Override
    public void setValue(String value) {
        try {
            String[] times = value.split(",");
            // Without mFormatValue each part must be a millisecond long; otherwise it is parsed
            // with that format.
            if (mFormatValue == null) {
                mTime1 = Long.parseLong(times[0]);
                // A value with no comma sets only the start, e.g. "1000" gives mTime1 1000 and
                // leaves mTime2 as it was.
                if (times.length > 1) {
                    mTime2 = Long.parseLong(times[1]);
                }
            } else {
                mTime1 = mFormatValue.parse(times[0]).getTime();
                if (times.length > 1) {
                    mTime2 = mFormatValue.parse(times[1]).getTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // A null value, a bad number or a failed parse restores both ends, even if the start
            // was already updated.
            mTime1 = mDefTime1;
            mTime2 = mDefTime2;
        } finally {
            updateDisplay();
        }
    }
}
