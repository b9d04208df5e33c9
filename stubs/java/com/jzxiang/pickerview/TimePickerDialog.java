// Stand-in for com.jzxiang.pickerview.TimePickerDialog (by jzxiang, not served by any registry): a
// dialog with a wheel per field of its Type, between a cancel and a sure button; sure returns the
// chosen time (kept within the minimum and maximum) through the callback.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder config = new Builder();
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelString = "Cancel";
        private boolean cancelAsClear;
        private String sureString = "Sure";
        private String titleString = "";
        private String yearText = "";
        private String monthText = "";
        private String dayText = "";
        private String hourText = "";
        private String minuteText = "";
        private boolean cyclic = true;
        private long minMillseconds = 0L;
        private long maxMillseconds = Long.MAX_VALUE;
        private long currentMillseconds = System.currentTimeMillis();
        private int themeColor = Color.rgb(0xe6, 0x00, 0x12);
        private Type type = Type.ALL;
        /**
         * This colour is never read in this stub, so unselected wheel items keep the
         * NumberPicker's own look, unlike the library, which draws unselected wheel items in it.
         */
        private int wheelItemTextNormalColor = Color.GRAY;
        private int wheelItemTextSelectorColor = Color.BLACK;
        private int wheelItemTextSize = 12;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancelString) {
            this.cancelString = cancelString;
            return this;
        }

        /**
         * The cancel button then clears: the callback gets -1.
         */
        public Builder setCancelAsClear(boolean cancelAsClear) {
            this.cancelAsClear = cancelAsClear;
            return this;
        }

        public Builder setSureStringId(String sureString) {
            this.sureString = sureString;
            return this;
        }

        public Builder setTitleStringId(String titleString) {
            this.titleString = titleString;
            return this;
        }

        public Builder setYearText(String yearText) {
            this.yearText = yearText;
            return this;
        }

        public Builder setMonthText(String monthText) {
            this.monthText = monthText;
            return this;
        }

        public Builder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        public Builder setHourText(String hourText) {
            this.hourText = hourText;
            return this;
        }

        public Builder setMinuteText(String minuteText) {
            this.minuteText = minuteText;
            return this;
        }

        /**
         * Whether a wheel wraps around from its last value to its first.
         */
        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long minMillseconds) {
            this.minMillseconds = minMillseconds;
            return this;
        }

        public Builder setMaxMillseconds(long maxMillseconds) {
            this.maxMillseconds = maxMillseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long currentMillseconds) {
            this.currentMillseconds = currentMillseconds;
            return this;
        }

        /**
         * Colour of the title bar.
         */
        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        /**
         * In sp, for the unit labels beside the wheels.
         */
        public Builder setWheelItemTextSize(int size) {
            // In this stub the size reaches only the unit labels beside the wheels, unlike the
            // library, where it sizes the text of the wheel items themselves.
            this.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setBackgroundColor(config.themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(config.cancelString);
        TextView title = barText(config.titleString);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(config.sureString);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(clamp(config.currentMillseconds));
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(config.minMillseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(config.maxMillseconds);

        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setGravity(Gravity.CENTER);
        boolean hasDate = config.type != Type.HOURS_MINS;
        boolean hasMonth = config.type == Type.ALL || config.type == Type.YEAR_MONTH_DAY || config.type == Type.YEAR_MONTH;
        boolean hasDay = config.type == Type.ALL || config.type == Type.YEAR_MONTH_DAY;
        boolean hasTime = config.type == Type.ALL || config.type == Type.HOURS_MINS;
        if (hasDate) {
            // Only the year wheel is bounded by the minimum and maximum here. The month, day, hour
            // and minute wheels always span their full ranges, and a time outside the limits is
            // only pulled back when sure is pressed. The library instead narrows each wheel to the
            // minimum and maximum for the values chosen above it.
            yearPicker = addWheel(wheels, min.get(Calendar.YEAR), max.get(Calendar.YEAR), now.get(Calendar.YEAR), config.yearText);
        }
        if (hasMonth) {
            monthPicker = addWheel(wheels, 1, 12, now.get(Calendar.MONTH) + 1, config.monthText);
        }
        if (hasDay) {
            dayPicker = addWheel(wheels, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH), config.dayText);
            NumberPicker.OnValueChangeListener monthDays = (picker, oldVal, newVal) -> updateDays();
            yearPicker.setOnValueChangedListener(monthDays);
            monthPicker.setOnValueChangedListener(monthDays);
        }
        if (hasTime) {
            hourPicker = addWheel(wheels, 0, 23, now.get(Calendar.HOUR_OF_DAY), config.hourText);
            minutePicker = addWheel(wheels, 0, 59, now.get(Calendar.MINUTE), config.minuteText);
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> {
            if (config.cancelAsClear && config.callBack != null) {
                config.callBack.onDateSet(this, -1L);
            }
            dismiss();
        });
        sure.setOnClickListener(v -> {
            if (config.callBack != null) {
                config.callBack.onDateSet(this, getCurrentMillSeconds());
            }
            dismiss();
        });

        dialog.setContentView(root);
        return dialog;
    }

    private TextView barText(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private NumberPicker addWheel(LinearLayout wheels, int minValue, int maxValue, int value, String unit) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(minValue);
        picker.setMaxValue(Math.max(minValue, maxValue));
        picker.setValue(Math.max(minValue, Math.min(picker.getMaxValue(), value)));
        picker.setWrapSelectorWheel(config.cyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker);
        TextView unitView = new TextView(requireContext());
        unitView.setText(unit);
        unitView.setTextColor(config.wheelItemTextSelectorColor);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.wheelItemTextSize);
        wheels.addView(unitView);
        return picker;
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private long clamp(long millis) {
        return Math.max(config.minMillseconds, Math.min(config.maxMillseconds, millis));
    }

    /**
     * The time the wheels show, kept within the minimum and maximum. Date fields below the shown
     * ones are the first (January, day 1), a date without time is at midnight, and a time without
     * date is on the starting day.
     */
    private long getCurrentMillSeconds() {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(clamp(config.currentMillseconds));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (yearPicker != null) {
            time.set(Calendar.DAY_OF_MONTH, 1);
            time.set(Calendar.YEAR, yearPicker.getValue());
            time.set(Calendar.MONTH, monthPicker != null ? monthPicker.getValue() - 1 : Calendar.JANUARY);
            time.set(Calendar.DAY_OF_MONTH, dayPicker != null ? dayPicker.getValue() : 1);
        }
        if (hourPicker != null) {
            time.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            time.set(Calendar.MINUTE, minutePicker.getValue());
        } else {
            time.set(Calendar.HOUR_OF_DAY, 0);
            time.set(Calendar.MINUTE, 0);
        }
        return clamp(time.getTimeInMillis());
    }
}
