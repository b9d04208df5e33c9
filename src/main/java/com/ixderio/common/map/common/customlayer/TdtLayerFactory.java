package com.ixderio.common.map.common.customlayer;

/**
 * 天地图WMTS图层的常量：瓦片矩阵集的原点类型
 */
public class TdtLayerFactory {

    /**
     * 经纬度原点（EPSG:4326，天地图矩阵集 c）
     */
    public static final int ORIGIN_GEOGRAPHIC = 0;

    /**
     * 墨卡托原点（EPSG:3857，天地图矩阵集 w）
     */
    public static final int ORIGIN_MERCATOR = 1;
}
