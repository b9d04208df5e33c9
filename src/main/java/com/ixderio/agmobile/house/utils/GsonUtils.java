/*
 * Wraps two shared, prebuilt Gson instances so callers can convert between JSON text, readers,
 * maps and typed objects without configuring Gson themselves. Both instances register custom
 * adapters for boxed and primitive Integer, Double, Float and Long and for Number. Both read and
 * write dates as year-month-day hour:minute:second. Every method except the three-argument
 * getObject goes through gson; that one goes through gsonNull.
 */
package com.ixderio.agmobile.house.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    /**
     * Default instance, built once when the class loads and shared by all callers, which Gson
     * allows since a built Gson is thread-safe.
     */
    private static final Gson gson =  new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
            .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
            .registerTypeAdapter(Float.class, new FloatDefaultAdapter())
            .registerTypeAdapter(Long.class, new LongDefaultAdapter())
            .registerTypeAdapter(Number.class, new NumberDefaultAdapter())
            .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
            .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
            .registerTypeAdapter(float.class, new FloatDefaultAdapter())
            .registerTypeAdapter(long.class, new LongDefaultAdapter())
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();;

    /**
     * Differs from gson only in the boxed Integer, Double and Number adapters. Its Number adapter,
     * NumberNullDefaultAdapter, turns an empty string or the text null into a null field.
     */
    private static final Gson gsonNull = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerNullDefaultAdapter())
            .registerTypeAdapter(Double.class, new DoubleNullDefaultAdapter())
            .registerTypeAdapter(Float.class, new FloatDefaultAdapter())
            .registerTypeAdapter(Long.class, new LongDefaultAdapter())
            .registerTypeAdapter(Number.class, new NumberNullDefaultAdapter())
            .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
            .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
            .registerTypeAdapter(float.class, new FloatDefaultAdapter())
            .registerTypeAdapter(long.class, new LongDefaultAdapter())
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    public static String getJson(Object src) throws JsonSyntaxException {
        return gson.toJson(src);
    }

    public static <T> T getObject(String json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T getObjectFormMap(Object map, Class<T> classOfT) throws JsonSyntaxException {
        // Converts a loosely typed value, such as a map from an earlier untyped parse, into
        // classOfT by writing it to JSON and reading it back, so the same adapters and field names
        // apply as for a direct parse.
        return gson.fromJson(gson.toJson(map), classOfT);
    }

    public static <T> List<T> getObjectList(ArrayList<?> list, Class<T> classOfT) {
        List<T> results = new ArrayList<>();
        // Each element is round-tripped separately in list order. An empty list gives an empty
        // result, and a failing element throws and the partial list is lost.
        for (Object map : list) {
            results.add(gson.fromJson(gson.toJson(map), classOfT));
        }
        return results;
    }

    public static <T> T getObject(String json, Type typeOfT)throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T getObject(String json, Type typeOfT, boolean setNull)throws JsonSyntaxException {
        // Chosen by its third argument and parsed with gsonNull, so fields typed Number that hold
        // an empty or null string come back null.
        return gsonNull.fromJson(json, typeOfT);
    }

    public static <T> T getObject(JsonReader reader, Class<T> classOfT)throws JsonSyntaxException {
        return gson.fromJson(reader, classOfT);
    }

    public static <T> T getObject(JsonReader reader, Type typeOfT)throws JsonSyntaxException {
        return gson.fromJson(reader, typeOfT);
    }
}
