/*
 * Keeps map views inside pages draggable by letting them claim horizontal scrolls before the pager
 * turns the page.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class YesScrollViewPager extends ViewPager {
    public YesScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YesScrollViewPager(Context context) {
        super(context);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Matching by class-name string needs no compile-time dependency on either map SDK; true
        // leaves the drag to that view.
        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView") || v.getClass().getName().equals("com.esri.android.map.MapView")) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
