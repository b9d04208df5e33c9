/*
 * Five layer kinds; values() and ordinal() follow this order, DynamicLayer first.
 */
package com.ixderio.common.common.model;

/**
 * 地图图层的类型
 */
public enum LayerType {
    DynamicLayer,
    FeatureLayer,
    TileLayer,
    TianDiTu,
    Unsupported
}
