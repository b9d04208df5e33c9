package com.ixderio.common.common.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LinearLayout that can insert a child at a chosen index with full-width, wrap-content layout
 * parameters.
 */
public class NewLinearLayout extends LinearLayout {
    public NewLinearLayout(Context context) {
        super(context);
    }

    public NewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setView(View view,int index){
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // addViewInLayout adds the child without requesting a layout pass, so the caller must
        // trigger one, for example with requestLayout, before the new child is measured and drawn.
        this.addViewInLayout(view,index,params);
    }
}
