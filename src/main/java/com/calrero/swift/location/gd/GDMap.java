/*
 * Map interface for AMap that adds location source, click and screenshot hooks. Its listener types
 * extend AMap's own so LPMapGD can pass them straight through.
 */
package com.calrero.swift.location.gd;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.calrero.swift.location.LPMap;

/**
 * The AMap-backed LPMap: adds the location source, map clicks and screenshots.
 */
public interface GDMap extends LPMap {

    void setLocationSource(LPLocationSource source);

    void setOnMapClickListener(LPOnMapClickListener listener);

    void getMapScreenShot(LPOnMapScreenShotListener listener);

    /**
     * Empty subinterfaces, so any implementation is also the AMap type and needs no wrapping.
     */
    interface LPLocationSource extends LocationSource {
    }

    interface LPOnMapClickListener extends AMap.OnMapClickListener {
    }

    interface LPOnMapScreenShotListener extends AMap.OnMapScreenShotListener {
    }
}
