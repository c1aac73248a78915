/*
 * Map operations used by callers: animating the camera, reading UI settings, and controlling the
 * my-location layer and its style.
 */
package com.calrero.swift.location;

import com.calrero.swift.location.model.LPCameraUpdate;
import com.calrero.swift.location.model.LPMyLocationStyle;
import com.calrero.swift.location.model.LPUiSettings;

public interface LPMap {
    void animateCamera(LPCameraUpdate cameraUpdate);

    LPUiSettings getUiSettings();

    void setMyLocationEnabled(boolean enabled);

    void setMyLocationStyle(LPMyLocationStyle style);
}
