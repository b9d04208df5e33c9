/*
 * Serializable pairing of a facility summary bean with the list of per-facility detail records,
 * each set and read through plain accessors.
 */
package com.ixderio.agmobile.house.road.moudle;

import java.io.Serializable;
import java.util.List;

public class RoadFacilityInfoDetail implements Serializable {

    /**
     * 设施统计
     */
    private RoadFacilityTotalInfoBean rfs;
    private List<RoadFacilityDetailBean> roadFacilityList;

    public RoadFacilityTotalInfoBean getRfs() {
        return rfs;
    }

    public void setRfs(RoadFacilityTotalInfoBean rfs) {
        this.rfs = rfs;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<RoadFacilityDetailBean> getRoadFacilityList() {
        return roadFacilityList;
    }

    public void setRoadFacilityList(List<RoadFacilityDetailBean> roadFacilityList) {
        this.roadFacilityList = roadFacilityList;
    }
}
