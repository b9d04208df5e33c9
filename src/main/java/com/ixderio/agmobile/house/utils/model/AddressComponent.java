/*
 * Holds one address broken into parts: nation, province, city, county and road names, their codes,
 * a point of interest, position strings and distances, each with a getter and setter that store or
 * return the value unchecked. Result keeps one of these beside a formatted address string and a
 * Location.
 */
package com.ixderio.agmobile.house.utils.model;

public class AddressComponent {
    private String address;
    private String city;
    /**
     * Field names keep their underscores and the accessors follow them, so anything that binds by
     * field or property name must use the same spelling; renaming a field changes that binding.
     */
    private String county_code;
    private String nation;
    /**
     * Positions are kept as raw strings; nothing here parses or checks their format.
     */
    private String poi_position;
    private String province_code;
    private String county;
    private String city_code;
    private String poi;
    private String province;
    private String address_position;
    private String road;
    /**
     * poi_distance is a String while road_distance and address_distance are ints: the String stays
     * null when never set, but the ints default to 0, so an unset distance cannot be told apart
     * from a distance of zero.
     */
    private String poi_distance;
    private int road_distance;
    private int address_distance;

    public void setAddress(String address){
        this.address = address;
    }
    public String getAddress(){
        return this.address;
    }
    public void setCity(String city){
        this.city = city;
    }
    public String getCity(){
        return this.city;
    }
    public void setCounty_code(String county_code){
        this.county_code = county_code;
    }
    public String getCounty_code(){
        return this.county_code;
    }
    public void setNation(String nation){
        this.nation = nation;
    }
    public String getNation(){
        return this.nation;
    }
    public void setPoi_position(String poi_position){
        this.poi_position = poi_position;
    }
    public String getPoi_position(){
        return this.poi_position;
    }
    public void setCounty(String county){
        this.county = county;
    }
    public String getCounty(){
        return this.county;
    }
    public void setCity_code(String city_code){
        this.city_code = city_code;
    }
    public String getCity_code(){
        return this.city_code;
    }
    public void setAddress_position(String address_position){
        this.address_position = address_position;
    }
    public String getAddress_position(){
        return this.address_position;
    }
    public void setPoi(String poi){
        this.poi = poi;
    }
    public String getPoi(){
        return this.poi;
    }
    public void setProvince_code(String province_code){
        this.province_code = province_code;
    }
    public String getProvince_code(){
        return this.province_code;
    }
    public void setProvince(String province){
        this.province = province;
    }
    public String getProvince(){
        return this.province;
    }
    public void setRoad(String road){
        this.road = road;
    }
    public String getRoad(){
        return this.road;
    }
    public void setRoad_distance(int road_distance){
        this.road_distance = road_distance;
    }
    public int getRoad_distance(){
        return this.road_distance;
    }
    public void setPoi_distance(String poi_distance){
        this.poi_distance = poi_distance;
    }
    public String getPoi_distance(){
        return this.poi_distance;
    }
    public void setAddress_distance(int address_distance){
        this.address_distance = address_distance;
    }
    public int getAddress_distance(){
        return this.address_distance;
    }

}
