/*
 * Holds a two-string row, type and yzz, set by the constructor and replaceable through setters;
 * neither value is checked, so null is kept.
 */
package com.ixderio.agmobile.house.surveystatistic.model;

public class TableItem1 {

    private String type;
    private String yzz;

    public TableItem1(String type, String yzz) {
        this.type = type;
        this.yzz = yzz;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYzz(String yzz) {
        this.yzz = yzz;
    }

    public String getType() {
        return type;
    }

    public String getYzz() {
        return yzz;
    }
}
