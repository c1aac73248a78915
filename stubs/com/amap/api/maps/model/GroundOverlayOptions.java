// Stand-in for AMap's map SDK (com.amap.api.maps.model.GroundOverlayOptions): an image laid on the map,
// placed either by an anchor point with a size in metres or by a box. Either placement gives the other.
package com.amap.api.maps.model;

import android.os.Parcel;

public class GroundOverlayOptions {
    /** metres per degree of latitude */
    private static final double METERS_PER_DEGREE = 111320.0;

    private BitmapDescriptor image;
    private LatLng location;
    private float width;
    private float height;
    private LatLngBounds bounds;
    private float bearing;
    private float zIndex;
    private boolean visible = true;
    private float transparency;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;

    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }

    public GroundOverlayOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        if (location != null) {
            bounds = boundsOf(location, width, height);
        }
        return this;
    }

    /** The height follows the image's proportions; without a picture the image is taken as square. */
    public GroundOverlayOptions position(LatLng location, float width) {
        float height = width;
        if (image != null && image.bitmap != null && image.bitmap.getWidth() > 0) {
            height = width * image.bitmap.getHeight() / image.bitmap.getWidth();
        }
        return position(location, width, height);
    }

    public GroundOverlayOptions position(LatLng location, float width, float height) {
        this.location = location;
        this.width = width;
        this.height = height;
        bounds = boundsOf(location, width, height);
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        double south = bounds.southwest.latitude;
        double north = bounds.northeast.latitude;
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        // the anchor's point inside the box: u from west to east, v from north to south
        location = new LatLng(north - (north - south) * anchorV, west + (east - west) * anchorU);
        height = (float) ((north - south) * METERS_PER_DEGREE);
        width = (float) ((east - west) * METERS_PER_DEGREE * Math.cos(Math.toRadians((north + south) / 2)));
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) { this.bearing = bearing; return this; }
    public GroundOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public GroundOverlayOptions visible(boolean visible) { this.visible = visible; return this; }
    /** 0 is opaque, 1 fully transparent */
    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = Math.max(0f, Math.min(1f, transparency));
        return this;
    }

    public BitmapDescriptor getImage() { return image; }
    public LatLng getLocation() { return location; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public LatLngBounds getBounds() { return bounds; }
    public float getBearing() { return bearing; }
    public float getZIndex() { return zIndex; }
    public float getTransparency() { return transparency; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public boolean isVisible() { return visible; }

    private LatLngBounds boundsOf(LatLng location, float width, float height) {
        double latSpan = height / METERS_PER_DEGREE;
        double lngSpan = width / (METERS_PER_DEGREE * Math.cos(Math.toRadians(location.latitude)));
        double north = location.latitude + latSpan * anchorV;
        double west = location.longitude - lngSpan * anchorU;
        return new LatLngBounds(new LatLng(north - latSpan, west), new LatLng(north, west + lngSpan));
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(location == null ? 0 : location.latitude);
        out.writeDouble(location == null ? 0 : location.longitude);
        out.writeFloat(width);
        out.writeFloat(height);
        out.writeFloat(bearing);
        out.writeFloat(anchorU);
        out.writeFloat(anchorV);
        out.writeFloat(zIndex);
        out.writeInt(visible ? 1 : 0);
        out.writeFloat(transparency);
    }
}
