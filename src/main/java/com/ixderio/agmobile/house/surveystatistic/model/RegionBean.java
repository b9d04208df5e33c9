/*
 * Holds a region's name and number as two strings; both stay null until their setters are called,
 * since no constructor sets them.
 */
package com.ixderio.agmobile.house.surveystatistic.model;

public class RegionBean {
    private String regionName;
    private String regionNum;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(String regionNum) {
        this.regionNum = regionNum;
    }
}
