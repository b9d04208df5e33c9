/*
 * Serializable bundle of one road's full record: the current survey data, the previous census
 * record in the same shape, the section and facility detail lists, and the facility totals. It
 * only holds the references it is given, with no copying or checks, so each part stays null until
 * it is supplied.
 */
package com.ixderio.agmobile.house.road.moudle;

import java.io.Serializable;
import java.util.List;

public class RoadInfoDetail implements Serializable {

    /**
     * 调查数据
     */
    private RoadRealBean real;
    /**
     * 历史数据
     */
    private RoadHisBean his;
    /**
     * 路段
     */
    private List<RoadSectionDetailBean> roadSectionList;
    /**
     * 设施
     */
    private List<RoadFacilityDetailBean> roadFacilityList;
    /**
     * 设施统计
     */
    private RoadFacilityTotalInfoBean rfs;

    public RoadRealBean getReal() {
        return real;
    }

    public void setReal(RoadRealBean real) {
        this.real = real;
    }

    public RoadHisBean getHis() {
        return his;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this bean's list.
     */
    public List<RoadSectionDetailBean> getRoadSectionList() {
        return roadSectionList;
    }

    public void setRoadSectionList(List<RoadSectionDetailBean> roadSectionList) {
        this.roadSectionList = roadSectionList;
    }

    public List<RoadFacilityDetailBean> getRoadFacilityList() {
        return roadFacilityList;
    }

    public void setRoadFacilityList(List<RoadFacilityDetailBean> roadFacilityList) {
        this.roadFacilityList = roadFacilityList;
    }

    public RoadFacilityTotalInfoBean getRfs() {
        return rfs;
    }

    public void setRfs(RoadFacilityTotalInfoBean rfs) {
        this.rfs = rfs;
    }
}
