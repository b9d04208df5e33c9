package com.ixderio.agmobile.house.offline.model;

/**
 * One column of a table as "PRAGMA table_info" lists it: cid, name, type, notnull, default value
 * and pk.
 */
public class SQLiteFieldInfo {

    private int id;
    private String name;
    private String type;
    private int notnull;
    private String defaultValue;
    private int pk;

    public SQLiteFieldInfo(int id, String name, String type, int notnull, String defaultValue, int pk) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.notnull = notnull;
        this.defaultValue = defaultValue;
        this.pk = pk;
    }

    public String getName() {
        return name;
    }
}
