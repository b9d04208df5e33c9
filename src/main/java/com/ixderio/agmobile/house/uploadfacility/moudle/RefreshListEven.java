/*
 * Event with two public fields: the no-arg constructor sets type to ObjectType.CITY, the int
 * constructor leaves type null, and the ObjectType constructor leaves code at 0.
 */
package com.ixderio.agmobile.house.uploadfacility.moudle;

import com.ixderio.common.common.model.ObjectType;

/**
 * 我的住房列表刷新事件类
 */

public class RefreshListEven {

    public ObjectType type;
    public int code;

    public RefreshListEven() {
        this(ObjectType.CITY);
    }

    public RefreshListEven(ObjectType type) {
        this.type = type;
    }

    public RefreshListEven(int code) {
        this.code = code;
    }
}
