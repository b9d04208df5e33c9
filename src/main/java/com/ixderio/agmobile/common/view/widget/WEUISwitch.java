/*
 * Wraps a SwitchCompat and forwards its check changes to its own listener, which receives this
 * wrapper rather than the inner switch. setChecked(checked, false) changes the state without
 * telling the listener by raising mSilent around the inner call.
 */
package com.ixderio.agmobile.common.view.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 开关，状态改变时通知 OnCheckedChangeListener
 */
public class WEUISwitch extends FrameLayout {

    private final SwitchCompat mSwitch;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * True only during setChecked with notify false; the inner listener checks it before
     * forwarding a change.
     */
    private boolean mSilent;

    public WEUISwitch(Context context) {
        this(context, null);
    }

    public WEUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwitch = new SwitchCompat(context);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!mSilent && mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, isChecked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    /**
     * 设置状态，改变时通知监听
     */
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * @param notify 状态改变时是否通知监听
     */
    public void setChecked(boolean checked, boolean notify) {
        // CompoundButton calls its listener synchronously inside setChecked, and only when the
        // state changes, so the flag covers exactly that call. For example, setChecked(true,
        // false) on an unchecked switch checks it silently.
        mSilent = !notify;
        mSwitch.setChecked(checked);
        mSilent = false;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(WEUISwitch view, boolean isChecked);
    }
}
