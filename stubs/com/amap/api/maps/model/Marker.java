// Stand-in for AMap's map SDK (com.amap.api.maps.model.Marker): a point on the stand-in map, kept as values.
package com.amap.api.maps.model;

import java.util.ArrayList;

public class Marker {
    private static int nextId;

    private final String id = "Marker" + (nextId++);
    private LatLng position;
    private float zIndex;
    private Object object;
    private int period = 20;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    private String title;
    private String snippet;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean draggable;
    private boolean visible = true;
    private boolean infoWindowShown;
    private float rotateAngle;
    private boolean removed;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        zIndex = options.getZIndex();
        period = options.getPeriod();
        if (options.getIcons() != null) {
            icons = options.getIcons();
        }
        title = options.getTitle();
        snippet = options.getSnippet();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        draggable = options.isDraggable();
        visible = options.isVisible();
    }

    public String getId() { return id; }
    public void setPosition(LatLng position) { this.position = position; }
    public LatLng getPosition() { return position; }
    /**
     * Empty here; AMap pins the marker to that screen pixel.
     */
    public void setPositionByPixels(int x, int y) { }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public void setObject(Object object) { this.object = object; }
    public Object getObject() { return object; }
    public void setPeriod(int period) { this.period = period; }
    public int getPeriod() { return period; }
    public void setIcons(ArrayList<BitmapDescriptor> icons) { this.icons = icons; }
    public ArrayList<BitmapDescriptor> getIcons() { return icons; }
    public void setIcon(BitmapDescriptor icon) {
        icons = new ArrayList<BitmapDescriptor>();
        icons.add(icon);
    }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public String getSnippet() { return snippet; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isDraggable() { return draggable; }
    /**
     * Only sets a flag; AMap also draws the info window.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible && !removed; }
    /**
     * Stored but never read; AMap turns the icon by this angle.
     */
    public void setRotateAngle(float angle) { rotateAngle = angle; }
    public void remove() { removed = true; }
    public void destroy() {
        removed = true;
        icons.clear();
    }
}
