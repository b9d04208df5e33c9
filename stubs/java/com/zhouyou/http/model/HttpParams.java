// Stand-in for RxEasyHttp's HttpParams (com.zhouyou.http.model), which no package registry
// serves: the key/value params of a request, in the order they were put.
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }
}
