/*
 * A date-range field with two tappable texts for start and end. Both times are kept as epoch
 * milliseconds in mTime1 and mTime2, where 0 means unset. A tap opens a DatePickerDialog, followed
 * by a TimePickerDialog when the display pattern has hours. Both dialogs write into the shared
 * mCalendar, then setPickedTime stores the result and updateDisplay refreshes the texts and runs
 * the validator. mFormatDisplay shapes the shown text. mFormatValue, when set, shapes the value
 * string; otherwise the value is raw milliseconds.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间段：开始、结束两个时间，值为 "开始,结束"（有保存格式时按格式，否则为毫秒数）
 */
public class AGTimeInterval extends LinearLayout implements ICombineView<String>, IFormatView {

    protected long mTime1;
    protected long mTime2;
    protected SimpleDateFormat mFormatDisplay;
    protected SimpleDateFormat mFormatValue;
    /**
     * initView reads this to pick the layout. The constructor calls initView while the field still
     * holds false.
     */
    protected boolean mIsExpand = false;
    /**
     * Shared by both ends and both dialogs. An unset end opens at whatever date and time the last
     * pick left in it.
     */
    protected Calendar mCalendar;
    protected TextView tv_name;
    protected TextView tv_time1;
    protected TextView tv_time2;
    protected TextView tv_require_tag;
    protected TextView tv_error;
    protected TextView tv_label1;
    protected TextView tv_label2;
    protected boolean mEnable = true;
    protected IHelpValidate mIHelpValidate;

    public AGTimeInterval(Context context) {
        this(context, null);
    }

