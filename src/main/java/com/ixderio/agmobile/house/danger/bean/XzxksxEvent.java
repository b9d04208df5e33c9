/*
 * Pairs a flag with an optional string. The one-argument constructor leaves the string null.
 */
package com.ixderio.agmobile.house.danger.bean;

public class XzxksxEvent {
    /**
     * The initializers run first, and both constructors then overwrite isAccess, so the default of
     * true is always replaced by the argument.
     */
    public boolean isAccess = true;
    public String xzxksxValue = null;

    public XzxksxEvent(boolean isAccess) {
        this.isAccess = isAccess;
    }

    public XzxksxEvent(boolean isAccess, String xzxksxValue) {
        this.isAccess = isAccess;
        this.xzxksxValue = xzxksxValue;
    }
}
