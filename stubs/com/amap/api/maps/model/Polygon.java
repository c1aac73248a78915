// Stand-in for AMap's map SDK (com.amap.api.maps.model.Polygon): an area on the stand-in map, kept as
// values; contains tests a point against its outline.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private static int nextId;

    private final String id = "Polygon" + (nextId++);
    private List<LatLng> points;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible;
    private boolean removed;

    public Polygon(PolygonOptions options) {
        points = new ArrayList<LatLng>(options.getPoints());
        strokeWidth = options.getStrokeWidth();
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        zIndex = options.getZIndex();
        visible = options.isVisible();
    }

    public void remove() { removed = true; }
    public String getId() { return id; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<LatLng>(points); }
    public List<LatLng> getPoints() { return points; }
    public void setStrokeWidth(float width) { strokeWidth = width; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeColor(int color) { strokeColor = color; }
    public int getStrokeColor() { return strokeColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillColor() { return fillColor; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getZIndex() { return zIndex; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible && !removed; }

    /**
     * Ray casting on the plane of longitude and latitude: a ray from the point to the east crosses
     * the outline an odd number of times when the point is inside.
     */
    public boolean contains(LatLng point) {
        if (point == null || points.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
