package com.calrero.swift.location.inter;

import com.calrero.swift.location.model.LPMarker;

/**
 * Drags of a marker; the map view reports every drag event through onMarkerDragStart.
 */
public interface MarkerDragListener {

    void onMarkerDragStart(LPMarker marker);
}
