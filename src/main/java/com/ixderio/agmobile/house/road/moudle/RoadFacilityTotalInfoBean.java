/*
 * Serializable totals of a road's facilities: the elevated-road field plus counts and lengths of
 * interchanges, roundabouts, junctions, high fills, deep cuts, tall retaining walls, bridges and
 * tunnels. Every value is a String, so numbers come in and go out as text.
 */
package com.ixderio.agmobile.house.road.moudle;

import java.io.Serializable;

public class RoadFacilityTotalInfoBean implements Serializable {

    /**
     * 高架
     */
    private String gj;
    /**
     * 立交数量
     */
    private String yxljsl;
    /**
     * 环岛数量
     */
    private String yxhdsl;
    /**
     * 交叉口数量
     */
    private String yxjcksl;
    /**
     * 8m以上填方路基数量
     */
    private String gljqksl;
    /**
     * 10m以上挖方边坡数量
     */
    private String gbpqksl;
    /**
     * 6m以上挡墙数量
     */
    private String gdqqksl;
    /**
     * 桥梁数量
     */
    private String yxqlsl;
    /**
     * 桥梁长度
     */
    private String yxqlcd;
    /**
     * 隧道数量
     */
    private String yxsdsl;
    /**
     * 隧道长度
     */
    private String yxsdcd;
}
