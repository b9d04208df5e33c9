package com.ixderio.agmobile.house.task.event;

/**
 * The wkt of a rectangle drawn on DrawRectangleMapWebActivity. It extends the danger task's
 * WktEvent: both base map lists open the same drawing screen, and EventBus hands a subclass
 * event to subscribers of its superclass too, so either list receives the drawn area.
 */
public class WktEvent extends com.ixderio.agmobile.house.dangerofflinetask.event.WktEvent {

    public WktEvent(String wkt) {
        super(wkt);
    }
}
