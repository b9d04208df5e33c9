/*
 * Adds spacing between grid cells. Each column gap is split between its neighbours, so every cell
 * gets the same total horizontal inset and the outer edges stay flush.
 */
package com.ixderio.agmobile.common.lib.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列之间和行之间留出 spacingDp 宽的空隙，边缘不留
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp) {
        this.spanCount = spanCount;
        this.spacing = (int) GuiUtils.dpToPx(context, spacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offset.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Example: 3 columns, spacing 30: column 0 gets 0/20, column 1 gets 10/10, column 2 gets
        // 20/0, so each inner gap sums to 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only rows after the first get a top gap.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
