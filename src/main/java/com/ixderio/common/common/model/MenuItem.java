/*
 * Menu entry pairing a name, drawable id and activity class, all fixed by the constructor, with an
 * ordered parameter map that addParam fills and returns this for chaining.
 */
package com.ixderio.common.common.model;

import android.support.annotation.DrawableRes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 主界面菜单项：名称、图标、点击打开的界面及传给它的参数
 */
public class MenuItem {

    private String name;
    @DrawableRes
    private int iconResId;
    private Class<?> activityClass;
    /**
     * getParams hands out this live map, so a caller's edits change the item.
     */
    private Map<String, Object> params = new LinkedHashMap<>();

    public MenuItem(String name, @DrawableRes int iconResId, Class<?> activityClass) {
        this.name = name;
        this.iconResId = iconResId;
        this.activityClass = activityClass;
    }

    /**
     * 添加打开界面时放入Intent的参数
     */
    public MenuItem addParam(String key, Object value) {
        // A repeated key replaces the value but keeps its first position.
        params.put(key, value);
        return this;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
