/*
 * Separates groups of form fields, showing either a group title or a plain line, never both at
 * once. The name and the showName flag come from XML attributes in initView and are applied by
 * showName once the views exist; setTextViewName sets both at runtime. It takes part in the
 * ICombineView form contract only nominally: value, hint, error, enable and validation calls do
 * nothing, getValue returns null, and getValidateName returns the stored name.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

/**
 * 分组分隔：有名称时显示分组标题，否则显示一条线
 */
public class AGDivider extends LinearLayout implements ICombineView<String> {

    protected String mName;
    protected boolean showName;
    protected TextView tv_name;
    protected View view_divider;

    public AGDivider(Context context) {
        this(context, (AttributeSet) null);
    }

    public AGDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // initView gets the layout id so a subclass can inflate its own layout there; if that
        // assigns tv_name, the default inflation below is skipped.
        initView(context, attrs, getViewLayout());
        // 子类在 initView 中已载入布局时沿用
        if (tv_name == null) {
            View divider = SkinManager.getInstance().inflate(context, getViewLayout(), this);
            tv_name = divider.findViewById(R.id.tv_name);
            view_divider = divider.findViewById(R.id.view_divider);
            // Applies the name and flag read by initView; calls made before inflation only stored
            // them, because showName returns early while tv_name is null.
            showName(mName, showName);
        }
    }

    /**
     * 读取名称属性；子类可在此载入 layoutId
     */
    protected void initView(Context context, AttributeSet attrs, int layoutId) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AGDivider);
            mName = a.getString(R.styleable.AGDivider_dividerName);
            // showName defaults to false, so a dividerName given in XML alone sets the text but
            // keeps it hidden and shows the line instead.
            showName = a.getBoolean(R.styleable.AGDivider_showName, false);
            a.recycle();
        }
    }

    protected int getViewLayout() {
        return R.layout.view_divider;
    }

    protected void showName(String name, boolean showName) {
        this.mName = name;
        this.showName = showName;
        if (tv_name == null) return;
        tv_name.setText(name);
        tv_name.setVisibility(showName ? VISIBLE : GONE);
        // Title and line are mutually exclusive: showName true gives title VISIBLE and line GONE,
        // false the reverse.
        view_divider.setVisibility(showName ? GONE : VISIBLE);
    }

    @Override
    public void setTextViewName(String name) {
        // Unlike the XML path, here the flag follows the name itself: "Basic info" shows the
        // title, while null or "" shows the line.
        showName(name, name != null && !name.isEmpty());
    }

    @Override
    public void setHint(String hint) {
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
    public void setEnable(boolean enable) {
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void helpValidate(IHelpValidate validate) {
    }

    @Override
    public String getValidateName() {
        return mName;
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
