/*
 * A variant of AGMultiCheck, built with a false flag, whose spinner view is tv_content, the box
 * that shows the picks.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.view.View;

/**
 * 下拉式的单选/多选：点击显示框弹出选项列表
 */
public class AGMultiCheckWithSpinner extends AGMultiCheck {

    public AGMultiCheckWithSpinner(Context context) {
        super(context, false);
    }

    /**
     * 显示选中项并可点击弹出选项的框
     */
    @Override
    public View getSpinner() {
        return tv_content;
    }
}
