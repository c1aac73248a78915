// Stand-in for AMap's map SDK (com.amap.api.maps.model.MarkerOptions): a builder of marker values.
package com.amap.api.maps.model;

import android.os.Parcel;

import java.util.ArrayList;

public class MarkerOptions {
    private LatLng position;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    private int period = 20;
    private String title;
    private String snippet;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean draggable;
    private boolean visible = true;
    private boolean gps;
    private float zIndex;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) { this.icons = icons; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = new ArrayList<BitmapDescriptor>();
        icons.add(icon);
        return this;
    }
    public MarkerOptions period(int period) { this.period = period; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions setGps(boolean gps) { this.gps = gps; return this; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public LatLng getPosition() { return position; }
    public ArrayList<BitmapDescriptor> getIcons() { return icons; }
    public BitmapDescriptor getIcon() { return icons == null || icons.isEmpty() ? null : icons.get(0); }
    public int getPeriod() { return period; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public boolean isDraggable() { return draggable; }
    public boolean isVisible() { return visible; }
    public boolean isGps() { return gps; }
    public float getZIndex() { return zIndex; }

    public int describeContents() { return 0; }

    /**
     * Parcels only position, title and snippet; AMap's MarkerOptions also writes icons, anchor and
     * flags.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(position == null ? 0 : position.latitude);
        out.writeDouble(position == null ? 0 : position.longitude);
        out.writeString(title);
        out.writeString(snippet);
    }
}
