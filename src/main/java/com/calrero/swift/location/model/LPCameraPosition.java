/*
 * Holds an AMap camera position as reported to CameraChangeListener; getTarget gives the centre.
 */
package com.calrero.swift.location.model;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * 地图镜头位置，包装高德的 CameraPosition
 */
public class LPCameraPosition {

    private CameraPosition cameraPosition;

    public LPCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * 镜头中心点
     */
    public LatLng getTarget() {
        // A null position yields a null target instead of failing.
        return cameraPosition == null ? null : cameraPosition.target;
    }
}
