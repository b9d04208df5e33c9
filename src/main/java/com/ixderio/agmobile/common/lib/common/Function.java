/*
 * A single-argument function interface that maps a T to an R.
 */
package com.ixderio.agmobile.common.lib.common;

/**
 * 一个参数的函数
 */
public interface Function<T, R> {
    R apply(T t);
}
