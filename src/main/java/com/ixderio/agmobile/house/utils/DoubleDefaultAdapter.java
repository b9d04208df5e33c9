/*
 * Lets Gson read a Double whose JSON may be an empty string or the text "null", turning both into
 * 0, and parses anything else as a double; writing wraps the value as a JSON number.
 */
package com.ixderio.agmobile.house.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Gson 解析数据时，将空字符串和 "null" 转为 0
 */
public class DoubleDefaultAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Elements that getAsString rejects skip this check through the empty catch and go
        // straight to parsing.
        try {
            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                return 0d;
            }
        } catch (Exception ignore) {
        }
        try {
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            // For example "12.5" yields 12.5, while "abc" fails and surfaces as a Gson syntax
            // error.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
