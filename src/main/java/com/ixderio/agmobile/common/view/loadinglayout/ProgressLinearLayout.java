/*
 * A LinearLayout that adds no behaviour and offers only the constructor used when inflating from
 * XML.
 */
package com.ixderio.agmobile.common.view.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 承载加载内容的LinearLayout
 */
public class ProgressLinearLayout extends LinearLayout {

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
