// Stand-in for AMap's map SDK (com.amap.api.maps.model.TileOverlayOptions): a builder of tile overlay values.
package com.amap.api.maps.model;

import android.os.Parcel;

public class TileOverlayOptions {
    private TileProvider tileProvider;
    private int memCacheSize = 5 * 1024 * 1024;
    private long diskCacheSize = 20 * 1024 * 1024;
    private String diskCacheDir;
    private boolean memoryCacheEnabled = true;
    private boolean diskCacheEnabled = true;
    private float zIndex;
    private boolean visible = true;

    public TileOverlayOptions tileProvider(TileProvider provider) { tileProvider = provider; return this; }
    public TileOverlayOptions memCacheSize(int size) { memCacheSize = size; return this; }
    /** in kilobytes */
    public TileOverlayOptions diskCacheSize(int size) { diskCacheSize = size * 1024L; return this; }
    public TileOverlayOptions diskCacheDir(String dir) { diskCacheDir = dir; return this; }
    public TileOverlayOptions memoryCacheEnabled(boolean enabled) { memoryCacheEnabled = enabled; return this; }
    public TileOverlayOptions diskCacheEnabled(boolean enabled) { diskCacheEnabled = enabled; return this; }
    public TileOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public TileOverlayOptions visible(boolean visible) { this.visible = visible; return this; }

    public TileProvider getTileProvider() { return tileProvider; }
    public int getMemCacheSize() { return memCacheSize; }
    /** in bytes */
    public long getDiskCacheSize() { return diskCacheSize; }
    public String getDiskCacheDir() { return diskCacheDir; }
    public boolean getMemoryCacheEnabled() { return memoryCacheEnabled; }
    public boolean getDiskCacheEnabled() { return diskCacheEnabled; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(memCacheSize);
        out.writeLong(diskCacheSize);
        out.writeString(diskCacheDir);
        out.writeInt(memoryCacheEnabled ? 1 : 0);
        out.writeInt(diskCacheEnabled ? 1 : 0);
        out.writeFloat(zIndex);
        out.writeInt(visible ? 1 : 0);
    }
}
