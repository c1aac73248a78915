/*
 * Holder for one AMap camera update, built by LPCameraUpdateFactory and unwrapped by
 * LPMapGD.animateCamera.
 */
package com.calrero.swift.location.model;

import com.amap.api.maps.CameraUpdate;

/**
 * 地图镜头移动，包装高德的 CameraUpdate
 */
public class LPCameraUpdate {

    private final CameraUpdate cameraUpdate;

    public LPCameraUpdate(CameraUpdate cameraUpdate) {
        this.cameraUpdate = cameraUpdate;
    }

    public CameraUpdate getCameraUpdate() {
        return cameraUpdate;
    }
}
