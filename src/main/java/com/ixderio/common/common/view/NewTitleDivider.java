/*
 * Shows a single title line as a LinearLayout that can be placed among ICombineView form fields.
 * Each constructor inflates the title layout into the view. Only getView and setTextViewName do
 * any work: the value and validation getters return null, and the hint, error, enable, required
 * and validation methods do nothing, so this view holds no form value.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.common.R;

/**
 * 标题分割符
 */
public class NewTitleDivider extends LinearLayout implements ICombineView<String> {

    /**
     * 标题
     */
    private TextView tv_title;

    public NewTitleDivider(Context context) {
        super(context);
        // Every constructor ends in initView, so tv_title exists whichever constructor the
        // framework or caller uses.
        initView(context);
    }

    public NewTitleDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewTitleDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NewTitleDivider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, the layout's children are added to this LinearLayout and
        // the returned view is this view.
        View containerView = inflater.inflate(R.layout.view_title_divider, this, true);
        tv_title = (TextView) containerView.findViewById(R.id.tv_title);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getValue() {
        // No value is kept, so code reading values off a form always gets null from a divider.
        return null;
    }

    @Override
    public void setValue(String string) {

    }

    @Override
    public String getValidateName() {
        return null;
    }

    @Override
    public String getValidateUnit() {
        return null;
    }

    @Override
    public void setTextViewName(String name) {
        // This is the only setter that changes what the view shows; the title text comes only from
        // here.
        tv_title.setText(name);
    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public void showErrorText(boolean show) {

    }

    @Override
    public void setErrorText(String errorStr) {

    }

    @Override
    public void showRequireTag(boolean isShow) {

    }

    @Override
    public void setEnable(boolean enable) {

    }

    @Override
    public void helpValidate(IHelpValidate helpValidate) {

    }

}
