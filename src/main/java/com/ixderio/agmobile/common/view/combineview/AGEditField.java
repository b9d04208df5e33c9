/*
 * Provides a multi-line text input for forms: title above, edit box below, an optional character
 * counter, a required marker and an error line. Title and hint come from the AGEditText styleable
 * attributes. The validation callback passed to helpValidate is invoked only when the edit box
 * loses focus. The counter is kept current by this view's own TextWatcher, which is attached only
 * by setMaxLimit, so before that call the counter does not follow the typed text.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

/**
 * 多行文本输入：标题在上，输入框在下，设置上限时显示字数
 */
public class AGEditField extends LinearLayout implements ICombineView<String>, TextWatcher {

    protected LinearLayout ll_bg;
    protected TextView tv_name;
    protected View tv_requiredTag;
    protected EditText et_right;
    protected TextView tv_size;
    protected TextView tv_error;
    /**
     * Limit last given to setMaxLimit, used as the denominator of the counter text; 0 until set.
     */
    protected int maxLimit;
    protected ICombineView.IHelpValidate mIHelpValidate;

    public AGEditField(Context context) {
        this(context, null);
    }

    public AGEditField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View root = SkinManager.getInstance().inflate(context, R.layout.view_edit_field, this);
        ll_bg = (LinearLayout) root.findViewById(R.id.ll_bg);
        tv_name = (TextView) root.findViewById(R.id.tv_name);
        tv_requiredTag = root.findViewById(R.id.tv_requiredTag);
        et_right = (EditText) root.findViewById(R.id.et_content);
        tv_size = (TextView) root.findViewById(R.id.tv_size);
        tv_error = (TextView) root.findViewById(R.id.tv_error);
        // With the one-argument constructor attrs is null, so both strings come back null and
        // title and hint start empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AGEditText);
        tv_name.setText(a.getString(R.styleable.AGEditText_textViewName));
        et_right.setHint(a.getString(R.styleable.AGEditText_editTextHint));
        a.recycle();
        // Validation runs only on focus loss here; typing does not trigger it.
        et_right.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && mIHelpValidate != null) {
                mIHelpValidate.validate();
            }
        });
    }

    @Override
    public void setMaxLimit(int maxChars) {
        this.maxLimit = maxChars;
        // A limit of 0 or less hides the counter and removes all input filters; 200 shows "0/200"
        // for an empty box and caps input at 200 characters. setFilters replaces any filters set
        // earlier.
        tv_size.setVisibility(maxChars > 0 ? VISIBLE : GONE);
        tv_size.setText(et_right.length() + "/" + maxChars);
        et_right.setFilters(maxChars > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxChars)} : new InputFilter[0]);
        // Removing before adding keeps a single registration of this watcher however often
        // setMaxLimit is called.
        et_right.removeTextChangedListener(this);
        et_right.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the full new length, so the 12th character with a limit of 200 shows "12/200"; this
        // also runs while the counter is hidden.
        tv_size.setText(s.length() + "/" + maxLimit);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void setTextViewName(String name) {
        tv_name.setText(name);
    }

    @Override
    public void setTitleTextSize(int size) {
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * @param color 颜色资源，或颜色值
     */
    @Override
    public void setTitleTextColor(int color) {
        // getColor throws when the int is not a color resource id, so a raw ARGB value such as
        // 0xFF333333 falls through to the catch and is used directly.
        try {
            tv_name.setTextColor(getResources().getColor(color));
        } catch (Exception e) {
            tv_name.setTextColor(color);
        }
    }

    @Override
    public void setHint(String hint) {
        et_right.setHint(hint);
    }

    @Override
    public void showHint(boolean show) {
        // Only false has an effect: it clears the hint, and true does not bring back a cleared
        // hint, which only setHint restores.
        if (!show) et_right.setHint("");
    }

    @Override
    public void setMinHeight(int minHeight) {
        // minHeight is in dp and converted to pixels for the current density; 100 at density 2.0
        // gives 200 px.
        et_right.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeight,
                getResources().getDisplayMetrics()));
    }

    @Override
    public void showRequireTag(boolean show) {
        tv_requiredTag.setVisibility(show ? VISIBLE : GONE);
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
        et_right.setEnabled(enable);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Unlike setEnable, the box keeps its enabled look but can no longer take focus, so the
        // text cannot be edited.
        et_right.setFocusable(!readOnly);
        et_right.setFocusableInTouchMode(!readOnly);
    }

    @Override
    public void setValue(String value) {
        // null is stored as "", so getValue then returns "" rather than "null".
        et_right.setText(value == null ? "" : value);
    }

    @Override
    public String getValue() {
        return et_right.getText().toString();
    }

    @Override
    public void helpValidate(IHelpValidate validate) {
        mIHelpValidate = validate;
    }

    @Override
    public String getValidateName() {
        // Validation messages use the visible title as the field's name.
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
