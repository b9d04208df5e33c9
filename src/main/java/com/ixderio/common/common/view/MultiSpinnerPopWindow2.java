/*
 * Shows a RecyclerView in a transparent, wrap-content PopupWindow for picking items from a
 * MultiSpinnerAdapter2. The constructor inflates the layout and prepares the list. setAdatper then
 * attaches the adapter and routes its selection callback to the listener from setItemListener. In
 * single-select mode the window closes itself on a pick.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixderio.agmobile.common.view.R;
import com.ixderio.common.common.view.adapter.MultiSpinnerAdapter2;

public class MultiSpinnerPopWindow2 extends PopupWindow {

    private Context mContext;
    private RecyclerView mListView;
    private MultiSpinnerAdapter2 mAdapter;
    private int mWindowLayoutId;
    private MultiSpinnerAdapter2.IOnItemSelectListener mItemSelectListener;

    public MultiSpinnerPopWindow2(Context context) {
        // Falls back to the library's default window layout; any layout passed to the other
        // constructor must contain a RecyclerView with id recycler_view.
        this(context, R.layout.multispinner_window_layout);
    }

    public MultiSpinnerPopWindow2(Context context, int windowLayoutId) {
        super(context);
        this.mContext = context;
        mWindowLayoutId = windowLayoutId;
        init();
    }

    /**
     * 多选item的监听
     * @param listener
     */
    public void setItemListener(MultiSpinnerAdapter2.IOnItemSelectListener listener){
        // Stored rather than passed to the adapter; the wrapper installed in setAdatper reads it
        // at click time, so it can be set before or after the adapter.
        mItemSelectListener = listener;
    }

    /**
     * 设置adapter
     * @param adatper
     */
    public void setAdatper(MultiSpinnerAdapter2 adatper){
        // Replaces the adapter's own select listener with a wrapper, so any listener set on the
        // adapter earlier is lost.
        mAdapter = adatper;
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemSelectListener((position, name, value,showPhase1) -> {
            //兼容单选
            if(mAdapter.getAllowSelectCount() == 1){
                dismiss();
            }
            if(mItemSelectListener!=null){
                mItemSelectListener.onItemClick(position,name,value,showPhase1);
            }
        });
    }
    
    private void init() {
        // Inflated with no parent, so the root's own layout parameters are dropped and the
        // window's WRAP_CONTENT size below applies.
        View container = LayoutInflater.from(mContext).inflate(mWindowLayoutId, null);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touches and the back key while shown; the transparent
        // drawable leaves the look to the inflated layout.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mListView = container.findViewById(R.id.recycler_view);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
    }
}
