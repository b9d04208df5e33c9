/*
 * Shows one of three states over the content beneath it: a progress indicator with a message, or
 * an error or empty message with an optional action button. Each show call sets the progress,
 * message and button visibility together and then makes the whole mask visible. hide only hides
 * the mask and leaves its children as they were.
 */
package com.ixderio.agmobile.common.view.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;

/**
 * 盖在内容上的遮罩：加载中、出错、无数据三种状态，hide() 后露出内容
 */
public class LoadingMaskLayout extends FrameLayout {

    private View mProgress;
    private TextView mMessageView;
    private Button mActionButton;

    private String mActionText;
    private View.OnClickListener mActionListener;

    public LoadingMaskLayout(Context context) {
        this(context, null);
    }

    public LoadingMaskLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must contain mask_progress, mask_tv_message and mask_btn_action. The button
        // text defaults to the retry string until setAction changes it.
        LayoutInflater.from(context).inflate(R.layout.view_loading_mask, this, true);
        mProgress = findViewById(R.id.mask_progress);
        mMessageView = findViewById(R.id.mask_tv_message);
        mActionButton = findViewById(R.id.mask_btn_action);
        mActionText = context.getString(R.string.agmobile_mask_retry);
        // Touches stop at the mask while it is shown.
        setClickable(true);
    }

    /**
     * 设置操作按钮的文字，以及出错/无数据时未另给监听所用的默认监听
     */
    public void setAction(String text, View.OnClickListener listener) {
        // Only the text changes right away; the listener takes effect on the next showError or
        // showEmpty call.
        mActionText = text;
        mActionListener = listener;
        mActionButton.setText(text);
    }

    public void showLoading(String message) {
        // Loading passes no action, so the button is hidden and its listener cleared.
        show(true, message, null);
    }

    /**
     * @param listener 操作按钮的监听；为空时用 setAction 的监听，两者都空则不显示按钮
     */
    public void showError(String message, View.OnClickListener listener) {
        show(false, message, listener != null ? listener : mActionListener);
    }

    /**
     * @param listener 同 showError
     */
    public void showEmpty(String message, View.OnClickListener listener) {
        show(false, message, listener != null ? listener : mActionListener);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void show(boolean loading, String message, View.OnClickListener action) {
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mMessageView.setText(message);
        // A null message hides the text view instead of leaving an empty line.
        mMessageView.setVisibility(message == null ? GONE : VISIBLE);
        if (action != null) {
            mActionButton.setText(mActionText);
            mActionButton.setOnClickListener(action);
            mActionButton.setVisibility(VISIBLE);
        } else {
            // Clearing the listener stops a hidden button from keeping an earlier action.
            mActionButton.setOnClickListener(null);
            mActionButton.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }
}
