/*
 * Static factory that builds AMap camera updates and wraps each in an LPCameraUpdate for
 * LPMap.animateCamera.
 */
package com.calrero.swift.location.gd;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.calrero.swift.location.model.LPCameraUpdate;

/**
 * Builds LPCameraUpdates from AMap's CameraUpdateFactory.
 */
public class LPCameraUpdateFactory {

    public static LPCameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new LPCameraUpdate(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Changes only the zoom and keeps the centre; changeLatLng does the opposite, and
     * newLatLngZoom sets both.
     */
    public static LPCameraUpdate zoomTo(float zoom) {
        return new LPCameraUpdate(CameraUpdateFactory.zoomTo(zoom));
    }

    public static LPCameraUpdate changeLatLng(LatLng latLng) {
        return new LPCameraUpdate(CameraUpdateFactory.changeLatLng(latLng));
    }
}
