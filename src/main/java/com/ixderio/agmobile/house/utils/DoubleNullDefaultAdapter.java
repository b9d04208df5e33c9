/*
 * Gson type adapter for Double in both directions. Reading turns "" and "null" into null and any
 * other value into a double; writing wraps the value in a JSON number.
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
 * Gson 解析数据时，将空字符串和 "null" 转为 null
 */
public class DoubleNullDefaultAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    /**
     * 将空字符串和 "null" 转为null
     */
    @Override
    public Double deserialize(JsonElement json, Type typeOfT,
                             JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws for objects and arrays, which is swallowed so getAsDouble decides.
        // For example, "3.5" gives 3.5 and "abc" becomes a JsonSyntaxException.
        try {
            if("".equals(json.getAsString())||"null".equals(json.getAsString())){
                return null;
            }
        } catch (Exception e) {
        }
        try {
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
