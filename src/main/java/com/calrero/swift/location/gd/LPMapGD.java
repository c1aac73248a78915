/*
 * Adapter that forwards each GDMap call to one AMap, unwrapping LP model types to their AMap
 * objects on the way.
 */
package com.calrero.swift.location.gd;

import com.amap.api.maps.AMap;
import com.calrero.swift.location.model.LPCameraUpdate;
import com.calrero.swift.location.model.LPMyLocationStyle;
import com.calrero.swift.location.model.LPUiSettings;

/**
 * GDMap over an AMap: each call goes to the wrapped map.
 */
public class LPMapGD implements GDMap {

    private final AMap aMap;
    /**
     * Built on the first getUiSettings call and reused after that, so each call returns the same
     * wrapper.
     */
    private LPUiSettings uiSettings;

    public LPMapGD(AMap aMap) {
        this.aMap = aMap;
    }

    @Override
    public void animateCamera(LPCameraUpdate cameraUpdate) {
        // cameraUpdate must not be null, since its AMap update is read at once.
        aMap.animateCamera(cameraUpdate.getCameraUpdate());
    }

    @Override
    public LPUiSettings getUiSettings() {
        if (uiSettings == null) {
            uiSettings = new LPUiSettings(aMap.getUiSettings());
        }
        return uiSettings;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        aMap.setMyLocationEnabled(enabled);
    }

    @Override
    public void setMyLocationStyle(LPMyLocationStyle style) {
        aMap.setMyLocationStyle(style.getMyLocationStyle());
    }

    @Override
    public void setLocationSource(LPLocationSource source) {
        // The listener subinterfaces extend AMap types, so they pass through unwrapped.
        aMap.setLocationSource(source);
    }

    @Override
    public void setOnMapClickListener(LPOnMapClickListener listener) {
        aMap.setOnMapClickListener(listener);
    }

    @Override
    public void getMapScreenShot(LPOnMapScreenShotListener listener) {
        // The result arrives later through the listener, not as a return value.
        aMap.getMapScreenShot(listener);
    }
}
