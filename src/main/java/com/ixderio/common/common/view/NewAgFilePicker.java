/*
 * File picker that behaves as AgFilePicker but also hides the tv_content view while disabled.
 * Every constructor forwards unchanged to the parent.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.common.R;

public class NewAgFilePicker extends AgFilePicker {

    public NewAgFilePicker(Context context) {
        super(context);
    }

    public NewAgFilePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewAgFilePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewAgFilePicker(Context context, boolean hasPermission) {
        super(context, hasPermission);
    }

    public NewAgFilePicker(Context context, @Nullable AttributeSet attrs, boolean hasPermission) {
        super(context, attrs, hasPermission);
    }

    @Override
    public void setEnable(boolean enable) {
        // The parent's enable handling runs first. tv_content is then shown when enabled and set
        // to GONE when disabled, which also frees its space. A layout without tv_content is left
        // as the parent set it.
        super.setEnable(enable);
        View viewById = findViewById(R.id.tv_content);
        if (viewById != null) {
            if (enable) {
                viewById.setVisibility(VISIBLE);
            } else {
                viewById.setVisibility(GONE);
            }
        }
    }
}
