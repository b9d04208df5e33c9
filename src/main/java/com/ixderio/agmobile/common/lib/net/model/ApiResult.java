/*
 * A generic envelope for server replies: a success flag, message, numeric code, a typed payload
 * mapped from the JSON key content, and optional paging info. passResult copies only the status
 * fields onto another envelope, so a reply with one payload type can be re-emitted as another.
 */
package com.ixderio.agmobile.common.lib.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端统一返回：{success, message, code, content}
 */
public class ApiResult<T> {

    private boolean success;

    private String message;

    private int code;

    /**
     * 服务端返回的 content
     */
    @SerializedName("content")
    private T data;

    /**
     * Null when the reply JSON carries no pageInfo.
     */
    private PageInfo pageInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * 把本结果的状态（success、message、code）传给另一个结果，数据不传
     */
    public void passResult(ApiResult<?> other) {
        // The target's data and pageInfo are left untouched.
        other.setSuccess(success);
        other.setMessage(message);
        other.setCode(code);
    }
}
