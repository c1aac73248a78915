/*
 * Wraps a polygon already drawn on the map and forwards edits, queries and removal to it. isN()
 * reports whether no polygon is held, and every forwarding method checks it first. When no polygon
 * is held, these methods return null, 0 or false, or do nothing.
 */
package com.calrero.swift.location.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;

import java.util.List;

@SuppressWarnings("unused")
public class LPPolygon {
    /**
     * Package-private, so classes in this package can read or replace it without going through
     * setPolygon.
     */
    Polygon polygon;

    public LPPolygon(Polygon polygon){
        this.polygon = polygon;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public boolean isN(){
        return polygon == null;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    /**
     * The field keeps its reference after removal, so isN() still returns false and later calls
     * still reach the removed polygon.
     */
    public void remove() {
        if(isN()) return;
        polygon.remove();
    }

    public String getId() {
        if(isN()) return null;
        return polygon.getId();
    }

    public void setPoints(List<LatLng> list) {
        // A null or empty list is ignored rather than forwarded, so the polygon keeps its current
        // points; for example, passing an empty list leaves a three-point shape unchanged.
        if(polygon != null && list != null && list.size() != 0) {
            polygon.setPoints(list);
        }
    }

    public List<LatLng> getPoints() {
        if(isN()) return null;
        return polygon.getPoints();
    }

    public void setStrokeWidth(float width) {
        if(isN()) return;
        polygon.setStrokeWidth(width);
    }

    public float getStrokeWidth() {
        if(isN()) return 0;
        return polygon.getStrokeWidth();
    }

    public void setStrokeColor(int color) {
        if(isN()) return;
        polygon.setStrokeColor(color);
    }

    public int getStrokeColor() {
        if(isN()) return 0;
        return polygon.getStrokeColor();
    }

    public void setFillColor(int color) {
        if(isN()) return;
        polygon.setFillColor(color);
    }

    public int getFillColor() {
        if(isN()) return 0;
        return polygon.getFillColor();
    }

    public void setZIndex(float zindex) {
        if(isN()) return;
        polygon.setZIndex(zindex);
    }

    public float getZIndex() {
        if(isN()) return 0;
        return polygon.getZIndex();
    }

    public void setVisible(boolean visible) {
        if(isN()) return;
        polygon.setVisible(visible);
    }

    public boolean isVisible() {
        if(isN()) return false;
        return polygon.isVisible();
    }

    @SuppressWarnings("all")
    public boolean contains(LatLng latLng) {
        // False with no polygon, which is the same answer as for a point outside it.
        if(isN()) return false;
        return polygon.contains(latLng);
    }

    /**
     * Compares the wrapped Polygon with obj, or with the Polygon that obj wraps when obj is an
     * LPPolygon. Always false when none is wrapped, even against itself.
     */
    public boolean equals(Object obj) {
        if(isN()) return false;
        if(obj instanceof LPPolygon) obj = ((LPPolygon) obj).polygon;
        return polygon.equals(obj);
    }

    public int hashCode() {
        if(isN()) return 0;
        return polygon.hashCode();
    }
}
