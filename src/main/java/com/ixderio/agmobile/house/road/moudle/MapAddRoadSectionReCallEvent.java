/*
 * Immutable message wrapping a list of road section beans, set once by the constructor.
 */
package com.ixderio.agmobile.house.road.moudle;

import java.util.List;

public class MapAddRoadSectionReCallEvent {

    private List<RoadSectionInfoBean> roadSectionInfoBeanList;

    /**
     * The list reference is stored and returned as is, so a null list or later changes to it pass
     * straight through.
     */
    public MapAddRoadSectionReCallEvent(List<RoadSectionInfoBean> roadSectionInfoBeanList) {
        this.roadSectionInfoBeanList = roadSectionInfoBeanList;
    }

    public List<RoadSectionInfoBean> getRoadSectionInfoBeanList() {
        return roadSectionInfoBeanList;
    }
}
