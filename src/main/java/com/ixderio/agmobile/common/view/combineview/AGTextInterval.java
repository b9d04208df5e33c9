/*
 * A range field with two input boxes, for a start and an end, whose value is the two texts joined
 * as "start,end". One shared TextWatcher runs the validator after either box changes, including
 * changes made by setValue. The constructor flag chooses between a one-row layout and a stacked
 * layout, and both layouts are searched for the same view ids.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

/**
 * 区间输入：两个输入框，值为 "起,止"
 */
public class AGTextInterval extends LinearLayout implements ICombineView<String> {

    protected TextView tv_name;
    protected View tv_requiredTag;
    protected EditText et_text1;
    protected EditText et_text2;
    protected TextView tv_error;
    protected IHelpValidate mIHelpValidate;

    /**
     * @param singleLine 标题与输入框在同一行
     */
    public AGTextInterval(Context context, boolean singleLine) {
        super(context);
        setOrientation(VERTICAL);
        View root = SkinManager.getInstance().inflate(context,
                singleLine ? R.layout.view_textinterval_line : R.layout.view_textinterval, this);
        tv_name = root.findViewById(R.id.tv_name);
        tv_requiredTag = root.findViewById(R.id.tv_requiredTag);
        et_text1 = root.findViewById(R.id.et_text1);
        et_text2 = root.findViewById(R.id.et_text2);
        tv_error = root.findViewById(R.id.tv_error);
        // One watcher instance serves both boxes, so an edit to either one revalidates the whole
        // range.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mIHelpValidate != null) {
                    mIHelpValidate.validate();
                }
            }
        };
        et_text1.addTextChangedListener(watcher);
        et_text2.addTextChangedListener(watcher);
    }

    @Override
    public void setInputType(String inputType) {
        // Both "number" and "numberDecimal" give a decimal number keyboard. Anything else, null
        // included, gives plain text.
        int type = "number".equals(inputType) || "numberDecimal".equals(inputType)
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT;
        et_text1.setInputType(type);
        et_text2.setInputType(type);
    }

    /**
     * 值为"最小值,最大值"，两个输入都为空时为","
     */
    @Override
    public String getValue() {
        String minText = et_text1.getText().toString();
        String maxText = et_text2.getText().toString();
        // Example: "5" and "10" give "5,10", and "5" with an empty end gives "5,".
        return minText + "," + maxText;
    }

    @Override
    public void setValue(String value) {
        // The -1 limit keeps empty parts, so "3," gives "3" and "", and ",7" gives "" and "7".
        // Parts after the second are ignored. A null value clears both boxes.
        String[] texts = value == null ? new String[0] : value.split(",", -1);
        // Each setText fires the watcher, so setValue runs the validator once per box.
        et_text1.setText(texts.length > 0 ? texts[0] : "");
        et_text2.setText(texts.length > 1 ? texts[1] : "");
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
     * "起提示,止提示"
     */
    @Override
    public void setHint(String hint) {
        if (hint == null) return;
        // Splitting without a limit drops trailing empty parts. "min," yields only "min", which
        // leaves the second hint as it was.
        String[] hints = hint.split(",");
        et_text1.setHint(hints[0]);
        if (hints.length > 1) et_text2.setHint(hints[1]);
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
        // Both boxes are toggled together so a range is never half editable.
        et_text1.setEnabled(enable);
        et_text2.setEnabled(enable);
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
