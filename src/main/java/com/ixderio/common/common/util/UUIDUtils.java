/*
 * Makes a random non-negative int by clearing the sign bit of a random UUID's hash.
 */
package com.ixderio.common.common.util;

import java.util.UUID;

public class UUIDUtils {

    /**
     * 由UUID生成的正整数id（如照片组id）
     */
    public static int getNumUUID() {
        return UUID.randomUUID().hashCode() & Integer.MAX_VALUE;
    }
}
