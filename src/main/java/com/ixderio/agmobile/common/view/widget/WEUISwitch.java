package com.ixderio.agmobile.common.view.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关，状态改变时通知 OnCheckedChangeListener
 */
public class WEUISwitch extends SwitchCompat {

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private boolean mSilent;

    public WEUISwitch(Context context) {
        super(context);
    }

    public WEUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * @param notify 状态改变时是否通知监听
     */
    public void setChecked(boolean checked, boolean notify) {
        mSilent = !notify;
        setChecked(checked);
        mSilent = false;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // Also runs from the super constructor, before the listener can be set.
        if (changed && !mSilent && mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(WEUISwitch view, boolean isChecked);
    }
}
