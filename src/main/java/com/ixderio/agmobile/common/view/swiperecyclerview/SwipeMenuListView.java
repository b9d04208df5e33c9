package com.ixderio.agmobile.common.view.swiperecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带侧滑菜单的ListView；其菜单点击监听也供 SwipeMenuRecyclerView 使用
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnMenuItemClickListener {
        /**
         * @param adapterPosition 列表项位置
         * @param menu            该项的菜单
         * @param menuPosition    被点击的菜单项位置
         * @return 是否已处理
         */
        boolean onMenuItemClick(int adapterPosition, SwipeMenu menu, int menuPosition);
    }
}
