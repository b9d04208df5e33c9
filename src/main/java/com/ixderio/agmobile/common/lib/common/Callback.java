/*
 * A callback with no arguments and no result, invoked through onCallback.
 */
package com.ixderio.agmobile.common.lib.common;

/**
 * 无参回调
 */
public interface Callback {
    void onCallback();
}
