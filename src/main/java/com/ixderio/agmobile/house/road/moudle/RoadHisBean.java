package com.ixderio.agmobile.house.road.moudle;

/**
 * 道路历史数据：与调查数据(RoadRealBean)同一结构，只是上一次普查时的记录。
 */
public class RoadHisBean extends RoadRealBean {
}
