/*
 * A single date or time field. The whole view is clickable and opens a pickerview TimePickerDialog
 * fragment whose columns follow the display pattern. The chosen time is held in mTime as epoch
 * milliseconds, with -1 meaning empty. mFormatDisplay shapes the shown text, and mFormatValue
 * shapes the value string; an empty value pattern means raw milliseconds. Child views are looked
 * up by id at each use, because the layout comes either from setupViews or from XML children, and
 * every accessor tolerates a missing view.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;

import java.text.SimpleDateFormat;

/**
 * 时间选择：点击弹出时间选择框；显示与保存各有格式（IFormatView），未设格式时保存毫秒数
 */
public class AGTimePicker extends LinearLayout implements ICombineView<String>, IFormatView {

    protected SimpleDateFormat mFormatDisplay = new SimpleDateFormat("yyyy-MM-dd");
    protected SimpleDateFormat mFormatValue = new SimpleDateFormat("yyyy-MM-dd");
    protected boolean enable = true;
    /**
     * -1 means empty. initPicker only reuses values above 0, so 0 also opens the dialog at the
     * current time.
     */
    protected long mTime = -1;
    protected long mMinMillseconds;
    protected long mMaxMillseconds;
    protected TimePickerDialog mPickerDialog;
    protected IHelpValidate mIHelpValidate;

    public AGTimePicker(Context context) {
        this(context, null);
        // Code-built instances get the default layout here. Instances inflated from XML get it in
        // onFinishInflate instead.
        setupViews();
    }

    /**
     * 子类在此之后载入自己的布局；布局中的控件按 id 查找
     */
    public AGTimePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        long now = System.currentTimeMillis();
        // The default range is about 100 years of 365 days either side of now. The 100L keeps the
        // product, 3,153,600,000,000, in long arithmetic, where an int would overflow.
        mMinMillseconds = now - 100L * 365 * 24 * 3600 * 1000;
        mMaxMillseconds = now + 100L * 365 * 24 * 3600 * 1000;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The default layout is added only when the XML declared no children, so XML children can
        // stand in for it.
        if (getChildCount() == 0) {
            setupViews();
        }
    }

    private void setupViews() {
        SkinManager.getInstance().inflate(getContext(), R.layout.view_timepicker, this);
        setOnClickListener(v -> {
            if (!enable) return;
            // The dialog is rebuilt on every click, so the latest bounds, pattern and mTime take
            // effect.
            initPicker(pickerType());
            AppCompatActivity activity = findActivity();
            // Showing needs an AppCompatActivity's fragment manager. If none is found, the click
            // does nothing.
            if (activity != null) {
                mPickerDialog.show(activity.getSupportFragmentManager(), "time_picker");
            }
        });
    }

    private AppCompatActivity findActivity() {
        Context context = getContext();
        // Unwraps context wrappers, such as theme wrappers around the activity, until an activity
        // turns up or the chain ends.
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) return (AppCompatActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private Type pickerType() {
        String pattern = mFormatDisplay.toPattern();
        // Only the exact patterns "yyyy" and "HH:mm" get special types. "yyyy-MM-dd HH:mm" gives
        // ALL, "yyyy-MM-dd" gives YEAR_MONTH_DAY, and "yyyy-MM" gives YEAR_MONTH. A lowercase h
        // does not count toward ALL.
        if (pattern.equals("yyyy")) return Type.YEAR;
        if (pattern.equals("HH:mm")) return Type.HOURS_MINS;
        if (pattern.contains("H")) return Type.ALL;
        if (pattern.contains("d")) return Type.YEAR_MONTH_DAY;
        return Type.YEAR_MONTH;
    }

    protected void initPicker(Type type) {
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack((timePickerView, millseconds) -> {
                    mTime = millseconds;
                    updateDisplay();
                    // The error line is hidden first, and the validator that follows may show it
                    // again.
                    showErrorText(false);
                    if (mIHelpValidate != null) {
                        mIHelpValidate.validate();
                    }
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
                .setMinMillseconds(mMinMillseconds)
                .setMaxMillseconds(mMaxMillseconds)
                .setCurrentMillseconds(mTime > 0 ? mTime : System.currentTimeMillis())
                .setType(type)
                .build();
    }

    public void setMinMillseconds(long minMillseconds) {
        // Applied the next time the dialog is built, which happens at the next click.
        mMinMillseconds = minMillseconds;
    }

    public void setMaxMillseconds(long maxMillseconds) {
        mMaxMillseconds = maxMillseconds;
    }

    private void updateDisplay() {
        TextView content = findViewById(R.id.tv_content);
        if (content != null) {
            // -1 shows as empty text. Any other value is formatted with the display pattern.
            content.setText(mTime == -1 ? "" : mFormatDisplay.format(mTime));
        }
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

    /**
     * 按保存格式解析；解析不了时当作毫秒数
     */
    @Override
    public void setValue(String value) {
        if (value == null || value.isEmpty()) {
            mTime = -1;
        } else {
            try {
                // An empty pattern means the value is milliseconds. If the pattern parse throws,
                // the text is retried as milliseconds, and if that fails too the field is cleared
                // to -1.
                mTime = mFormatValue.toPattern().isEmpty() ? Long.parseLong(value) : mFormatValue.parse(value).getTime();
            } catch (Exception e) {
                try {
                    mTime = Long.parseLong(value);
                } catch (NumberFormatException ex) {
                    mTime = -1;
                }
            }
        }
        updateDisplay();
    }

    @Override
    public String getValue() {
        if (mTime == -1) return "";
        // An empty value pattern returns raw milliseconds, mirroring setValue.
        if (mFormatValue.toPattern().isEmpty()) return String.valueOf(mTime);
        return mFormatValue.format(mTime);
    }

    @Override
    public void setTextViewName(String name) {
        TextView tv_name = findViewById(R.id.tv_name);
        if (tv_name != null) tv_name.setText(name);
    }

    @Override
    public void setTitleTextSize(int size) {
        TextView tv_name = findViewById(R.id.tv_name);
        if (tv_name != null) tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setHint(String hint) {
        TextView content = findViewById(R.id.tv_content);
        if (content != null) content.setHint(hint);
    }

    @Override
    public void showRequireTag(boolean show) {
        View tag = findViewById(R.id.tv_requiredTag);
        if (tag != null) tag.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setErrorText(String errorText) {
        TextView tv_error = findViewById(R.id.tv_error);
        if (tv_error != null) tv_error.setText(errorText);
    }

    @Override
    public void showErrorText(boolean show) {
        View tv_error = findViewById(R.id.tv_error);
        if (tv_error != null) tv_error.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setEnable(boolean enable) {
        // Only blocks the click handler; the view's own enabled state is untouched.
        this.enable = enable;
    }

    @Override
    public void helpValidate(IHelpValidate validate) {
        mIHelpValidate = validate;
    }

    @Override
    public String getValidateName() {
        TextView tv_name = findViewById(R.id.tv_name);
        return tv_name == null ? "" : tv_name.getText().toString();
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
