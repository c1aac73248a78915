/*
 * Wraps a polyline options builder so that points, width, colour, z-order, visibility, and the
 * geodesic and dotted-line flags can be set in a chain and read back before drawing. Builder
 * methods, setDottedLine included, return this wrapper instead of the inner PolylineOptions, so
 * chains keep the wrapper type. With no options object held, they still return this but record
 * nothing. In that case getters fall back to null, 0 or false, and the parcel methods do nothing.
 */
package com.calrero.swift.location.model;

import android.os.Parcel;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

@SuppressWarnings("unused")
public class LPPolylineOptions {
    /**
     * Package-private and nullable; setPolylineOptions can supply it later, after which chained
     * calls take effect.
     */
    PolylineOptions polylineOptions;

    public PolylineOptions getPolylineOptions() {
        return polylineOptions;
    }

    public void setPolylineOptions(PolylineOptions polylineOptions) {
        this.polylineOptions = polylineOptions;
    }

    public LPPolylineOptions(PolylineOptions options) {
        this.polylineOptions = options;
    }

    public int describeContents() {
        if(polylineOptions == null) return 0;
        return polylineOptions.describeContents();
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Nothing is written when no options are held, leaving the parcel as it was.
        if(polylineOptions == null) return;
        polylineOptions.writeToParcel(parcel, i);
    }

    public LPPolylineOptions add(LatLng latLng) {
        if(polylineOptions == null) return this;
        polylineOptions.add(latLng);
        return this;
    }

    public LPPolylineOptions add(LatLng... latLngs) {
        if(polylineOptions == null) return this;
        polylineOptions.add(latLngs);
        return this;
    }

    /**
     * The iterable is passed straight to the inner builder; this wrapper neither copies nor checks
     * it.
     */
    public LPPolylineOptions addAll(Iterable<LatLng> iterable) {
        if(polylineOptions == null) return this;
        polylineOptions.addAll(iterable);
        return this;
    }

    public LPPolylineOptions zIndex(float zIndex) {
        if(polylineOptions == null) return this;
        polylineOptions.zIndex(zIndex);
        return this;
    }

    public LPPolylineOptions visible(boolean visible) {
        if(polylineOptions == null) return this;
        polylineOptions.visible(visible);
        return this;
    }

    public List<LatLng> getPoints() {
        if(polylineOptions == null) return null;
        return polylineOptions.getPoints();
    }

    public float getZIndex() {
        // 0 doubles as the no-options default, so the result cannot tell an unset wrapper from a
        // real zero z-index.
        if(polylineOptions == null) return 0;
        return polylineOptions.getZIndex();
    }

    public boolean isVisible() {
        if(polylineOptions == null) return false;
        return polylineOptions.isVisible();
    }

    public LPPolylineOptions width(float width) {
        if(polylineOptions == null) return this;
        polylineOptions.width(width);
        return this;
    }

    public LPPolylineOptions color(int color) {
        if(polylineOptions == null) return this;
        polylineOptions.color(color);
        return this;
    }

    public LPPolylineOptions geodesic(boolean geodesic) {
        if(polylineOptions == null) return this;
        polylineOptions.geodesic(geodesic);
        return this;
    }

    public float getWidth() {
        if(polylineOptions == null) return 0;
        return polylineOptions.getWidth();
    }

    public int getColor() {
        if(polylineOptions == null) return 0;
        return polylineOptions.getColor();
    }

    /**
     * Named like a setter but returns this, so it can sit in the same chain as width and color.
     */
    public LPPolylineOptions setDottedLine(boolean dottedLine) {
        if(polylineOptions == null) return this;
        polylineOptions.setDottedLine(dottedLine);
        return this;
    }

    public boolean isDottedLine() {
        if(polylineOptions == null) return false;
        return polylineOptions.isDottedLine();
    }

    public boolean isGeodesic() {
        if(polylineOptions == null) return false;
        return polylineOptions.isGeodesic();
    }
}
