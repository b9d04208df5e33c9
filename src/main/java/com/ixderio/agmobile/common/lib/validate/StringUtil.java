/*
 * Null-safe string checks: isNull is the broader test and also rejects blank text and the word
 * null, while isEmpty rejects only null and zero length.
 */
package com.ixderio.agmobile.common.lib.validate;

/**
 * 字符串判空、比较工具
 */
public class StringUtil {

    /**
     * null、空串、纯空白或字面量"null"都算空
     */
    public static boolean isNull(String str) {
        // Example: " NULL " trims to "NULL", which matches ignoring case, so it counts as null.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * null 或长度为0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 两个字符串相等（两个都为null也算相等）
     */
    public static boolean isTwoStringEqual(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    /**
     * 值为空时返回默认值，否则返回值的字符串
     */
    public static String getNotNullString(Object value, String defaultValue) {
        // Any object whose text form is blank or the word null is replaced by the default, such as
        // a StringBuilder holding only spaces.
        if (value == null || isNull(String.valueOf(value))) {
            return defaultValue;
        }
        return String.valueOf(value);
    }
}
