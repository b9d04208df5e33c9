/*
 * Lowest level of the area tree. parentId holds a TownBean id, which linkAreas uses to place the
 * row in that town's children. getChildren returns null, so a village is always a leaf.
 */
package com.ixderio.common.dict.web.model;

import com.ixderio.agmobile.common.view.combineview.IDictItem;

import java.util.List;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 村级行政区划字典项（Realm）：id、名称、行政区划代码、上级id
 */
public class VillageBean extends RealmObject implements IDictItem {

    /**
     * Primary key, so each id may appear only once among the stored VillageBean rows.
     */
    @PrimaryKey
    private String id;
    private String label;
    private String value;
    private String parentId;

    public String getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getParentId() {
        return parentId;
    }

    @Override
    public List<? extends IDictItem> getChildren() {
        return null;
    }
}
