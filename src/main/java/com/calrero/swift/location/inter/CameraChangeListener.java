package com.calrero.swift.location.inter;

import com.calrero.swift.location.model.LPCameraPosition;

/**
 * Camera moves of a map view, while moving and when the move is done.
 */
public interface CameraChangeListener {

    void onCameraChange(LPCameraPosition lpCameraPosition);

    void onCameraChangeFinish(LPCameraPosition lpCameraPosition);
}
