/*
 * A labelled text field inflated from a fixed layout. The label and hint come from the weuiLabel
 * and weuiHint XML attributes, and callers read or change the text through getEditText.
 */
package com.ixderio.agmobile.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;

/**
 * 带标签的输入框
 */
public class WEUIInput extends LinearLayout {

    private EditText mEditText;

    /**
     * The only constructor takes an AttributeSet, so the view is built from layout XML or with
     * explicit attributes.
     */
    public WEUIInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_weui_input, this, true);
        TextView labelView = findViewById(R.id.weui_input_label);
        mEditText = findViewById(R.id.weui_input_edit);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WEUIInput);
        labelView.setText(ta.getString(R.styleable.WEUIInput_weuiLabel));
        mEditText.setHint(ta.getString(R.styleable.WEUIInput_weuiHint));
        ta.recycle();
    }

    public EditText getEditText() {
        return mEditText;
    }
}
