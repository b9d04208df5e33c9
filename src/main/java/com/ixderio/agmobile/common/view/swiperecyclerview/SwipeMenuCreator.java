/*
 * Callback that fills a SwipeMenu for a given item view type.
 */
package com.ixderio.agmobile.common.view.swiperecyclerview;

/**
 * 为列表项生成侧滑菜单
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu menu, int viewType);
}
