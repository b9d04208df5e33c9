/*
 * Event object whose public road-section list is assigned directly and starts null.
 */
package com.ixderio.agmobile.house.webmap.moudle;

import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;

import java.util.List;

/**
 * 携带路段bean列表的地图路段事件
 */
public class WebSectionEvent {
    public List<RoadSectionInfoBean> roadSectionInfoBeanList;
}
