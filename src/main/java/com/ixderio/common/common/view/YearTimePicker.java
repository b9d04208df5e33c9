/*
 * Shows a labelled date/time field that opens a wheel dialog at one of five precisions: full
 * date-time, date, year-month, hour-minute or year. It converts between a stored millisecond value
 * and text. The selected instant lives in time, with -1 meaning empty. mFormatDisplay renders it
 * in the label, while mFormatValue parses setValue input and formats getValue output.
 * setDisplayFormat or setValueFormat picks the type code, which a click maps to a dialog Type
 * through initPicker. A pick goes through onDateSet to update the label, hide the error and notify
 * the listener.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.ui.ClickUtil;
import com.ixderio.agmobile.common.view.combineview.AGTimePicker;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;

import java.text.SimpleDateFormat;

import skin.support.content.res.SkinCompatResources;

/**
 * 可根据设置的格式实现精确到年、年月、年月日或时分的时间选择
 */

public class YearTimePicker extends AGTimePicker {
    public final static String YEAR_MONTH_DATE_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public final static String YEAR = "yyyy";
    public final static int DATE_Y = 4;
    /**
     * Precision code: 0 full date-time, 1 date, 2 year-month, 3 hour-minute, DATE_Y (4) year; any
     * other value builds no new dialog on click.
     */
    private int type = 0;

    /**
     * Selected instant in epoch milliseconds; -1 marks no value and makes both the label text and
     * getValue empty.
     */
    private long time = -1;
    protected LinearLayout ll_bg;
    private TimePickerDialog mDialog;
    private TextView tv_left;
    private TextView tv_right;
    private Context mContext;
    private TimePickerClickListener timePickerClickListener;
    private TimePIckerShowClickListener timePIckerShowClickListener;
    protected boolean canbeChoose = true;
    protected String mShowText = "不可选择";
    private View tv_requiredTag;
    private TextView tv_error;
    private ICombineView.IHelpValidate mIHelpValidate;
    private long minMillseconds;
    private long maxMillseconds;
    private HelpInfoPopUp helpInfoPopUp;
    private View helpInfoImageView;

    public YearTimePicker(Context context) {
        this(context, null);
        // Runs after the two-argument constructor, so here mContext becomes the passed context
        // even when it is not an activity.
        mContext = context;
    }

