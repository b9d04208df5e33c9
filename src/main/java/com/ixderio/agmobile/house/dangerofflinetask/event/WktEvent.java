/*
 * Holds one public, mutable wkt string, set once through the constructor.
 */
package com.ixderio.agmobile.house.dangerofflinetask.event;

public class WktEvent {

    public String wkt;

    public WktEvent(String wkt) {
        this.wkt = wkt;
    }
}
