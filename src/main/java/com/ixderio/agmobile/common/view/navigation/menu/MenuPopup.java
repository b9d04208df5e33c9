/*
 * Builds a popup list from MenuItem objects, one TextView per item, inside an EasyPopup that
 * show() places centred below an anchor view. Clicking a row first dismisses the popup and then
 * passes that row's MenuItem to the listener. The listener can be set or replaced at any time
 * before the click, and a null listener means clicks only close the menu.
 */
package com.ixderio.agmobile.common.view.navigation.menu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.common.view.popup.EasyPopup;

import java.util.List;

/**
 * 弹出菜单，点击一项后通知监听并关闭
 */
public class MenuPopup {

    private EasyPopup mPopup;
    private OnMenuClickListener mMenuClickListener;

    public MenuPopup(Context context, List<MenuItem> items) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.view_menu_popup, null);
        LinearLayout container = contentView.findViewById(R.id.ll_menu_items);
        for (MenuItem item : items) {
            // Inflated with the container as parent but not attached, so the row gets the
            // container's layout params; addView below attaches it.
            TextView tv = (TextView) inflater.inflate(R.layout.view_menu_popup_item, container, false);
            tv.setText(item.titleResId);
            tv.setTextColor(ContextCompat.getColor(context,
                    item.selected ? R.color.agmobile_primary : R.color.agmobile_text_body));
            // mPopup is assigned only after the loop, but the lambda reads it at click time, when
            // the constructor has already finished.
            tv.setOnClickListener(v -> {
                mPopup.dismiss();
                if (mMenuClickListener != null) {
                    mMenuClickListener.onMenuClick(item);
                }
            });
            container.addView(tv);
        }
        // Focus and outside touch are enabled, so a tap outside the menu or the back key closes
        // it.
        mPopup = new EasyPopup(context)
                .setContentView(contentView)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .createPopup();
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    /**
     * 在指定View下方居中显示
     */
    public void show(View anchor) {
        mPopup.showAtAnchorView(anchor, EasyPopup.VERTICAL_BELOW, EasyPopup.HORIZONTAL_CENTER, 0, 0);
    }

    public interface OnMenuClickListener {
        void onMenuClick(MenuItem item);
    }
}
