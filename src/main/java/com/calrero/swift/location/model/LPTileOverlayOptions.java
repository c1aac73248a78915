/*
 * Wraps the options for creating a tile overlay. Fluent setters choose the tile provider, z-order,
 * visibility and the memory and disk cache settings, and getters read them back. Each method
 * except the raw getter and setter first checks that options are wrapped. If not, setters return
 * this unchanged so chains still complete, and getters fall back to null, 0 or false. The parcel
 * methods forward to the wrapped options.
 */
package com.calrero.swift.location.model;

import android.os.Parcel;

import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.TileProvider;

public class LPTileOverlayOptions {
    /**
     * Stored by reference, so every fluent call changes the options object handed to the
     * constructor or setter.
     */
    private TileOverlayOptions tileOverlayOptions;

    public LPTileOverlayOptions(TileOverlayOptions tileOverlayOptions) {
        this.tileOverlayOptions = tileOverlayOptions;
    }

    public TileOverlayOptions getTileOverlayOptions() {
        return tileOverlayOptions;
    }

    public void setTileOverlayOptions(TileOverlayOptions tileOverlayOptions) {
        this.tileOverlayOptions = tileOverlayOptions;
    }

    public int describeContents() {
        if (tileOverlayOptions == null) return 0;
        return tileOverlayOptions.describeContents();
    }

    /**
     * When no options are wrapped, nothing is written and dest is left untouched.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (tileOverlayOptions == null) return;
        tileOverlayOptions.writeToParcel(dest, flags);
    }

    public float getZIndex() {
        if (tileOverlayOptions == null) return 0;
        return tileOverlayOptions.getZIndex();
    }

    public boolean isVisible() {
        if (tileOverlayOptions == null) return false;
        return tileOverlayOptions.isVisible();
    }

    public LPTileOverlayOptions visible(boolean visible) {
        if (tileOverlayOptions == null) return this;
        tileOverlayOptions.visible(visible);
        return this;
    }

    public LPTileOverlayOptions zIndex(float zIndex) {
        if (tileOverlayOptions == null) return this;
        tileOverlayOptions.zIndex(zIndex);
        return this;
    }

    /**
     * With nothing wrapped, the provider is dropped, and getTileProvider later returns null.
     */
    public LPTileOverlayOptions tileProvider(TileProvider provider) {
        if (tileOverlayOptions == null) return this;
        tileOverlayOptions.tileProvider(provider);
        return this;
    }

    public LPTileOverlayOptions memCacheSize(int cacheSize) {
        if (tileOverlayOptions == null) return this;
        tileOverlayOptions.memCacheSize(cacheSize);
        return this;
    }

    /**
     * Takes an int while getDiskCacheSize returns a long, so code reading the value back should
     * hold it in a long.
     */
    public LPTileOverlayOptions diskCacheSize(int cacheSize) {
        if (tileOverlayOptions == null) return this;
        tileOverlayOptions.diskCacheSize(cacheSize);
        return this;
    }

    public LPTileOverlayOptions diskCacheDir(String dir) {
        if (tileOverlayOptions == null) return this;
        tileOverlayOptions.diskCacheDir(dir);
        return this;
    }

    public LPTileOverlayOptions memoryCacheEnabled(boolean memoryCache) {
        if (tileOverlayOptions == null) return this;
        tileOverlayOptions.memoryCacheEnabled(memoryCache);
        return this;
    }

    public LPTileOverlayOptions diskCacheEnabled(boolean diskCache) {
        if (tileOverlayOptions == null) return this;
        tileOverlayOptions.diskCacheEnabled(diskCache);
        return this;
    }

    /**
     * With nothing wrapped, this and getDiskCacheDir return null, so callers must handle null as
     * well as an unset value.
     */
    public TileProvider getTileProvider() {
        if (tileOverlayOptions == null) return null;
        return tileOverlayOptions.getTileProvider();
    }

    public int getMemCacheSize() {
        if (tileOverlayOptions == null) return 0;
        return tileOverlayOptions.getMemCacheSize();
    }

    public long getDiskCacheSize() {
        if (tileOverlayOptions == null) return 0;
        return tileOverlayOptions.getDiskCacheSize();
    }

    public String getDiskCacheDir() {
        if (tileOverlayOptions == null) return null;
        return tileOverlayOptions.getDiskCacheDir();
    }

    /**
     * A false result can mean either that no options are wrapped or that the cache is turned off;
     * the two look the same.
     */
    public boolean getMemoryCacheEnabled() {
        if (tileOverlayOptions == null) return false;
        return tileOverlayOptions.getMemoryCacheEnabled();
    }

    public boolean getDiskCacheEnabled() {
        if (tileOverlayOptions == null) return false;
        return tileOverlayOptions.getDiskCacheEnabled();
    }

}
