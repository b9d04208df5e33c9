/*
 * Wraps one RoadSectionCountInfoBean, fixed at construction with no setter, which receivers read
 * through getmRoadSectionCountInfoBean; a null argument is accepted unchecked.
 */
package com.ixderio.agmobile.house.road.moudle;

public class RoadSectionCountReCallEvent {

    private RoadSectionCountInfoBean mRoadSectionCountInfoBean;

    public RoadSectionCountReCallEvent(RoadSectionCountInfoBean mRoadSectionCountInfoBean){
        this.mRoadSectionCountInfoBean = mRoadSectionCountInfoBean;
    }

    public RoadSectionCountInfoBean getmRoadSectionCountInfoBean() {
        return mRoadSectionCountInfoBean;
    }
}
