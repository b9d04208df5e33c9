/*
 * Wraps one shared Gson instance for converting objects to JSON and back. A Type overload covers
 * generic targets such as lists.
 */
package com.ixderio.agmobile.common.lib.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 序列化/反序列化
 */
public class JsonUtil {

    /**
     * Gson instances are thread-safe, so one static copy serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String getJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T getObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T getObject(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
