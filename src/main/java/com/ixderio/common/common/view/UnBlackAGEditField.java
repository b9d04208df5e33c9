/*
 * An AGEditField whose text keeps its color when editing is switched on or off, and whose title
 * can be set through setTitle.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixderio.agmobile.common.view.combineview.AGEditField;

/**
 * 多行输入：不可编辑时文字保持原色（不变灰），仍可阅读
 */
public class UnBlackAGEditField extends AGEditField {

    public UnBlackAGEditField(Context context) {
        super(context);
    }

    public UnBlackAGEditField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setTextViewName(title);
    }

    @Override
    public void setEnable(boolean enable) {
        // The color is read before the parent changes the state and put back afterwards, which
        // undoes any color the parent sets for the new state.
        int color = et_right.getCurrentTextColor();
        super.setEnable(enable);
        et_right.setTextColor(color);
    }
}
