/*
 * Records the item view type a swipe menu was created for; the value is fixed at construction.
 */
package com.ixderio.agmobile.common.view.swiperecyclerview;

/**
 * 列表项的侧滑菜单，由 SwipeMenuCreator 为每种item类型生成
 */
public class SwipeMenu {

    private final int mViewType;

    public SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }
}
