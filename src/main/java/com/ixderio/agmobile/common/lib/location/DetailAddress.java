/*
 * A Serializable value holder for one resolved address. It holds the full address text, its
 * administrative parts from country down to street, distance and direction strings, and the
 * coordinate, with x as longitude and y as latitude. Every field has a plain getter and setter, so
 * an address source such as IRequestAddress can fill it field by field, and it can be passed
 * through Intents or Bundles.
 */
package com.ixderio.agmobile.common.lib.location;

import java.io.Serializable;

/**
 * 解析出的地址，x 为经度，y 为纬度
 */
public class DetailAddress implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String detailAddress;
    private String country;
    /**
     * A numeric code, separate from the country name text above.
     */
    private int country_code;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Distance and direction are kept as text, so any units or wording are part of the value.
     */
    private String distance;
    private String direction;
    /**
     * Longitude, while y below is latitude, matching Coordinate.
     */
    private double x;
    private double y;

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCountry_code() {
        return country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
