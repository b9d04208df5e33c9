/*
 * A button that takes the primary background and text colours by default and ignores clicks while
 * setLoading(true) is in effect.
 */
package com.ixderio.agmobile.common.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.ixderio.agmobile.common.view.R;

/**
 * 主按钮，加载中时不响应点击
 */
public class WEUIButton extends AppCompatButton {

    /**
     * The Android XML namespace, used to tell whether the layout sets android:background.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private boolean mLoading;

    public WEUIButton(Context context) {
        this(context, null);
    }

    public WEUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The primary look applies unless the layout gives its own background.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackgroundResource(R.drawable.weui_btn_primary);
            setTextColor(ContextCompat.getColorStateList(context, R.color.weui_btn_text));
        }
    }

    /**
     * 设置加载状态：加载中按钮变淡且点击无效
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
        // The 0.6 alpha only shows the loading state; clicks are blocked by performClick, not by
        // the alpha.
        setAlpha(loading ? 0.6f : 1f);
    }

    @Override
    public boolean performClick() {
        // Returning false skips super, so the OnClickListener is not called while loading.
        if (mLoading) {
            return false;
        }
        return super.performClick();
    }
}
