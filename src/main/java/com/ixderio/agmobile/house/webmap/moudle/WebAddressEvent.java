/*
 * Public-field holder with no logic for a web map address result: one address and coordinate, a
 * fitting's start and end address and point, plus a length and an area.
 */
package com.ixderio.agmobile.house.webmap.moudle;

import com.ixderio.agmobile.common.lib.location.DetailAddress;

public class WebAddressEvent {
    public DetailAddress webAddressBean;
    public String coor;
    public String type;
    //管件起始地址
    public DetailAddress strat_webAddressBean;
    public String strat_point;//开始坐标
    //管件终止地址
    public DetailAddress end_webAddressBean;
    public String end_point;//结束坐标

    public double length;//长度
    public double area;//面积

    public boolean isReNewFacility;
}
