/*
 * Wraps a PopupWindow in a builder. The setters store content, size, focus, dim and animation
 * options, createPopup builds the window from them, and the show methods display it. Width,
 * height, focus and animation changes made after createPopup do not reach the built window. The
 * dim settings and the dismiss listener are read later, at show and dismiss time. Dimming adds a
 * black drawable to the activity's root view overlay when the popup is shown, and the window's
 * dismiss listener removes it.
 */
package com.ixderio.agmobile.common.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow的简单封装：链式设置内容、尺寸、动画与背景变暗，再用 createPopup() 生成
 */
public class EasyPopup {

    /**
     * showAtAnchorView 的垂直位置：与锚点垂直居中 / 在锚点上方 / 在锚点下方
     */
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    /**
     * showAtAnchorView 的水平位置：与锚点水平居中 / 在锚点左侧 / 在锚点右侧
     */
    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    /**
     * Non-positive sizes such as WRAP_CONTENT go to PopupWindow as layout constants, and
     * showAtAnchorView measures them without a limit.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable;
    private boolean mBackgroundDimEnable;
    /**
     * Used as an alpha fraction: 0.7 gives (int) (255 * 0.7) = 178.
     */
    private float mDimValue = 0.7f;
    @StyleRes
    private int mAnimationStyle;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Non-null only while a dim layer is on screen; mDimParent is the view whose overlay holds it.
     */
    private Drawable mDimDrawable;
    private ViewGroup mDimParent;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * 0 is taken as wrap content.
     */
    public EasyPopup setWidth(int width) {
        mWidth = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        return this;
    }

    /**
     * 0 is taken as wrap content.
     */
    public EasyPopup setHeight(int height) {
        mHeight = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        return this;
    }

    /**
     * 是否可获得焦点，且点击外部关闭
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    /**
     * 显示时是否让背景变暗
     */
    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    /**
     * 背景变暗的程度，0 到 1
     */
    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setAnimationStyle(@StyleRes int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup createPopup() {
        // createPopup must run before showAtLocation or showAtAnchorView, because both dereference
        // mPopupWindow.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        // 0 means no style was set, so the PopupWindow keeps its default animation.
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        if (mFocusAndOutsideEnable) {
            // A background is needed for touches outside and the back key to dismiss the popup.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Dim removal is tied to the window's own dismiss event, so it runs whether the popup
        // closes through dismiss(), an outside tap or the back key. The caller's listener is
        // called after the dim is cleared.
        mPopupWindow.setOnDismissListener(() -> {
            clearDim();
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        return this;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim goes on before the window shows. applyDim does nothing if dimming is off or a
        // layer is already present.
        applyDim();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 相对锚点显示
     *
     * @param anchor   锚点
     * @param vertGravity  VERTICAL_*
     * @param horizGravity HORIZONTAL_*
     * @param x        在计算位置上再加的水平偏移
     * @param y        在计算位置上再加的垂直偏移
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        // The content has not been laid out yet, so it is measured here: a positive width or
        // height is measured exactly, and anything else is measured with no limit.
        mContentView.measure(measureSpec(mWidth), measureSpec(mHeight));
        int popupWidth = mContentView.getMeasuredWidth();
        int popupHeight = mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // Offsets are from the anchor's bottom-left corner, where showAsDropDown puts the popup.
        int xOff;
        switch (horizGravity) {
            case HORIZONTAL_LEFT:
                xOff = -popupWidth;
                break;
            case HORIZONTAL_RIGHT:
                xOff = anchorWidth;
                break;
            default:
                // Example: an anchor 100 px wide and a popup 60 px wide give xOff = (100 - 60) / 2
                // = 20, which centres the popup on the anchor.
                xOff = (anchorWidth - popupWidth) / 2;
                break;
        }
        int yOff;
        switch (vertGravity) {
            case VERTICAL_ABOVE:
                // Moving up by the anchor height reaches the anchor's top; moving up by the popup
                // height as well makes the popup end there.
                yOff = -(anchorHeight + popupHeight);
                break;
            case VERTICAL_BELOW:
                yOff = 0;
                break;
            default:
                // Example: an anchor 40 px high and a popup 100 px high give yOff = -70. The popup
                // top then sits 30 px above the anchor top, and both centres are 20 px above the
                // anchor's bottom.
                yOff = -(anchorHeight + popupHeight) / 2;
                break;
        }
        applyDim();
        mPopupWindow.showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    /**
     * Does nothing before createPopup. Otherwise the window's dismiss listener also clears the
     * dim.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Example: 300 gives EXACTLY 300. WRAP_CONTENT (-2) or MATCH_PARENT (-1) give UNSPECIFIED with
     * size 0, so the content reports its natural size.
     */
    private static int measureSpec(int size) {
        if (size > 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void applyDim() {
        // A second show while the background is already dimmed returns here, so dim layers never
        // stack.
        if (!mBackgroundDimEnable || mDimDrawable != null) {
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        // A black layer over the activity's window, drawn with the dim value as its alpha.
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        // The bounds are fixed to the root view's size at this moment.
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        dim.setAlpha((int) (255 * mDimValue));
        parent.getOverlay().add(dim);
        mDimDrawable = dim;
        mDimParent = parent;
    }

    /**
     * Called from the dismiss listener; it does nothing when no dim was applied.
     */
    private void clearDim() {
        if (mDimDrawable != null) {
            mDimParent.getOverlay().remove(mDimDrawable);
            mDimDrawable = null;
            mDimParent = null;
        }
    }

    /**
     * Follows getBaseContext until it reaches an Activity and returns null if there is none. In
     * that case applyDim skips dimming without an error.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
