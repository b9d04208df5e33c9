/*
 * A Realm-storable string key/value pair that is also Serializable, and it exposes only getters.
 */
package com.ixderio.agmobile.common.lib.database.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 可存入Realm的字符串键值对
 *
 */
public class RealmStringPair extends RealmObject implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
