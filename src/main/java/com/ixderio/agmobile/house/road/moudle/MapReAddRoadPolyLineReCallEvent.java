/*
 * Immutable message carrying a redrawn road line's start and end points, its length and whether
 * facilities are renewed with it; every value is fixed by the constructor.
 */
package com.ixderio.agmobile.house.road.moudle;

import com.ixderio.common.common.model.AGSelectParam;

public class MapReAddRoadPolyLineReCallEvent {

    /**
     * 起点
     */
    private AGSelectParam startParam;
    /**
     * 终点
     */
    private AGSelectParam endParam;
    /**
     * 道路长度(km)
     */
    private String roadLength;
    /**
     * 是否同时更新设施
     */
    private boolean reNewFacility;

    /**
     * No argument is checked, so nulls and any length text, numeric or not, are kept exactly as
     * given.
     */
    public MapReAddRoadPolyLineReCallEvent(AGSelectParam startParam, AGSelectParam endParam, String roadLength, boolean reNewFacility) {
        this.startParam = startParam;
        this.endParam = endParam;
        this.roadLength = roadLength;
        this.reNewFacility = reNewFacility;
    }

    public AGSelectParam getStartParam() {
        return startParam;
    }

    public AGSelectParam getEndParam() {
        return endParam;
    }

    public String getRoadLength() {
        return roadLength;
    }

    public boolean getReNewFacility() {
        return reNewFacility;
    }
}
