/*
 * Collects DictItem entries in call order and hands back the same list on build, so later calls
 * keep appending to an already built list.
 */
package com.ixderio.agmobile.busi.bpm.dict.util;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 链式构建字典项列表，字典项按加入顺序排列
 */
public class DictBuilder {

    private final List<DictItem> items = new ArrayList<>();

    public DictBuilder item(String label, String value) {
        items.add(new DictItem(label, value));
        return this;
    }

    /**
     * 标签即值的字典项
     */
    public DictBuilder item(String label) {
        return item(label, label);
    }

    public DictBuilder items(String[] labels) {
        // A null array throws NullPointerException here; each label becomes both label and value.
        for (String label : labels) {
            item(label);
        }
        return this;
    }

    public List<DictItem> build() {
        return items;
    }
}
