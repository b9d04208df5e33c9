// Stand-in for RxEasyHttp's ApiResult (com.zhouyou.http.model), which no package registry serves:
// the app only makes empty ones as a reply placeholder.
package com.zhouyou.http.model;

public class ApiResult<T> {
}
