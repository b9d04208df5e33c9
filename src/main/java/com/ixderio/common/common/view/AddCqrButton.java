/*
 * A clickable frame that implements ICombineView so it can sit among form fields without holding a
 * value. It inflates view_add_cqr, forwards its click listener and enabled state to the inner
 * frame_layout, and keeps a running count. Most interface methods do nothing, and the value and
 * validation getters return null.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.common.R;

/**
 * 添加产权人布局按钮
 */

public class AddCqrButton extends FrameLayout implements ICombineView<String> {

    private View root;
    private int cqrNumber = 0;
    private OnClickListener cqrOnClickListener = null;

    public AddCqrButton(Context context) {
        super(context);
        initView(context);
    }

    public AddCqrButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddCqrButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {

        View rootlayout = LayoutInflater.from(context).inflate(R.layout.view_add_cqr, this, true);
        // root is the inner frame; both click handling and setEnable act on it, not on this view.
        root = rootlayout.findViewById(R.id.frame_layout);
    }

    public void setCqrOnClickListener(OnClickListener onClickListener){
        root.setOnClickListener(onClickListener);
    }

    /**
     * 增加并获取产权人数量
     * @return 产权人的数量
     */
    public int addAndReturnCqrNumber(){
        // Pre-increment: after setCqrNumber(2) the next call stores and returns 3.
        return ++cqrNumber;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTextViewName(String name) {

    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public void setEnable(boolean enable) {
        // Disabling the inner frame stops it delivering the listener set through
        // setCqrOnClickListener.
        root.setEnabled(enable);
    }

    @Override
    public void showRequireTag(boolean show) {

    }

    @Override
    public void setErrorText(String errorText) {

    }

    @Override
    public void showErrorText(boolean show) {

    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setValue(String obj) {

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
    public void helpValidate(IHelpValidate validate) {

    }

    /**
     * Sets the base that the next addAndReturnCqrNumber counts up from; 0 makes it return 1.
     */
    public void setCqrNumber(int cqrNumber){
        this.cqrNumber = cqrNumber;
    }
}
