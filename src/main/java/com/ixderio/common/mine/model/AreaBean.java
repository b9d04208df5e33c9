/*
 * Serializable, read-only holder for a single region code; nothing here sets it.
 */
package com.ixderio.common.mine.model;

import java.io.Serializable;

/**
 * 用户可采集的区域
 */
public class AreaBean implements Serializable {

    /**
     * 行政区划代码
     */
    private String value;

    public String getValue() {
        return value;
    }
}
