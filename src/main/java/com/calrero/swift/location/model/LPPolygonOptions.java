/*
 * Wraps a polygon options builder so that points, stroke, fill, z-order and visibility can be set
 * in a chain and read back before the shape is drawn. Every builder method returns this wrapper
 * rather than the inner PolygonOptions, so a chain keeps the wrapper type. When no options object
 * is held, builder calls still return this but record nothing. In that case getters return null, 0
 * or false, and the parcel methods write nothing.
 */
package com.calrero.swift.location.model;

import android.os.Parcel;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

@SuppressWarnings("unused")
public class LPPolygonOptions {
    /**
     * May be null; it can be supplied after construction through setPolygonOptions, and later
     * chained calls then start taking effect.
     */
    private PolygonOptions polygonOptions;

    public PolygonOptions getPolygonOptions() {
        return polygonOptions;
    }

    public void setPolygonOptions(PolygonOptions polygonOptions) {
        this.polygonOptions = polygonOptions;
    }

    public LPPolygonOptions(PolygonOptions options) {
        this.polygonOptions = options;
    }

    public int describeContents() {
        if(polygonOptions == null) return 0;
        return polygonOptions.describeContents();
    }

    public void writeToParcel(Parcel parcel, int i) {
        // With no options nothing is written, so a reader expecting polygon data in the parcel
        // gets none from this call.
        if(polygonOptions == null) return;
        polygonOptions.writeToParcel(parcel, i);
    }

    /**
     * Example: new LPPolygonOptions(null).add(p).getPoints() returns null, since the point is
     * dropped.
     */
    public LPPolygonOptions add(LatLng latLng) {
        if(polygonOptions == null) return this;
        polygonOptions.add(latLng);
        return this;
    }

    /**
     * Varargs form; the array is handed to the inner builder in one call.
     */
    public LPPolygonOptions add(LatLng... latLngs) {
        if(polygonOptions == null) return this;
        polygonOptions.add(latLngs);
        return this;
    }

    public LPPolygonOptions addAll(Iterable<LatLng> iterable) {
        if(polygonOptions == null) return this;
        polygonOptions.addAll(iterable);
        return this;
    }

    public LPPolygonOptions strokeWidth(float strokeWidth) {
        if(polygonOptions == null) return this;
        polygonOptions.strokeWidth(strokeWidth);
        return this;
    }

    public LPPolygonOptions strokeColor(int color) {
        if(polygonOptions == null) return this;
        polygonOptions.strokeColor(color);
        return this;
    }

    public LPPolygonOptions fillColor(int color) {
        if(polygonOptions == null) return this;
        polygonOptions.fillColor(color);
        return this;
    }

    public LPPolygonOptions zIndex(float zindex) {
        if(polygonOptions == null) return this;
        polygonOptions.zIndex(zindex);
        return this;
    }

    public LPPolygonOptions visible(boolean visible) {
        if(polygonOptions == null) return this;
        polygonOptions.visible(visible);
        return this;
    }

    public List<LatLng> getPoints() {
        if(polygonOptions == null) return null;
        return polygonOptions.getPoints();
    }

    public float getStrokeWidth() {
        if(polygonOptions == null) return 0;
        return polygonOptions.getStrokeWidth();
    }

    public int getStrokeColor() {
        if(polygonOptions == null) return 0;
        return polygonOptions.getStrokeColor();
    }

    public int getFillColor() {
        if(polygonOptions == null) return 0;
        return polygonOptions.getFillColor();
    }

    public float getZIndex() {
        if(polygonOptions == null) return 0;
        return polygonOptions.getZIndex();
    }

    public boolean isVisible() {
        if(polygonOptions == null) return false;
        return polygonOptions.isVisible();
    }
}
