/*
 * Keeps typed values in a private String-keyed HashMap so they can be passed between objects. Each
 * putExtra stores a boxed value and returns this for chaining. Each typed getter casts the stored
 * value back. The primitive getters fall back to their default when the key is absent or the
 * stored value has another type or is null.
 */
package com.ixderio.agmobile.house.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 类似Bundle传值 <br>
 *
 * 用于不需要启动新的Activity的数据传递 <br>
 */
public class BundleLike {
    private HashMap<String, Object> map;

    /**
     * Creates the empty backing map; every other method uses it without a null check.
     */
    public BundleLike() {
        if (map == null)
            map = new HashMap<String, Object>();
    }

    /**
     * Empties the map and returns this, so a cleared instance can be refilled in one chain.
     */
    public BundleLike clear() {
        map.clear();
        return this;
    }

    public BundleLike putExtra(String key, boolean data) {
        map.put(key, data);
        return this;
    }

    public BundleLike putExtra(String key, byte data) {
        map.put(key, data);
        return this;
    }

    public BundleLike putExtra(String key, char data) {
        map.put(key, data);
        return this;
    }

    public BundleLike putExtra(String key, short data) {
        map.put(key, data);
        return this;
    }

    public BundleLike putExtra(String key, int data) {
        map.put(key, data);
        return this;
    }

    public BundleLike putExtra(String key, long data) {
        map.put(key, data);
        return this;
    }

    public BundleLike putExtra(String key, float data) {
        map.put(key, data);
        return this;
    }

    public BundleLike putExtra(String key, double data) {
        map.put(key, data);
        return this;
    }

    public BundleLike putExtra(String key, String data) {
        map.put(key, data);
        return this;
    }

    /**
     * A String argument picks the String overload, not this one. Both store the value unchanged,
     * so a String can be read with getStringExtra or getSerializableExtra.
     */
    public BundleLike putExtra(String key, Serializable obj) {
        map.put(key, obj);
        return this;
    }

    /**
     * Returns null for an absent key or a stored null. A stored non-Serializable object makes the
     * cast fail, which is logged and also yields null.
     */
    public Serializable getSerializableExtra(String key) {
        try {
            if (map.containsKey(key)) {
                return (Serializable) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Primitive getters need the exact boxed type. A wrong type raises ClassCastException and a
     * stored null raises NullPointerException on unboxing; both are caught and logged, so the
     * default is returned.
     */
    public boolean getBooleanExtra(String key, boolean defaultValue) {
        try {
            if (map.containsKey(key)) {
                return (Boolean) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public byte getByteExtra(String key, byte defaultValue) {
        try {
            if (map.containsKey(key)) {
                return (Byte) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public short getShortExtra(String key, short defaultValue) {
        try {
            if (map.containsKey(key)) {
                return (Short) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public char getCharExtra(String key, char defaultValue) {
        try {
            if (map.containsKey(key)) {
                return (Character) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * For example, after putExtra("n", 5) this returns 5, but getLongExtra("n", 0L) fails the cast
     * from Integer and returns 0L.
     */
    public int getIntExtra(String key, int defaultValue) {
        try {
            if (map.containsKey(key)) {
                return (Integer) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public long getLongExtra(String key, long defaultValue) {
        try {
            if (map.containsKey(key)) {
                return (Long) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public float getFloatExtra(String key, float defaultValue) {
        try {
            if (map.containsKey(key)) {
                return (Float) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public double getDoubleExtra(String key, double defaultValue) {
        try {
            if (map.containsKey(key)) {
                return (Double) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * An absent key gives the empty string rather than null.
     */
    public String getStringExtra(String key) {
        return getStringExtra(key, "");
    }

    public String getStringExtra(String key, String defaultValue) {
        try {
            if (map.containsKey(key)) {
                // A key that is present but mapped to null gives null, not the default.
                return (String) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
