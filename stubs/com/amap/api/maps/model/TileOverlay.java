// Stand-in for AMap's map SDK (com.amap.api.maps.model.TileOverlay): a tile layer on the stand-in map,
// kept as values. Nothing is drawn, so no tiles are ever cached and clearTileCache has none to drop.
package com.amap.api.maps.model;

public class TileOverlay {
    private static int nextId;

    private final String id = "TileOverlay" + (nextId++);
    private float zIndex;
    private boolean visible;
    private boolean removed;

    public TileOverlay(TileOverlayOptions options) {
        zIndex = options.getZIndex();
        visible = options.isVisible();
    }

    public void remove() { removed = true; }
    public String getId() { return id; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getZIndex() { return zIndex; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible && !removed; }
    public void clearTileCache() { }
}
