/*
 * A ScrollView that, once a listener is set, reports on every scroll change whether the first
 * child's bottom is in view.
 */
package com.ixderio.agmobile.busi.bpm.form.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 表单的滚动容器，滚动时通知是否已到底部
 */
public class FormScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isBottom);
    }

    private OnScrollToBottomListener mOnScrollToBottomListener;

    public FormScrollView(Context context) {
        super(context);
    }

    public FormScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        mOnScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // No listener or no child means there is nothing to measure or notify.
        if (mOnScrollToBottomListener == null || getChildCount() == 0) return;
        // For example scrolling to t=600 in an 800-pixel view over a 1400-pixel child gives 1400
        // >= 1400, so true; at t=599 it reports false.
        boolean isBottom = t + getHeight() >= getChildAt(0).getMeasuredHeight();
        mOnScrollToBottomListener.onScrollToBottom(isBottom);
    }
}
