// Stand-in for AMap's map SDK (com.amap.api.maps.model.Polyline): a line on the stand-in map, kept as values.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private static int nextId;

    private final String id = "Polyline" + (nextId++);
    private List<LatLng> points;
    private float width;
    private int color;
    private float zIndex;
    private boolean visible;
    private boolean geodesic;
    private boolean dottedLine;
    private boolean removed;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<LatLng>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        geodesic = options.isGeodesic();
        dottedLine = options.isDottedLine();
    }

    public void remove() { removed = true; }
    public String getId() { return id; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<LatLng>(points); }
    public List<LatLng> getPoints() { return points; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getZIndex() { return zIndex; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible && !removed; }
    public void setWidth(float width) { this.width = width; }
    public float getWidth() { return width; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }
    public boolean isGeodesic() { return geodesic; }
    public void setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; }
    public boolean isDottedLine() { return dottedLine; }
}
