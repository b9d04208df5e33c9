/*
 * A ViewPager whose swipe handling can be switched off with setScroll(false); page changes made
 * from code with setCurrentItem still work.
 */
package com.ixderio.agmobile.common.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的ViewPager，关闭后只能通过代码切换页面
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scroll 是否允许手势滑动
     */
    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, returning false without calling super leaves the touch with the
        // child views and stops the pager from starting a drag.
        return mScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also declines the touch, so it goes back to the parent.
        return mScroll && super.onTouchEvent(ev);
    }
}
