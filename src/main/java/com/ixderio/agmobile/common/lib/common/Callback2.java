/*
 * A callback that reports either a typed result through onSuccess or an exception through onFail.
 */
package com.ixderio.agmobile.common.lib.common;

/**
 * 成功/失败回调
 */
public interface Callback2<T> {
    void onSuccess(T t);

    void onFail(Exception e);
}
