package com.ixderio.common.common.viewlist;

/**
 * 页签切换的监听器
 */
public interface ViewListViewPagerListener {

    /**
     * 切换到当前页签的回调
     *
     * @param position 当前页签的位置
     */
    void onChange(int position);
}
