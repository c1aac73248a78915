/*
 * Wraps a map tile overlay and forwards removal, z-order, visibility, id lookup and tile cache
 * clearing once a null check shows that an overlay is wrapped. Otherwise, setters do nothing and
 * getters return null, 0 or false.
 */
package com.calrero.swift.location.model;

import com.amap.api.maps.model.TileOverlay;

public class LPTileOverlay {
    TileOverlay tileOverlay;

    public LPTileOverlay(TileOverlay tileOverlay) {
        this.tileOverlay = tileOverlay;
    }

    public TileOverlay getTileOverlay() {
        return tileOverlay;
    }

    public void setTileOverlay(TileOverlay tileOverlay) {
        this.tileOverlay = tileOverlay;
    }

    public boolean isN() {
        return tileOverlay == null;
    }

    public void remove() {
        if (isN()) return;
        tileOverlay.remove();
    }

    public String getId() {
        if (isN()) return null;
        return tileOverlay.getId();
    }

    public void setZIndex(float zIndex) {
        if (isN()) return;
        tileOverlay.setZIndex(zIndex);
    }

    public float getZIndex() {
        if (isN()) return 0;
        return tileOverlay.getZIndex();
    }

    public void setVisible(boolean visible) {
        if (isN()) return;
        tileOverlay.setVisible(visible);
    }

    public boolean isVisible() {
        if (isN()) return false;
        return tileOverlay.isVisible();
    }


    /**
     * An LPTileOverlay argument is unwrapped first, so the wrapped overlay is compared with the
     * other wrapper's overlay or with a bare object alike. A wrapper with nothing inside equals
     * only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (isN()) return false;
        if (obj instanceof LPTileOverlay) obj = ((LPTileOverlay) obj).tileOverlay;
        return tileOverlay.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashing the wrapped overlay keeps two wrappers around the same overlay in the same hash
        // bucket, matching equals.
        if (isN()) return 0;
        return tileOverlay.hashCode();
    }

    public void clearTileCache() {
        if (isN()) return;
        tileOverlay.clearTileCache();
    }

}