    public AGTimeInterval(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 载入布局并绑定控件，开始、结束均为今天
     */
    protected void initView(int width, int height) {
        SkinManager.getInstance().inflate(getContext(), mIsExpand ? R.layout.view_timeinterval_expand : R.layout.view_timeinterval, this);
        tv_name = findViewById(R.id.tv_name);
        tv_time1 = findViewById(R.id.tv_time1);
        tv_time2 = findViewById(R.id.tv_time2);
        tv_require_tag = findViewById(R.id.tv_requiredTag);
        tv_error = findViewById(R.id.tv_error);
        // A date-only display by default. mFormatValue stays null, so values stay in milliseconds
        // until setValueFormat is called.
        mFormatDisplay = new SimpleDateFormat("yyyy-MM-dd");
        mCalendar = Calendar.getInstance();
        tv_time1.setOnClickListener(view -> showDatePicker(true));
        tv_time2.setOnClickListener(view -> showDatePicker(false));
        // Both ends start at the current time, not at 0, so a fresh field already has a value.
        mTime1 = mCalendar.getTimeInMillis();
        mTime2 = mCalendar.getTimeInMillis();
        updateDisplay();
    }

    protected void updateDisplay() {
        if (mFormatDisplay == null) {
            tv_time1.setText(String.valueOf(mTime1));
            tv_time2.setText(String.valueOf(mTime2));
        } else {
            // An unset time (0) shows as empty text rather than the 1970 epoch date.
            tv_time1.setText(mTime1 == 0 ? "" : mFormatDisplay.format(mTime1));
            tv_time2.setText(mTime2 == 0 ? "" : mFormatDisplay.format(mTime2));
        }
        // Every refresh revalidates, so setValue and the format setters also trigger validation.
        if (mIHelpValidate != null) {
            mIHelpValidate.validate();
        }
    }

    /**
     * 选日期；显示格式含时、分时再选时间。开始不晚于结束
     */
    protected void showDatePicker(boolean isStartTime) {
        if (!mEnable) return;
        long current = isStartTime ? mTime1 : mTime2;
        // For an unset end, the calendar keeps its last contents and the dialog opens there.
        if (current != 0) mCalendar.setTimeInMillis(current);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            // Only the date fields are set; hour and minute keep the calendar's earlier values
            // unless the time dialog follows.
            mCalendar.set(year, month, dayOfMonth);
            String pattern = mFormatDisplay == null ? "" : mFormatDisplay.toPattern();
            // Example: "yyyy-MM-dd HH:mm" adds the time dialog, while "yyyy-MM-dd" or a null
            // format stores the date at once.
            if (pattern.contains("H") || pattern.contains("h")) {
                showTimePicker(isStartTime);
            } else {
                setPickedTime(isStartTime);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        // The start may not be later than the end date and the end may not be earlier than the
        // start. A bound is set only when the other end is set.
        if (isStartTime && mTime2 != 0) {
            dialog.getDatePicker().setMaxDate(mTime2);
        } else if (!isStartTime && mTime1 != 0) {
            dialog.getDatePicker().setMinDate(mTime1);
        }
    }

    protected void showTimePicker(boolean isStartTime) {
        new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> {
            mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            mCalendar.set(Calendar.MINUTE, minute);
            setPickedTime(isStartTime);
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true).show();
    }

    private void setPickedTime(boolean isStartTime) {
        if (isStartTime) {
            mTime1 = mCalendar.getTimeInMillis();
        } else {
            mTime2 = mCalendar.getTimeInMillis();
        }
        updateDisplay();
    }

    @Override
    public void setDisplayFormat(String displayFormat) {
        mFormatDisplay = new SimpleDateFormat(displayFormat);
        updateDisplay();
    }

    @Override
    public void setValueFormat(String valueFormat) {
        mFormatValue = new SimpleDateFormat(valueFormat);
    }

    @Override
    public void setValue(String value) {
        try {
            // Splitting without a limit drops a trailing empty part, so "1000," leaves mTime2 as
            // it was. ",2000" sets mTime1 to 0.
            String[] times = value.split(",");
            // Without a value format the parts are read as milliseconds, so "1000,2000" sets 1000
            // and 2000.
            mTime1 = times[0].isEmpty() ? 0 : (mFormatValue == null ? Long.parseLong(times[0]) : mFormatValue.parse(times[0]).getTime());
            if (times.length > 1) {
                mTime2 = mFormatValue == null ? Long.parseLong(times[1]) : mFormatValue.parse(times[1]).getTime();
            }
        } catch (Exception e) {
            // A parse error or a null value is logged and swallowed. Anything assigned before the
            // failure is kept, and the display is still refreshed.
            e.printStackTrace();
        }
        updateDisplay();
    }

    /**
     * 两个时间都未设时为空
     */
    @Override
    public String getValue() {
        // Both ends unset give "".
        if (mTime1 == 0 && mTime2 == 0) return "";
        // Without a value format, unset ends appear as 0, so start 0 and end 5 give "0,5".
        if (mFormatValue == null) return mTime1 + "," + mTime2;
        // With a format, an unset end becomes an empty part, which setValue reads back as 0 for a
        // start or skips for an end.
        return (mTime1 == 0 ? "" : mFormatValue.format(mTime1)) + "," + (mTime2 == 0 ? "" : mFormatValue.format(mTime2));
    }

    @Override
    public void setTextViewName(String name) {
        tv_name.setText(name);
    }

    @Override
    public void setTitleTextSize(int size) {
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setExtraTitles(String[] titles) {
        if (tv_label1 != null && titles.length > 0) tv_label1.setText(titles[0]);
        if (tv_label2 != null && titles.length > 1) tv_label2.setText(titles[1]);
    }

    @Override
    public void setHint(String hint) {
    }

    @Override
    public void showRequireTag(boolean show) {
        tv_require_tag.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setErrorText(String errorText) {
        tv_error.setText(errorText);
    }

    @Override
    public void showErrorText(boolean show) {
        tv_error.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setEnable(boolean enable) {
        // mEnable is what blocks the dialogs; disabling the texts alone would not, since
        // showDatePicker checks it.
        mEnable = enable;
        tv_time1.setEnabled(enable);
        tv_time2.setEnabled(enable);
    }

    @Override
    public void helpValidate(IHelpValidate validate) {
        mIHelpValidate = validate;
    }

    @Override
    public String getValidateName() {
        return tv_name.getText().toString();
    }

    @Override
    public String getValidateUnit() {
        return "";
    }

    @Override
    public View getView() {
        return this;
    }
}
