/*
 * Plain mutable holder of five address-related strings, set together through the constructor and
 * read field by field. Net.getFilePath reads it to build an upload path, and toString prints every
 * field quoted.
 */
package com.ixderio.common.common.view.myutil;

public class AddressEntity {
    private String bh;
    private String province;
    private String city;
    private String xzqdm;
    private String town;

    /**
     * Arguments are stored as given, with no null or blank checks. Their order differs from the
     * order in which getFilePath joins them, so check positions when calling.
     */
    public AddressEntity(String bh, String province, String city, String xzqdm, String town) {
        this.bh = bh;
        this.province = province;
        this.city = city;
        this.xzqdm = xzqdm;
        this.town = town;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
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

    @Override
    public String toString() {
        return "AddressEntity{" +
                "bh='" + bh + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", xzqdm='" + xzqdm + '\'' +
                ", town='" + town + '\'' +
                '}';
    }
}
