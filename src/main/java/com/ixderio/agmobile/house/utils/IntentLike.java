/*
 * Holds one process-wide map of named values that one part of the app fills and another reads back
 * by key, in the style of intent extras. Callers chain putExtra calls on the instance from
 * getIntentLike or getClearIntentLike, and readers use the typed getters. Getters do not throw. A
 * missing key or a value of another type yields the caller's default, or an empty string or null
 * for the object getters, and failures only print a stack trace. Every caller shares one map, so
 * keys left behind persist until clear or getClearIntentLike empties it.
 */
package com.ixderio.agmobile.house.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IntentLike {

    /**
     * Volatile so that the double-checked locking in the factories publishes a fully constructed
     * instance to other threads.
     */
    private static volatile IntentLike instans;

    public static final IntentLike getIntentLike() {
        if (instans == null) {
            synchronized (IntentLike.class) {
                if (instans == null)
                    instans = new IntentLike();
            }
        }
        return instans;
    }

    /**
     * Like getIntentLike, but also empties the map when the instance already exists, so the caller
     * starts with no extras; a new instance is empty anyway.
     */
    public static final IntentLike getClearIntentLike() {
        if (instans == null) {
            synchronized (IntentLike.class) {
                if (instans == null)
                    instans = new IntentLike();
            }
        } else {
            instans.map.clear();
        }
        return instans;
    }

    private HashMap<String, Object> map;

    private IntentLike() {
        if (map == null) {
            map = new HashMap<>();
        }
    }

    public IntentLike clear() {
        map.clear();
        return this;
    }

    /**
     * All overloads write to the same map, so a later put with the same key replaces the earlier
     * value whatever its type.
     */
    public IntentLike putExtra(String key, boolean value) {
        map.put(key, value);
        return this;
    }

    public IntentLike putExtra(String key, byte value) {
        map.put(key, value);
        return this;
    }
    public IntentLike putExtra(String key, char value) {
        map.put(key, value);
        return this;
    }
    public IntentLike putExtra(String key, short value) {
        map.put(key, value);
        return this;
    }
    public IntentLike putExtra(String key, int value) {
        map.put(key, value);
        return this;
    }
    public IntentLike putExtra(String key, long value) {
        map.put(key, value);
        return this;
    }
    public IntentLike putExtra(String key, float value) {
        map.put(key, value);
        return this;
    }
    public IntentLike putExtra(String key, double value) {
        map.put(key, value);
        return this;
    }

    public IntentLike putExtra(String key, String value) {
        map.put(key, value);
        return this;
    }

    public IntentLike putExtra(String key, Serializable value) {
        map.put(key, value);
        return this;
    }

    public IntentLike putExtra(String key, Map value) {
        map.put(key, value);
        return this;
    }

    public boolean getBooleanExtra(String key, boolean defValue) {
        try {
            // Casting the Object to boolean unboxes it. A non-Boolean value throws
            // ClassCastException and a stored null throws NullPointerException, and both land in
            // the catch and return defValue.
            return map.containsKey(key) ? (boolean) map.get(key) : defValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public byte getByteExtra(String key, byte defValue) {
        try {
            return map.containsKey(key) ? (byte) map.get(key) : defValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public short getShortExtra(String key, short defValue) {
        try {
            return map.containsKey(key) ? (short) map.get(key) : defValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public char getCharExtra(String key, char defValue) {
        try {
            return map.containsKey(key) ? (char) map.get(key) : defValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public int getIntExtra(String key, int defValue) {
        try {
            // Unlike the other numeric getters, this one parses the value's text. A stored Integer
            // 42 or String "42" gives 42, while a Double 3.5 becomes "3.5", fails to parse and
            // falls back to defValue.
            return map.containsKey(key) ? Integer.valueOf(map.get(key).toString()) : defValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public long getLongExtra(String key, long defValue) {
        try {
            // A direct cast needs a stored Long. An int stored with putExtra(key, int) is boxed as
            // Integer, so reading it here throws ClassCastException and returns defValue.
            return map.containsKey(key) ? (long) map.get(key) : defValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public float getFloatExtra(String key, float defValue) {
        try {
            return map.containsKey(key) ? (float) map.get(key) : defValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public double getDoubleExtra(String key, double defValue) {
        try {
            return map.containsKey(key) ? (double) map.get(key) : defValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public String getStringExtra(String key) {
        try {
            // Returns an empty string for a missing key or a non-String value, but null if null
            // was stored under the key.
            return map.containsKey(key) ? (String) map.get(key) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public Serializable getSerializableExtra(String key) {
        try {
            return map.containsKey(key) ? (Serializable) map.get(key) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Map getMapExtra(String key) {
        try {
            // Returns null both for a missing key and for a value that is not a Map, so callers
            // cannot tell the two apart.
            return map.containsKey(key) ? (Map) map.get(key) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
