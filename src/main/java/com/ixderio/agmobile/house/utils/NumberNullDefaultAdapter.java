/*
 * Lets Gson read a numeric field whose JSON holds an empty string or the text null as null, and
 * writes any Number as a plain JSON number.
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

public class NumberNullDefaultAdapter implements JsonSerializer<Number>, JsonDeserializer<Number> {

    @Override
    public Number deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // getAsString throws on arrays and objects, so the catch lets those fall through to
        // getAsNumber.
        try {
            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                return null;
            }
        } catch (Exception ignore) {
        }

        try {
            // A NumberFormatException is rewrapped as JsonSyntaxException so callers see Gson's
            // usual parse error; other exceptions propagate unchanged.
            return json.getAsNumber();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Number src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
