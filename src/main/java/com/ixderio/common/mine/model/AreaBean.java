package com.ixderio.common.mine.model;

import java.io.Serializable;

/**
 * 用户所在区域
 */
public class AreaBean implements Serializable {
}
