/*
 * Stores a widget's settings in two places: an ordered list of text properties and a map of object
 * properties. putProperty and putObjectProperty write to one store each, while the typed getters
 * read across both, so a value written either way can be read back as string, int, double, boolean
 * or object.
 */
package com.ixderio.agmobile.busi.bpm.form.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单元素的控件：控件编码和控件属性。
 * 文本属性按加入顺序保存在 properties 中；字典列表、校验方法等对象属性保存在 objectProperties 中。
 */
public class WidgetModel {

    private String widgetCode;
    private List<Property> properties = new ArrayList<>();
    private Map<String, Object> objectProperties = new HashMap<>();

    public WidgetModel(String widgetCode) {
        this.widgetCode = widgetCode;
    }

    public String getWidgetCode() {
        return widgetCode;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public Property getProperty(String key) {
        // A linear scan returns the first matching entry; a null key throws NullPointerException.
        for (Property property : properties) {
            if (key.equals(property.getKey())) {
                return property;
            }
        }
        return null;
    }

    /**
     * 设置文本属性，已有同名属性时替换其值
     */
    public void putProperty(String key, String value) {
        Property property = getProperty(key);
        if (property != null) {
            // An existing property keeps its position in the list, so replacing a value never
            // reorders properties.
            property.setValue(value);
        } else {
            properties.add(new Property(key, value));
        }
    }

    public void putObjectProperty(String key, Object value) {
        objectProperties.put(key, value);
    }

    public String getStringProperty(String key) {
        return getStringProperty(key, null);
    }

    public String getStringProperty(String key, String defaultValue) {
        Property property = getProperty(key);
        // Text properties win here, unlike in getObjectProperty: text title=A with object title=B
        // gives A, and a text value of null falls through to B's toString.
        if (property != null && property.getValue() != null) {
            return property.getValue();
        }
        Object value = objectProperties.get(key);
        return value != null ? value.toString() : defaultValue;
    }

    public int getIntProperty(String key, int defaultValue) {
        Object value = getObjectProperty(key);
        if (value instanceof Number) {
            // Numbers truncate, so 3.9 gives 3; text such as " 12 " is trimmed and parsed to 12,
            // and unparsable text like abc yields the default.
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(value.toString().trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public double getDoubleProperty(String key, double defaultValue) {
        Object value = getObjectProperty(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value != null ? Double.parseDouble(value.toString().trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanProperty(String key, boolean defaultValue) {
        Object value = getObjectProperty(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString().trim();
        // Only true and false in any letter case, 1 and 0 are recognised; yes or 2 return the
        // default.
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }

    public Object getObjectProperty(String key) {
        return getObjectProperty(key, null);
    }

    /**
     * 先取对象属性，没有时取同名的文本属性
     */
    public Object getObjectProperty(String key, Object defaultValue) {
        // containsKey means an object property explicitly set to null returns null, not the text
        // property or the default.
        if (objectProperties.containsKey(key)) {
            return objectProperties.get(key);
        }
        Property property = getProperty(key);
        return property != null ? property.getValue() : defaultValue;
    }
}
