package com.ixderio.agmobile.common.lib.database.model;

import io.realm.RealmObject;

/**
 * 可存入 Realm 的一对字符串
 */
public class RealmStringPair extends RealmObject {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
