/*
 * Immutable event carrying a chosen build time twice, as a display string and as a Long, both set
 * once in the constructor and read back through getters.
 */
package com.ixderio.agmobile.house.uploadfacility.moudle;

/**
 * 建房时间选择回调事件类
 */

public class BuildTimeReCallEvent {

    private String builfTime;
    private Long houseBuildTime;

    public BuildTimeReCallEvent(String builfTime, Long houseBuildTime) {
        this.builfTime = builfTime;
        this.houseBuildTime = houseBuildTime;
    }

    public String getBuilfTime() {
        return builfTime;
    }

    public Long getHouseBuildTime() {
        return houseBuildTime;
    }
}
