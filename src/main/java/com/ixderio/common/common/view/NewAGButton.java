/*
 * A FrameLayout holding one inflated Button, exposed through ICombineView<String> so it can sit in
 * a form beside value fields. It carries only a label, a click listener and an enabled state. The
 * value, hint, error and validation methods do nothing, and the getters return null, so the form
 * reads no value from it.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.common.R;

public class NewAGButton extends FrameLayout implements ICombineView<String> {


    private Button new_ag_btn;

    private View root;

    public NewAGButton(Context context) {
        super(context);
        initView(context);
    }

    public NewAGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewAGButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(final Context context) {
        // Inflating with attachToRoot true adds the layout to this view and returns this, so both
        // lookups search the freshly attached children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_new_btn, this, true);
        root = view.findViewById(R.id.frame_layout);
        new_ag_btn = view.findViewById(R.id.new_ag_btn);
    }

    private OnClickListener cqrOnClickListener = null;

    /**
     * Sets the listener directly on the inner Button, so clicks on the padding of the outer frame
     * do not reach it.
     */
    public void setOnButtonClickListener(OnClickListener l) {
        new_ag_btn.setOnClickListener(l);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTextViewName(String name) {
        new_ag_btn.setText(name);
    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public void setEnable(boolean enable) {
        new_ag_btn.setEnabled(enable);
        new_ag_btn.setClickable(enable);
        root.setEnabled(enable);
    }

    @Override
    public void setValue(String s) {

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
    public String getValue() {
        return null;
    }

    @Override
    public void showRequireTag(boolean show) {

    }

    @Override
    public void setErrorText(String errorTip) {

    }

    @Override
    public void showErrorText(boolean show) {

    }

    @Override
    public void helpValidate(final IHelpValidate listener) {

    }
}
