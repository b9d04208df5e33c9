/*
 * A RecyclerView that keeps a swipe-menu creator and a menu-click listener in fields, each set
 * through its own setter.
 */
package com.ixderio.agmobile.common.view.swiperecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可为列表项配置侧滑菜单的RecyclerView
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator mMenuCreator;
    /**
     * Typed as SwipeMenuListView's listener, so one callback interface serves both list widgets.
     */
    private SwipeMenuListView.OnMenuItemClickListener mMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param creator 菜单生成器；为空则列表项没有侧滑菜单
     */
    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }
}
