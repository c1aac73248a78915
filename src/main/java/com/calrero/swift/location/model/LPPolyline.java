/*
 * Wraps a polyline already drawn on the map and forwards point, width, colour, z-order,
 * visibility, geodesic and dotted-line changes and reads to it. Each forwarding method first calls
 * isN(). With no polyline held, the method returns null, 0 or false, or does nothing.
 */
package com.calrero.swift.location.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import java.util.List;

@SuppressWarnings("unused")
public class LPPolyline {

    /**
     * Package-private and nullable; it is replaced through setPolyline or directly by classes in
     * this package.
     */
    Polyline polyline;

    public LPPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public boolean isN(){
        return polyline == null;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public void remove() {
        // After removal the field still holds the polyline, so isN() keeps returning false.
        if(isN()) return;
        polyline.remove();
    }

    public String getId() {
        if(isN()) return null;
        return polyline.getId();
    }

    public void setPoints(List<LatLng> points) {
        // Null or empty lists are skipped and the line keeps its old points, so the line's points
        // cannot be cleared through this method.
        if(polyline != null && points != null && points.size() != 0) {
            polyline.setPoints(points);
        }
    }

    public List<LatLng> getPoints() {
        if(isN()) return null;
        return polyline.getPoints();
    }

    public void setZIndex(float zIndex) {
        if(isN()) return;
        polyline.setZIndex(zIndex);
    }

    public float getZIndex() {
        if(isN()) return 0;
        return polyline.getZIndex();
    }

    public void setVisible(boolean visible) {
        if(isN()) return;
        polyline.setVisible(visible);
    }

    public boolean isVisible() {
        if(isN()) return false;
        return polyline.isVisible();
    }

    /**
     * Delegates, unwrapping obj when it is an LPPolyline. A wrapper holding no polyline equals nothing, itself included.
     */
    public boolean equals(Object obj) {
        if(isN()) return false;
        if(obj instanceof LPPolyline) obj = ((LPPolyline) obj).polyline;
        return polyline.equals(obj);
    }

    public int hashCode() {
        // 0 when empty, matching equals, which treats a wrapper without a polyline as unequal to
        // everything.
        if(isN()) return 0;
        return polyline.hashCode();
    }

    public void setWidth(float width) {
        if(isN()) return;
        polyline.setWidth(width);
    }

    /**
     * 0 with no polyline, which reads the same as a zero-width line.
     */
    public float getWidth() {
        if(isN()) return 0;
        return polyline.getWidth();
    }

    public void setColor(int color) {
        if(isN()) return;
        polyline.setColor(color);
    }

    public int getColor() {
        if(isN()) return 0;
        return polyline.getColor();
    }

    public void setGeodesic(boolean geodesic) {
        if(isN()) return;
        polyline.setGeodesic(geodesic);
    }

    public boolean isGeodesic() {
        if(isN()) return false;
        return polyline.isGeodesic();
    }

    public void setDottedLine(boolean dittedLine) {
        if(isN()) return;
        polyline.setDottedLine(dittedLine);
    }

    public boolean isDottedLine() {
        if(isN()) return false;
        return polyline.isDottedLine();
    }
}