    public YearTimePicker(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Finds the AppCompatActivity behind the context, unwrapping one ContextWrapper level,
        // because the dialog and help popup need it; otherwise mContext stays null and opening the
        // dialog ends in the caught exception and toast.
        if (context instanceof AppCompatActivity) {
            mContext = context;
        } else if (context instanceof ContextWrapper) {
            // 获取原生context对象
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof AppCompatActivity) {
                mContext = contextWrapper.getBaseContext();
            }
        }
        View view = SkinManager.getInstance().inflate(context, R.layout.view_timepicker, this);
        ll_bg = view.findViewById(R.id.ll_bg);
        tv_left = (TextView) view.findViewById(R.id.tv_name);
        tv_requiredTag = view.findViewById(R.id.tv_requiredTag);
        tv_right = (TextView) view.findViewById(R.id.tv_content);
        tv_error = view.findViewById(R.id.tv_error);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AGTimePicker);
        String leftName = typedArray.getString(R.styleable.AGTimePicker_timepickerTextViewName);
        boolean isReuqired = typedArray.getBoolean(R.styleable.AGTimePicker_isRequire, false);
        tv_left.setText(leftName);
        showRequireTag(isReuqired);
        time = System.currentTimeMillis();
        String pattern = "yyyy-MM-dd";
        // Field initialisers have already run, so type is 0 here and the full date-time pattern is
        // used; later setDisplayFormat/setValueFormat calls replace both formatters.
        if (type == 0) {
            pattern = YEAR_MONTH_DATE_H_M_S;
        }
        mFormatDisplay = new SimpleDateFormat(pattern);
        mFormatValue = new SimpleDateFormat(pattern);
        // The label starts at the construction instant rather than empty.
        tv_right.setText(getDateToString(time));
        helpInfoImageView = findViewById(R.id.ll_helpInfo);
        helpInfoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lazily and not left-aligned, unless showHelpInfo has already built one.
                if (helpInfoPopUp == null) {
                    helpInfoPopUp = new HelpInfoPopUp(mContext, false);
                }
                helpInfoPopUp.show(v);
            }
        });
        // Recycled only after every attribute has been read.
        typedArray.recycle();

        ClickUtil.bind(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a disabled field ignores the click silently, a locked field
                // toasts mShowText, and only then is the show listener notified and the dialog
                // built.
                if (!enable) {
                    return;
                }
                if (!canbeChoose) {
                    ToastUtil.shortToast(getContext(), mShowText);
                    return;
                }

                if (timePIckerShowClickListener != null) {
                    timePIckerShowClickListener.onItemClick();
                }
                try {
                    // A fresh dialog is built on every click, so min, max and current time changed
                    // since the last open take effect.
                    if (type == 1) {
                        initPicker(Type.YEAR_MONTH_DAY);
                    }

                    if (type == 2) {
                        initPicker(Type.YEAR_MONTH);
                    }
                    if (type == 0) {
                        initPicker(Type.ALL);
                    }
                    if (type == 3) {
                        initPicker(Type.HOURS_MINS);
                    }
                    if (type == DATE_Y) {
                        initPicker(Type.YEAR);
                    }
                    // The cast fails when mContext is null or not an AppCompatActivity; the catch
                    // turns that into a toast asking for an AppCompatActivity.
                    mDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "all");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(context, context.getString(R.string.activity_must_extend_appcompatactivity));
                }
            }
        });
        // Default range runs from 2000 × 365 days (63,072,000,000,000 ms) before construction up
        // to the construction instant, so later times cannot be picked unless setMaxMillseconds
        // widens it.
        minMillseconds = time - (2000L * 365 * 24 * 3600 * 1000);
        maxMillseconds = time;
    }

    @Override
    public void setEnable(boolean enable) {
        super.setEnable(enable);
        tv_right.setEnabled(enable);
    }

    @Override
    public void setMinMillseconds(long minMillseconds) {
        this.minMillseconds = minMillseconds;
    }

    @Override
    public void setMaxMillseconds(long maxMillseconds) {
        this.maxMillseconds = maxMillseconds;
    }

    /**
     * Uses the current time field, which may be a picked or set value rather than the construction
     * instant; with time at -1 the span is subtracted from -1.
     */
    public void reSetMinMillseconds() {
        minMillseconds = time - (2000L * 365 * 24 * 3600 * 1000);
    }

    /**
     * 初始化时间选择对话框
     */
    @Override
    protected void initPicker(Type type) {
        // Recreated on each call; the callback only routes the picked milliseconds into onDateSet.
        mDialog = new TimePickerDialog.Builder()
                .setCallBack((timePickerView, millseconds) -> {
                    onDateSet(timePickerView, millseconds);
                })
                .setCancelStringId(getContext().getString(R.string.time_picker_clear))
                .setCancelAsClear(true)
                .setSureStringId(getContext().getString(R.string.picker_sure))
                .setTitleStringId(getContext().getString(R.string.picker_title))
                .setYearText(getContext().getString(R.string.picker_year))
                .setMonthText(getContext().getString(R.string.picker_month))
                .setDayText(getContext().getString(R.string.picker_day))
                .setHourText(getContext().getString(R.string.picker_hour))
                .setMinuteText(getContext().getString(R.string.picker_minute))
                .setCyclic(false)
                .setMinMillseconds(minMillseconds)
                .setMaxMillseconds(maxMillseconds)
                .setCurrentMillseconds(time > 0 ? time : System.currentTimeMillis())
                .setThemeColor(SkinCompatResources.getColor(getContext(), R.color.agmobile_primary))
                .setType(type)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(16)
                .build();
    }

    public void setCanbeChoose(boolean canbeChoose, String showText) {
        this.mShowText = showText;
        this.canbeChoose = canbeChoose;
    }

    public void setTimePickerClickListener(TimePickerClickListener timePickerClickListener) {
        this.timePickerClickListener = timePickerClickListener;
    }

    public void setTimePIckerShowClickListener(TimePIckerShowClickListener timePIckerShowClickListener) {
        this.timePIckerShowClickListener = timePIckerShowClickListener;
    }

    public interface TimePIckerShowClickListener {
        void onItemClick();
    }

    public interface TimePickerClickListener {
        void onItemClick(String millseconds, long mill);
    }

    private String getDateToString(long time) {
        if (time == -1) {
            return "";
        }
        // An empty pattern makes the label show raw milliseconds, matching the numeric parsing in
        // setValue.
        if (mFormatDisplay.toPattern().isEmpty()) {
            return String.valueOf(time);
        }
        return mFormatDisplay.format(time);
    }

    private void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        time = millseconds;
        tv_right.setText(getDateToString(millseconds));
        showErrorText(false);
        if (timePickerClickListener != null) {
            // The listener receives the display-formatted string, not the value format, together
            // with the raw milliseconds.
            timePickerClickListener.onItemClick(getDateToString(millseconds), millseconds);
        }

    }


    @Override
    public void setDisplayFormat(String format) {
        // Only these five exact patterns change type, and any other pattern keeps the previous
        // type but still replaces the display formatter. Since setValueFormat also sets type,
        // whichever of the two runs last decides the dialog precision.
        if (format != null && format.equals("yyyy-MM-dd HH:mm")) {
            type = 0;
        } else if (format != null && format.equals("yyyy-MM")) {
            type = 2;
        } else if (format != null && format.equals("yyyy-MM-dd")) {
            type = 1;
        } else if (format != null && format.equals("HH:mm")) {
            type = 3;
        } else if (format != null && format.equals(YEAR)) {
            type = YearTimePicker.DATE_Y;
        }
        mFormatDisplay = new SimpleDateFormat(format);
        // Re-renders an existing value in the new pattern; with no value the label is left as it
        // is.
        if (time != -1) {
            tv_right.setText(mFormatDisplay.format(time));
        }
    }

    @Override
    public void setValueFormat(String format) {
        if (format != null && format.equals("yyyy-MM-dd HH:mm")) {
            type = 0;
        } else if (format != null && format.equals("yyyy-MM")) {
            type = 2;
        } else if (format != null && format.equals("yyyy-MM-dd")) {
            type = 1;
        } else if (format != null && format.equals("HH:mm")) {
            type = 3;
        } else if (format != null && format.equals(YEAR)) {
            type = YearTimePicker.DATE_Y;
        }
        mFormatValue = new SimpleDateFormat(format);
    }

    @Override
    public void setValue(String value) {
        // Null or empty clears the value, and the label receives that same value.
        if (value == null || value.isEmpty()) {
            time = -1;
            tv_right.setText(value);
            return;
        }
        try {
            // An empty value pattern means the value is epoch milliseconds written as a decimal
            // string.
            if (mFormatValue.toPattern().isEmpty()) {
                time = Long.parseLong(value);
            } else {
                // A dash after the first character, or a length of four, takes the date branch.
                // For example, a 21-character date-time string is cut to 19 characters and parsed
                // with seconds.
                if (value.indexOf("-") > 0 || value.length() == 4) {
                    // The value format is inferred from length. 19 or more is cut to 19 and parsed
                    // as full date-time. 16–18 is cut to 16 and parsed as date-time to minutes.
                    // Exactly 10 is a date, exactly 4 is a year, and any other length is parsed as
                    // year-month. getValue() then uses the inferred format.
                    if (value.length() >= 19) {
                        value = value.substring(0, 19);
                        mFormatValue = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    } else if (value.length() >= 16) {
                        value = value.substring(0, 16);
                        mFormatValue = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    } else if (value.length() == 10) {
                        mFormatValue = new SimpleDateFormat("yyyy-MM-dd");
                    } else if(value.length() == 4) {
                        mFormatValue = new SimpleDateFormat("yyyy");
                    } else {
                        mFormatValue = new SimpleDateFormat("yyyy-MM");
                    }
                    time = mFormatValue.parse(value).getTime();
                } else if (value.indexOf(":") > 0 && value.length() == 5) {
                    mFormatValue = new SimpleDateFormat("HH:mm");
                    time = mFormatValue.parse(value).getTime();
                } else {
                    // Anything else is read as milliseconds; a non-numeric string throws and lands
                    // in the catch.
                    time = Long.parseLong(value);
                }
            }
            // The label uses the display format, while the inferred mFormatValue is kept for later
            // getValue calls.
            String valueDisplay = mFormatDisplay.format(time);
            tv_right.setText(valueDisplay);
        } catch (Exception e) {
            // On a parse failure the text is blanked and the value is cleared.
            e.printStackTrace();
            time = -1;
            tv_right.setText("");
        }
    }

    @Override
    public void setErrorText(String errorText) {
        tv_error.setText(errorText);
    }

    @Override
    public void showErrorText(boolean show) {
        if (show) {
            tv_error.setVisibility(View.VISIBLE);
        } else {
            tv_error.setVisibility(View.GONE);
        }
    }

    @Override
    public String getValue() {
        return getDateToStringValue(time);
    }

    private String getDateToStringValue(long time) {
        if (time == -1) {
            return "";
        }
        // An empty value pattern returns the raw milliseconds, the same form setValue accepts.
        if (mFormatValue.toPattern().isEmpty()) {
            return String.valueOf(time);
        }
        return mFormatValue.format(time);
    }

    @Override
    public void helpValidate(ICombineView.IHelpValidate iHelpValidate) {
        this.mIHelpValidate = iHelpValidate;
    }

    /**
     * 是否显示帮助提示
     *
     * @param show 显示帮助提示
     * @param help 提示内容
     */
    public void showHelpInfo(boolean show, String help, boolean isLeft) {
        helpInfoImageView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Every call replaces the popup so the isLeft choice and message apply, even when show is
        // false.
        helpInfoPopUp = new HelpInfoPopUp(mContext, isLeft);
        helpInfoPopUp.setHelpInfoMessage(help);
    }

    /**
     * 是否是必填项
     *
     * @return true：必填项，false：非必填项
     */
    public boolean isRequired() {
        // Required state is read back from the tag's visibility, which the constructor sets
        // through showRequireTag.
        return tv_requiredTag != null && tv_requiredTag.getVisibility() == View.VISIBLE;
    }
}
