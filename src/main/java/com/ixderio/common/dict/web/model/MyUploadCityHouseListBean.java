/*
 * Realm row for an urban house the user uploaded. Both the label and the value are bh, and
 * getChildren returns null, so the item has no sub-items. No primary key is declared on id.
 */
package com.ixderio.common.dict.web.model;

import com.ixderio.agmobile.common.view.combineview.IDictItem;

import java.util.List;

import io.realm.RealmObject;

/**
 * 用户上传的城镇房屋（Realm）：id 与编号
 */
public class MyUploadCityHouseListBean extends RealmObject implements IDictItem {

    private String id;
    private String bh;

    public String getBh() {
        return bh;
    }

    @Override
    public String getLabel() {
        return bh;
    }

    @Override
    public String getValue() {
        return bh;
    }

    @Override
    public List<? extends IDictItem> getChildren() {
        return null;
    }
}
