/*
 * A focusable popup that holds a vertical RecyclerView of dropdown options. setAdatper attaches
 * the adapter to that list and installs a select listener on it. After a tap, the listener closes
 * the popup in single-choice mode and then passes the tap on to the listener given to
 * setItemListener.
 */
package com.ixderio.agmobile.common.view.multispinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixderio.agmobile.common.view.R;

/**
 * 多选下拉框的弹出列表
 */
public class MultiSpinnerPopWindow extends PopupWindow {

    private final Context mContext;
    /**
     * The option list. NewAgMulitSpinner3 reads this field by its name "b" through reflection.
     */
    private final RecyclerView b;
    private MultiSpinnerAdapter mAdapter;
    private MultiSpinnerAdapter.IOnItemSelectListener mItemSelectListener;

    /**
     * @param windowLayoutId 弹窗布局，需含id为recycler_view的RecyclerView
     */
    public MultiSpinnerPopWindow(Context context, @LayoutRes int windowLayoutId) {
        super(context);
        mContext = context;
        // Inflated without a parent, so the root's layout params are dropped and the popup's own
        // width and height rule.
        View container = LayoutInflater.from(mContext).inflate(windowLayoutId, null);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a touch outside or the back key closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        b = container.findViewById(R.id.recycler_view);
        b.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * 选项点击监听
     */
    public void setItemListener(MultiSpinnerAdapter.IOnItemSelectListener listener) {
        // This can be set before or after setAdatper, because the adapter's listener reads this
        // field at tap time.
        mItemSelectListener = listener;
    }

    /**
     * 设置选项列表的adapter；单选时点击后关闭弹窗
     */
    public void setAdatper(MultiSpinnerAdapter adapter) {
        mAdapter = adapter;
        b.setAdapter(mAdapter);
        // Replaces any select listener set on the adapter earlier, so the adapter reports only to
        // this popup.
        mAdapter.setOnItemSelectListener((pos, key, currentSelectedKeys, isSelected) -> {
            if (mAdapter.getAllowSelectCount() == 1) {
                dismiss();
            }
            if (mItemSelectListener != null) {
                mItemSelectListener.onItemClick(pos, key, currentSelectedKeys, isSelected);
            }
        });
    }
}
