package com.ixderio.agmobile.common.lib.common;

/**
 * 能转成 JSON 字符串的对象
 */
public interface Jsonable {
    String toJson();
}
