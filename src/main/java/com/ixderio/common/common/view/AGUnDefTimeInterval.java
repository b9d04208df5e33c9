/*
 * Date-range field where a time of 0 means that end is unset and shows blank. initView inflates
 * the layout and wires the fields the same way as the custom variant, but leaves both times as
 * they are before saving them as defaults. showDatePicker seeds a shared Calendar from the other
 * end when one end is missing. It then opens a date dialog limited so the start never passes the
 * end. It stores the chosen date, or hands on to showTimePicker when the display pattern includes
 * hours.
 */
package com.ixderio.common.common.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AGUnDefTimeInterval extends CanReSetTimeInterval {


    public AGUnDefTimeInterval(Context context) {
        super(context);
    }

    public AGUnDefTimeInterval(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(int width, int height) {
        int layoutId;
        if (mIsExpand) {
            layoutId = R.layout.view_timeinterval_expand;
        } else {
            layoutId = R.layout.view_timeinterval;
        }
        SkinManager.getInstance().inflate(getContext(), layoutId, this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_require_tag = (TextView) findViewById(R.id.tv_requiredTag);
        tv_error = (TextView) findViewById(R.id.tv_error);
        if (mIsExpand) {
            tv_label1 = (TextView) findViewById(R.id.tv_lable1);
            tv_label2 = (TextView) findViewById(R.id.tv_lable2);
        }

        mFormatDisplay = new SimpleDateFormat("yyyy-MM-dd");
        mCalendar = Calendar.getInstance();

        tv_time1.setOnClickListener(view -> showDatePicker(true));
        tv_time2.setOnClickListener(view -> showDatePicker(false));

        keepDefTime();

        updateDisplay();
    }

    @Override
    protected void updateDisplay() {
        if (mFormatDisplay == null) {
            tv_time1.setText(String.valueOf(mTime1));
            tv_time2.setText(String.valueOf(mTime2));
        } else {
            // Each end is checked on its own, so a range with only a start shows the start and a
            // blank end.
            if (mTime1 == 0) {
                tv_time1.setText("");
            } else {
                tv_time1.setText(mFormatDisplay.format(mTime1));
            }
            if (mTime2 == 0) {
                tv_time2.setText("");
            } else {
                tv_time2.setText(mFormatDisplay.format(mTime2));
            }
        }
    }

    @Override
    protected void showDatePicker(boolean isStartTime) {
        // Seed for the start picker: with nothing set, mCalendar keeps what it holds (the initView
        // instant or the last picked date); with only an end set, it opens one month earlier;
        // otherwise it opens on the current start.
        if (isStartTime) {
            if (mTime1 != 0 || mTime2 != 0) {
                if (mTime1 == 0) {
                    // 开始时间减一月为默认日期
                    mCalendar.setTimeInMillis(mTime2);
                    // E.g. an end on the 15th of a month with no start opens the start picker on
                    // the 15th of the month before.
                    mCalendar.add(Calendar.MONTH, -1);
                } else {
                    mCalendar.setTimeInMillis(mTime1);
                }
            }
        } else {
            if (mTime1 == 0 && mTime2 == 0) {
                // With neither end set this adds a month to mCalendar's current value, so repeated
                // openings keep moving forward from the last seeded or picked date.
                mCalendar.add(Calendar.MONTH, 1);
            } else {
                if (mTime2 == 0) {
                    mCalendar.setTimeInMillis(mTime1);
                    // 结束时间加一月
                    mCalendar.add(Calendar.MONTH, 1);
                } else {
                    mCalendar.setTimeInMillis(mTime2);
                }
            }
        }

        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date fields change; the time of day stays whatever mCalendar held from
                // seeding.
                mCalendar.set(year, month, dayOfMonth);

                boolean needChHour = false;
                if (mFormatDisplay != null) {
                    String pattern = mFormatDisplay.toPattern();
                    // Either hour letter in the display pattern means a time must also be chosen,
                    // so storing the value is left to showTimePicker.
                    if (pattern.contains("H") || pattern.contains("h")) {
                        needChHour = true;
                    }
                }
                if (needChHour) {
                    showTimePicker(isStartTime);
                } else {
                    if (isStartTime) {
                        mTime1 = mCalendar.getTimeInMillis();
                    } else {
                        mTime2 = mCalendar.getTimeInMillis();
                    }

                    updateDisplay();
                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();

        DatePicker datePicker = dialog.getDatePicker();

        // Limits apply only when the other end is set: the start picker cannot go past the end,
        // and the end picker cannot go before the start.
        if (isStartTime) {
            if (mTime2 != 0) {
                datePicker.setMaxDate(mTime2);
            }

        } else {
            if (mTime1 != 0) {
                datePicker.setMinDate(mTime1);
            }
        }
    }
}
