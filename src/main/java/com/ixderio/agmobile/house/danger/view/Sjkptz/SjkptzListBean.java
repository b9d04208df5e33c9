/*
 * Plain mutable holder for one ledger row, with a string field, getter and setter for each value
 * and no logic. In the shown code the adapter reads yhfwbh, cqr, workStageName, zgztName and
 * address; the other fields are only stored. The names yhfwbh, cqr and the five region fields are
 * the same as the keys used by the activity's filter form, which keeps row data and filter keys
 * aligned by name.
 */
package com.ixderio.agmobile.house.danger.view.Sjkptz;

/**
 * 省级考评台账数据bean
 */
public class SjkptzListBean {

    /**
     * All fields start as null and stay null until a setter runs or the row is filled in some
     * other way.
     */
    private String id;
    private String yhfwbh;
    private String bh;
    private String cqr;
    private String zgzt;
    private String dckpjlName;
    private String workStageName;
    private String address;
    private String zgztName;
    private String yhpcId;
    /**
     * The region fields follow the filter form's order from province down to village, with xzqdm
     * listed first here.
     */
    private String xzqdm;
    private String province;
    private String city;
    private String town;
    private String village;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYhfwbh() {
        return yhfwbh;
    }

    public void setYhfwbh(String yhfwbh) {
        this.yhfwbh = yhfwbh;
    }

    public String getYhpcId() {
        return yhpcId;
    }

    public void setYhpcId(String yhpcId) {
        this.yhpcId = yhpcId;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getCqr() {
        return cqr;
    }

    public void setCqr(String cqr) {
        this.cqr = cqr;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public void setWorkStageName(String workStageName) {
        this.workStageName = workStageName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDckpjlName() {
        return dckpjlName;
    }

    public void setDckpjlName(String dckpjlName) {
        this.dckpjlName = dckpjlName;
    }

    public String getZgztName() {
        return zgztName;
    }

    public void setZgztName(String zgztName) {
        this.zgztName = zgztName;
    }

    public String getZgzt() {
        return zgzt;
    }

    public void setZgzt(String zgzt) {
        this.zgzt = zgzt;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
