/*
 * Serializable bean holding one organisation's rank level and a set of area and facility string
 * fields, each with a plain getter and setter. The two grouping methods turn the rank level code
 * into the name of one of this bean's own fields. getGroupLevel gives the field at that level and
 * getGroupLevel1 gives the field one step below it. Both methods return "town" for a null or
 * unrecognised level.
 */
package com.ixderio.common.mine.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets the bean be written as a whole, and every field is a String so
 * each one serialises too.
 */
public class OrgRankBean implements Serializable {

    private String road;
    private String city;
    private String town;
    private String bridge;
    private String xzqdm;
    private String village;
    private String house;
    private String underground;
    private String water;
    /**
     * Compared below as the strings "1" to "5", so a numeric value with extra spaces or leading
     * zeros matches no case.
     */
    private String orgRankLevel;


    private String sewage;

    public void setSewage(String sewage) {
        this.sewage = sewage;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public void setLighting(String lighting) {
        this.lighting = lighting;
    }

    public void setGardens(String gardens) {
        this.gardens = gardens;
    }

    public void setGuards(String guards) {
        this.guards = guards;
    }

    private String province;


    private String gas;
    private String lighting;
    private String gardens;
    private String guards;

    private String groupLevel;

    public String getSewage() {
        return sewage;
    }

    public String getGas() {
        return gas;
    }

    public String getLighting() {
        return lighting;
    }

    public String getGardens() {
        return gardens;
    }

    public String getGuards() {
        return guards;
    }

    private String orgRankAreacode;
    public void setOrgRankAreacode(String orgRankAreacode) {
        this.orgRankAreacode = orgRankAreacode;
    }
    public String getOrgRankAreacode() {
        return orgRankAreacode;
    }


    public void setTown(String town) {
        this.town = town;
    }

    public String getTown() {
        return town;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getRoad() {
        return road;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setBridge(String bridge) {
        this.bridge = bridge;
    }

    public String getBridge() {
        return bridge;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getHouse() {
        return house;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getWater() {
        return water;
    }

    public void setOrgRankLevel(String orgRankLevel) {
        this.orgRankLevel = orgRankLevel;
    }

    public String getOrgRankLevel() {
        return orgRankLevel;
    }

    public String getUnderground() {
        return underground;
    }

    public void setUnderground(String underground) {
        this.underground = underground;
    }

    // Grouping key for the org rank level; defaults to "town"
    public String getGroupLevel(){

        // Calling equals on the literal keeps a null level safe, since it then drops to the final
        // else. For example, "3" returns "xzqdm", while null or "7" returns "town".
        if("1".equals(getOrgRankLevel())) {
            return "province";
        } else  if("2".equals(getOrgRankLevel())) {
            return "city";
        } else  if("3".equals(getOrgRankLevel())) {
            return "xzqdm";
        } else  if("4".equals(getOrgRankLevel())) {
            return "town";
        } else  if("5".equals(getOrgRankLevel())) {
            return "village";
        } else {
            return "town";
        }
    }

    // Grouping key one level below the org rank level; defaults to "town"
    public String getGroupLevel1(){

        // Each level maps to the field one step finer than getGroupLevel gives. For example, "1"
        // returns "city" and "4" returns "village". Level "5" also returns "village", so the
        // finest level has no further step down.
        if("1".equals(getOrgRankLevel())) {
            return "city";
        } else  if("2".equals(getOrgRankLevel())) {
            return "xzqdm";
        } else  if("3".equals(getOrgRankLevel())) {
            return "town";
        } else  if("4".equals(getOrgRankLevel())) {
            return "village";
        } else  if("5".equals(getOrgRankLevel())) {
            return "village";
        } else {
            return "town";
        }
    }

    /**
     * Stores into groupLevel, but getGroupLevel computes its result from orgRankLevel alone and
     * never reads this field.
     */
    public void setGroupLevel(String groupLevel) {
        this.groupLevel = groupLevel;
    }
}
