/*
 * Event that exposes a location code through a getter only.
 */
package com.ellaria.area.event;

/**
 * 定位事件的传递
 *
 */
public class LocateEvent {
    public String getLocationCode() {
        return locationCode;
    }

    private String locationCode;
}
