/*
 * One selectable option: a label to show, a value to save, and optional nested options.
 */
package com.ixderio.agmobile.common.view.combineview;

import java.util.List;

/**
 * 选择类控件的一个选项：显示的标签、保存的值，以及下级选项
 */
public interface IDictItem {

    String getLabel();

    String getValue();

    /**
     * 下级选项，没有时返回 null
     */
    List<? extends IDictItem> getChildren();
}
