/*
 * Draws divider lines for a RecyclerView: bottom lines for VERTICAL, right-edge lines for
 * HORIZONTAL, and both for ALL. The constructor reads the theme's listDivider drawable;
 * setDrawable can replace it, and without a drawable nothing is drawn and no space is reserved. An
 * optional color creates a Paint that fills each divider rectangle over the drawable. The drawn
 * thickness comes from mDividerHeight, while the space reserved in getItemOffsets comes from the
 * drawable's intrinsic size, so the two can differ. onDraw needs a layout manager to be attached
 * before it draws anything.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * 快速构建{@link RecyclerView}的分割线装饰类
 */
public class QuickItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 默认的Item分隔宽度
     */
    private int mDividerHeight = 2;

    /**
     * {@link RecyclerView}默认样式的属性
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * 水平分割线
     */
    public static final int HORIZONTAL = 103;
    /**
     * 垂直分割线
     */
    public static final int VERTICAL = 104;
    /**
     * 水平垂直都需要分割线的
     */
    public static final int ALL = 0x69;

    /**
     * for logging.
     */
    private static final String TAG = "DividerItem";

    /**
     * 画笔，做为兼容老版本的分割线
     */
    private Paint mPaint;

    /**
     * 分割线，最好是.9
     */
    private Drawable mDivider;

    /**
     * {@link #HORIZONTAL}、{@link #VERTICAL} or {@link #ALL}
     */
    private int mOrientation;

    /**
     * Reused for every child on every draw pass, so no Rect is allocated per frame.
     */
    private final Rect mBounds = new Rect();
    /**
     * 网格的列数
     */
    private int mCount = 1;

    /**
     * 构造器，若不设置分割线则使用系统默认的分割线
     *
     * @param context
     * @param orientation 分割线是垂直方向还是水平方向
     */
    public QuickItemDecoration(Context context, int orientation) {
        // Passing -1 for both values keeps the 2px default height and creates no Paint.
        this(context, orientation, -1, -1);
    }

    /**
     * 创建一个有分割线的{@link RecyclerView.ItemDecoration}装饰类的构造方法。分割线方向可水平可垂直
     *
     * @param context
     * @param orientation   分割线的方向，有{@link #HORIZONTAL}、{@link #VERTICAL}和{@link #ALL}三种可选择
     * @param dividerHeight 分割线的高度
     * @param dividerColor  分割线的颜色
     */
    public QuickItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, 1);
    }

    /**
     * 创建一个有分割线的{@link RecyclerView.ItemDecoration}装饰类的构造方法。分割线方向可水平可垂直
     *
     * @param context
     * @param orientation   分割线的方向，有{@link #HORIZONTAL}、{@link #VERTICAL}和{@link #ALL}三种可选择
     * @param dividerHeight 分割线的高度
     * @param dividerColor  分割线的颜色
     * @param count         每一行绘制的最大格数
     */
    public QuickItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor, int count) {
        // -1 marks "not given" for both the height and the color.
        if (dividerHeight != -1) {
            mDividerHeight = dividerHeight;
        }
        if (dividerColor != -1) {
            //兼容老版本的分割线，采用画笔画出来
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(dividerColor);
            mPaint.setStyle(Paint.Style.FILL);
        }
        // Must be at least 1, because drawVertical divides the child count by it.
        mCount = count;
        // The TypedArray is recycled right after the single drawable is read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        if (mDivider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * 设置分割线的方向
     *
     * @param orientation 有三种：HORIZONTAL、VERTICAL、ALL
     */
    public void setOrientation(int orientation) {
        // Only the three constants pass this check; any other value throws, including when called
        // from the constructor.
        if (orientation != HORIZONTAL && orientation != VERTICAL && orientation != ALL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * 设置分割线的Drawable
     *
     * @param drawable
     */
    public void setDrawable(@NonNull Drawable drawable) {
        // Guards callers that ignore the @NonNull annotation, such as Java code passing null.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    /**
     * 绘制分割线
     *
     * @param c
     * @param parent
     * @param state
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Skips drawing until a layout manager is attached, and when no drawable came from the
        // theme or from setDrawable.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else if (mOrientation == HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // When the list clips to its padding, lines span only the padded width and the canvas is
        // clipped so nothing draws into the padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        // The loop runs over the first children in attach order, not over rows. Example: 7
        // children with mCount 3 give verticalCount 2, so one line is drawn, under child 0. With
        // mCount 1 and 5 children, lines go under children 0 to 3 and the last child gets none.
        final int verticalCount = childCount / mCount;
        for (int i = 0; i < verticalCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The line fills the last mDividerHeight pixels of the decorated box, and adding the
            // translation keeps it moving with an animating child.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
            if (mPaint != null) {
                // When a color was given, this solid rectangle is painted over the drawable in the
                // same bounds.
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount();
        // Unlike drawVertical, every child, including the last, gets a right-edge line.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
        canvas.restore();
    }

    /**
     * 设置RecyclerView各项的间隔
     *
     * @param outRect
     * @param view
     * @param parent
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mDivider == null) {
            // With no drawable, items get no extra space.
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Only VERTICAL reserves bottom space. HORIZONTAL and ALL both reserve only right-side
        // space, so under ALL the bottom lines draw inside each item's own area.
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
