/*
 * A reminder row implements ICombineView only to display a title. Every constructor inflates the
 * tips layout into this view and binds tv_title, which setTextViewName writes to. The other
 * setters do nothing, getValue and the validation getters return null, and getView returns this
 * view.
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
 * 提醒视图（隐患提醒/通告提示）
 */

public class TipsView extends LinearLayout implements ICombineView<String> {
    /**
     * Bound by initView in every constructor, so it is set before setTextViewName can be called.
     */
    private TextView tv_title;

    public TipsView(Context context) {
        super(context);
        initView(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This four-argument LinearLayout constructor is available only from API level 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // With attachToRoot true, the layout's children are added under this LinearLayout and the
        // returned view is this view.
        View rootView= LayoutInflater.from(context).inflate(R.layout.view_tips,this,true);
        tv_title=rootView.findViewById(R.id.tv_title);
    }

    @Override
    public void setTextViewName(String textViewName) {
        tv_title.setText(textViewName);
    }

    @Override
    public void setErrorText(String message) {

    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public void showRequireTag(boolean show) {

    }

    @Override
    public void showErrorText(boolean show) {

    }

    @Override
    public void setEnable(boolean enable) {

    }

    @Override
    public void setValue(String s) {

    }

    @Override
    public String getValue() {
        // Callers reading the value get null, not an empty string.
        return null;
    }

    @Override
    public void helpValidate( com.ixderio.agmobile.common.view.combineview.ICombineView.IHelpValidate iHelpValidate) {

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
    public View getView() {
        return this;
    }
}
