// Stand-in for AMap's map SDK (com.amap.api.maps.model.TextOptions): a builder of map label values.
package com.amap.api.maps.model;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;

public class TextOptions {
    private String text;
    private LatLng position;
    private Typeface typeface = Typeface.DEFAULT;
    private float rotate;
    private int alignX = Text.ALIGN_CENTER_HORIZONTAL;
    private int alignY = Text.ALIGN_CENTER_VERTICAL;
    private int backgroundColor = Color.WHITE;
    private int fontColor = Color.BLACK;
    private int fontSize = 20;
    private Object object;
    private float zIndex;
    private boolean visible = true;

    public TextOptions text(String text) { this.text = text; return this; }
    public TextOptions position(LatLng position) { this.position = position; return this; }
    public TextOptions typeface(Typeface typeface) { this.typeface = typeface; return this; }
    public TextOptions rotate(float rotate) { this.rotate = rotate; return this; }
    public TextOptions align(int alignX, int alignY) { this.alignX = alignX; this.alignY = alignY; return this; }
    public TextOptions backgroundColor(int color) { backgroundColor = color; return this; }
    public TextOptions fontColor(int color) { fontColor = color; return this; }
    public TextOptions fontSize(int size) { fontSize = size; return this; }
    public TextOptions setObject(Object object) { this.object = object; return this; }
    public TextOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public TextOptions visible(boolean visible) { this.visible = visible; return this; }

    public String getText() { return text; }
    public LatLng getPosition() { return position; }
    public Typeface getTypeface() { return typeface; }
    public float getRotate() { return rotate; }
    public int getAlignX() { return alignX; }
    public int getAlignY() { return alignY; }
    public int getBackgroundColor() { return backgroundColor; }
    public int getFontColor() { return fontColor; }
    public int getFontSize() { return fontSize; }
    public Object getObject() { return object; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(text);
        out.writeDouble(position == null ? 0 : position.latitude);
        out.writeDouble(position == null ? 0 : position.longitude);
        out.writeFloat(rotate);
        out.writeInt(alignX);
        out.writeInt(alignY);
        out.writeInt(backgroundColor);
        out.writeInt(fontColor);
        out.writeInt(fontSize);
        out.writeFloat(zIndex);
        out.writeInt(visible ? 1 : 0);
    }
}
