/*
 * Carries one feature-detail query result: a success flag, a message, a query type, two layer
 * flags, a typed detail object and a display field map, all behind plain accessors that check
 * nothing.
 */
package com.ixderio.agmobile.house.webmap.moudle;

import java.io.Serializable;
import java.util.Map;

/**
 * 地图页(h5)查询要素详情的结果，在原生与网页之间传递
 */
public class WebCommonBean<T> implements Serializable {

    /**
     * Defaults to false, so a bean that is created and never set reads as a failure.
     */
    private boolean success;
    private String message;
    /**
     * 查询类型 1:房屋 2:道路 3:桥梁 4:供水管线 5:隐患
     */
    private int queryType;
    /**
     * 是否历史图层
     */
    private boolean isHis;
    /**
     * 是否普查
     */
    private boolean isPc;
    /**
     * 详情对象
     */
    private T object;
    /**
     * 给网页展示的字段内容
     */
    private Map<String, Object> content;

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

    /**
     * Returns 0 when the type was never set, which is outside the 1 to 5 codes.
     */
    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public boolean isHis() {
        return isHis;
    }

    public void setHis(boolean his) {
        isHis = his;
    }

    public boolean isPc() {
        return isPc;
    }

    public void setPc(boolean pc) {
        isPc = pc;
    }

    public T getObject() {
        return object;
    }

    /**
     * For Java serialization of this bean to succeed, the object assigned here must also be
     * serializable.
     */
    public void setObject(T object) {
        this.object = object;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }
}
