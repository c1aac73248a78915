// Stand-in for AMap's map SDK (com.amap.api.maps.model.MyLocationStyle): the my-location dot's style values.
package com.amap.api.maps.model;

import android.os.Parcel;

public class MyLocationStyle {
    private boolean showMyLocation = true;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private int radiusFillColor;
    private int strokeColor;
    private float strokeWidth = 1f;

    public MyLocationStyle showMyLocation(boolean show) { showMyLocation = show; return this; }
    public boolean isMyLocationShowing() { return showMyLocation; }
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public BitmapDescriptor getMyLocationIcon() { return icon; }
    public MyLocationStyle anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public MyLocationStyle radiusFillColor(int color) { radiusFillColor = color; return this; }
    public int getRadiusFillColor() { return radiusFillColor; }
    public MyLocationStyle strokeColor(int color) { strokeColor = color; return this; }
    public int getStrokeColor() { return strokeColor; }
    public MyLocationStyle strokeWidth(float width) { strokeWidth = width; return this; }
    public float getStrokeWidth() { return strokeWidth; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(anchorU);
        out.writeFloat(anchorV);
        out.writeInt(radiusFillColor);
        out.writeInt(strokeColor);
        out.writeFloat(strokeWidth);
        out.writeInt(showMyLocation ? 1 : 0);
    }
}
