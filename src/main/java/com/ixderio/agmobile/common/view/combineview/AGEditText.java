/*
 * Provides a single-line labelled text input for forms, with a required marker, an optional action
 * button holding an icon and/or text, and an error line. Every constructor ends in initView, which
 * inflates the layout, installs the validation listeners and applies XML attributes for title,
 * hint, max length and required marker. The boolean constructor takes no XML attributes and
 * decides whether validation also runs on every text change; the others leave that off. The
 * callback set by helpValidate is the single validation hook, called on text change when
 * mHasValidate is set and always on focus loss. Color setters accept either a color resource id or
 * a raw color value.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

/**
 * 单行文本输入：左侧标题、必填标记，右侧输入框与可选按钮，下方错误提示
 */
public class AGEditText extends LinearLayout implements ICombineView<String> {

    protected LinearLayout ll_bg;
    protected TextView tv_left;
    protected View tv_requiredTag;
    protected EditText et_right;
    protected TextView tv_error;
    protected View btn_more;
    protected ImageView iv_more;
    protected TextView tv_more;
    protected ICombineView.IHelpValidate mIHelpValidate;
    /**
     * 为 true 时输入变化后立即校验
     */
    protected boolean mHasValidate;

    public AGEditText(Context context) {
        this(context, (AttributeSet) null);
    }

    public AGEditText(Context context, boolean hasValidate) {
        super(context);
        // Set before initView for clarity, though the watcher reads the flag only when text
        // changes.
        mHasValidate = hasValidate;
        setOrientation(VERTICAL);
        // No attributes here, so max length falls back to -1 (no filter) and the required marker
        // is hidden.
        initView(context, null, 0, 0);
    }

    public AGEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView(context, attrs, 0, 0);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View containerView = SkinManager.getInstance().inflate(context, R.layout.view_edit_text, this);
        ll_bg = (LinearLayout) containerView.findViewById(R.id.ll_bg);
        tv_left = (TextView) containerView.findViewById(R.id.tv_name);
        tv_requiredTag = containerView.findViewById(R.id.tv_requiredTag);
        et_right = (EditText) containerView.findViewById(R.id.et_content);
        tv_error = (TextView) containerView.findViewById(R.id.tv_error);
        btn_more = containerView.findViewById(R.id.btn_more);
        iv_more = (ImageView) containerView.findViewById(R.id.iv_more);
        tv_more = (TextView) containerView.findViewById(R.id.tv_more);
        setListener();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AGEditText);
        tv_left.setText(a.getString(R.styleable.AGEditText_textViewName));
        et_right.setHint(a.getString(R.styleable.AGEditText_editTextHint));
        // -1 is the "attribute absent" sentinel; any other value, including 0, is passed to
        // setMaxLimit.
        int maxLength = a.getInt(R.styleable.AGEditText_editTextMaxLength, -1);
        showRequireTag(a.getBoolean(R.styleable.AGEditText_isRequire, false));
        a.recycle();
        if (maxLength != -1) {
            setMaxLimit(maxLength);
        }
    }

    /**
     * 输入变化后（mHasValidate 时）与失去焦点时校验
     */
    protected void setListener() {
        et_right.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextView.setText also notifies watchers, so with mHasValidate set, a
                // programmatic setValue validates too, not only typing.
                if (mHasValidate && mIHelpValidate != null) {
                    mIHelpValidate.validate();
                }
            }
        });
        et_right.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && mIHelpValidate != null) {
                mIHelpValidate.validate();
            }
        });
    }

    /**
     * Extra watchers run alongside the internal validation watcher; removing one leaves the
     * internal one in place.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        et_right.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        et_right.removeTextChangedListener(watcher);
    }

    public View getMoreButton() {
        return btn_more;
    }

    /**
     * @param iconResId 0 表示不显示按钮
     */
    public void setMoreButtonIcon(@DrawableRes int iconResId) {
        // 0 hides only the icon and leaves btn_more's visibility alone, so the button stays
        // visible if it has text; a nonzero id always makes the button visible.
        if (iconResId == 0) {
            iv_more.setVisibility(GONE);
        } else {
            btn_more.setVisibility(VISIBLE);
            iv_more.setVisibility(VISIBLE);
            iv_more.setImageResource(iconResId);
        }
    }

    public void setMoreButtonText(@Nullable CharSequence text) {
        // null or empty hides only the text, mirroring setMoreButtonIcon; non-empty text forces
        // the button visible.
        if (text == null || text.length() == 0) {
            tv_more.setVisibility(GONE);
        } else {
            btn_more.setVisibility(VISIBLE);
            tv_more.setVisibility(VISIBLE);
            tv_more.setText(text);
        }
    }

    /**
     * @param color 颜色值
     */
    public void setEditTextColor(int color) {
        et_right.setTextColor(color);
    }

    public Editable getText() {
        return et_right.getText();
    }

    @Override
    public void setTextViewName(String name) {
        tv_left.setText(name);
    }

    @Override
    public void setTitleTextSize(int size) {
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTitleTextColor(int color) {
        tv_left.setTextColor(resolveColor(color));
    }

    @Override
    public void setHint(String hint) {
        et_right.setHint(hint);
    }

    @Override
    public void setHintTextSize(int size) {
        // An EditText draws its hint and its typed text at one size, so this sets the size of
        // both.
        et_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setHintTextColor(int color) {
        et_right.setHintTextColor(resolveColor(color));
    }

    @Override
    public void showHint(boolean show) {
        // Only false has an effect; true does not restore a cleared hint.
        if (!show) et_right.setHint("");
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
        // Disabling covers the action button too, while setReadOnly affects only the edit box's
        // focus.
        btn_more.setEnabled(enable);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        et_right.setFocusable(!readOnly);
        et_right.setFocusableInTouchMode(!readOnly);
    }

    @Override
    public void setMaxLimit(int maxLimit) {
        // Replaces every existing filter with a single length filter and shows no counter; a limit
        // of 0 or below lets no characters in.
        et_right.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLimit)});
    }

    /**
     * text、number、numberDecimal、phone、textPassword、numberPassword
     */
    @Override
    public void setInputType(String inputType) {
        // inputType must not be null, since a switch on a null String throws NullPointerException.
        // "numberSigned" is also accepted and allows a sign and a decimal point; any string not
        // matched, "text" included, gives plain text.
        switch (inputType) {
            case "number":
                et_right.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "numberDecimal":
                et_right.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case "numberSigned":
                et_right.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case "phone":
                et_right.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "textPassword":
                et_right.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "numberPassword":
                et_right.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            default:
                et_right.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    @Override
    public void setDigits(String digits) {
        // Only characters in digits are accepted, e.g. "0123456789X". setInputType installs its
        // own key listener, so calling it after setDigits drops this restriction.
        et_right.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    /**
     * 表单配置的颜色可以是颜色资源，也可以是颜色值
     */
    private int resolveColor(int color) {
        // A resource id resolves through getColor; a raw ARGB value makes getColor throw and is
        // returned unchanged.
        try {
            return getResources().getColor(color);
        } catch (Exception e) {
            return color;
        }
    }

    @Override
    public void setValue(String value) {
        // null becomes "" so getValue never yields "null"; the change still goes through the
        // watcher above.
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
        return tv_left.getText().toString();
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
