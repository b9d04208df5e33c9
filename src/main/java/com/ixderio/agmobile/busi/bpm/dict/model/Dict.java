/*
 * A dictionary type stored with Realm; updateDicts uses its typeCode to fetch and tag its items.
 */
package com.ixderio.agmobile.busi.bpm.dict.model;

import io.realm.RealmObject;

/**
 * 字典类型
 */
public class Dict extends RealmObject {

    private String id;
    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }
}
