package com.ixderio.agmobile.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;

/**
 * 列表单元格：左侧名称，右侧内容，可带开关或跳转箭头
 */
public class WEUICell extends LinearLayout {

    private TextView mNameView;
    private TextView mContentView;
    private WEUISwitch mSwitch;
    private View mNavView;

    public WEUICell(Context context) {
        this(context, null);
    }

    public WEUICell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_weui_cell, this, true);
        mNameView = findViewById(R.id.weui_cell_name);
        mContentView = findViewById(R.id.weui_cell_content);
        mSwitch = findViewById(R.id.weui_cell_switch);
        mNavView = findViewById(R.id.weui_cell_nav);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WEUICell);
        mNameView.setText(ta.getString(R.styleable.WEUICell_weuiName));
        mContentView.setText(ta.getString(R.styleable.WEUICell_weuiContent));
        setCanNav(ta.getBoolean(R.styleable.WEUICell_weuiCanNav, false));
        mSwitch.setVisibility(ta.getBoolean(R.styleable.WEUICell_weuiShowSwitch, false) ? VISIBLE : GONE);
        ta.recycle();
    }

    /**
     * 是否显示跳转箭头
     */
    public void setCanNav(boolean canNav) {
        mNavView.setVisibility(canNav ? VISIBLE : GONE);
    }

    public void setName(String name) {
        mNameView.setText(name);
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    /**
     * 右侧开关（布局中以 weuiShowSwitch 显示）
     */
    public WEUISwitch getSwitch() {
        return mSwitch;
    }
}
