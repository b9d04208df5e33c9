package com.ixderio.agmobile.bluetooth;

/**
 * 单次请求的回调。The type argument names the data class the request expects; the manager
 * matches replies against it, so implement it directly (an anonymous class or a class whose first
 * interface is DataCallback&lt;T&gt;).
 */
public interface DataCallback<T> {
    void onCallback(T data);

    void onError(int errorCode, Exception e);
}
