/*
 * Immutable carrier of one bridge build time in milliseconds, set in the constructor and read back
 * with getBridgeBuildTime.
 */
package com.ixderio.agmobile.house.bridge.moudle;

public class BridgeBuildTimeReCallEvent {

    /**
     * 桥梁建成时间(毫秒)
     */
    private long bridgeBuildTime;

    public BridgeBuildTimeReCallEvent(long bridgeBuildTime) {
        this.bridgeBuildTime = bridgeBuildTime;
    }

    public long getBridgeBuildTime() {
        return bridgeBuildTime;
    }
}
