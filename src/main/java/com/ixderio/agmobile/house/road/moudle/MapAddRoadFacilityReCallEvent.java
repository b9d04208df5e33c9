/*
 * Immutable message holding one sample-check flag, fixed when the event is constructed.
 */
package com.ixderio.agmobile.house.road.moudle;

public class MapAddRoadFacilityReCallEvent {

    /**
     * 是否抽检
     */
    private boolean sample;

    public MapAddRoadFacilityReCallEvent(boolean sample) {
        this.sample = sample;
    }

    public boolean isSample() {
        return sample;
    }
}
