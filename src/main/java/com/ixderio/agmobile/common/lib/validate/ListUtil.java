/*
 * Null-safe emptiness checks for collections and arrays that treat null as empty, so callers need
 * no separate null test.
 */
package com.ixderio.agmobile.common.lib.validate;

import java.util.Collection;

/**
 * 集合判空工具
 */
public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
