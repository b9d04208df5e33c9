/*
 * A plain data holder for one popup menu entry: a caller-chosen id, a title string resource, and a
 * selected flag that MenuPopup turns into the text colour.
 */
package com.ixderio.agmobile.common.view.navigation.menu;

import android.support.annotation.StringRes;

/**
 * 弹出菜单的一项
 */
public class MenuItem {

    /**
     * 菜单id
     */
    public int id;
    /**
     * 菜单标题的字符串资源
     */
    @StringRes
    public int titleResId;
    /**
     * 是否为选中状态，选中项以主题色显示
     */
    public boolean selected;

    public MenuItem(int id, @StringRes int titleResId, boolean selected) {
        this.id = id;
        this.titleResId = titleResId;
        this.selected = selected;
    }
}
