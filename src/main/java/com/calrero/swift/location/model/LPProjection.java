/*
 * Wraps the map's projection to convert between geographic coordinates and screen or map-plane
 * points, and to read the visible region. Each method returns null when no projection is held, so
 * callers must check results before using them.
 */
package com.calrero.swift.location.model;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

@SuppressWarnings("unused")
public class LPProjection {
    /**
     * Package-private and nullable; setProjection replaces it for all later conversions.
     */
    Projection projection;

    public LPProjection(Projection projection) {
        this.projection = projection;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setProjection(Projection projection) {
        this.projection = projection;
    }

    public LatLng fromScreenLocation(Point point) {
        if(projection == null) return null;
        return projection.fromScreenLocation(point);
    }

    public Point toScreenLocation(LatLng latLng) {
        if(projection == null) return null;
        return projection.toScreenLocation(latLng);
    }

    public PointF toMapLocation(LatLng latLng) {
        if(projection == null) return null;
        return projection.toMapLocation(latLng);
    }

    public VisibleRegion getVisibleRegion() {
        if(projection == null) return null;
        return projection.getVisibleRegion();
    }
}
