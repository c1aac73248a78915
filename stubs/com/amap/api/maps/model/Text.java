// Stand-in for AMap's map SDK (com.amap.api.maps.model.Text): a label on the stand-in map, kept as values.
package com.amap.api.maps.model;

import android.graphics.Typeface;

public class Text {
    public static final int ALIGN_CENTER_HORIZONTAL = 4;
    public static final int ALIGN_CENTER_VERTICAL = 32;

    private String text;
    private LatLng position;
    private Typeface typeface;
    private float rotate;
    private int alignX;
    private int alignY;
    private int backgroundColor;
    private int fontColor;
    private int fontSize;
    private Object object;
    private float zIndex;
    private boolean visible;
    private boolean removed;

    public Text(TextOptions options) {
        text = options.getText();
        position = options.getPosition();
        typeface = options.getTypeface();
        rotate = options.getRotate();
        alignX = options.getAlignX();
        alignY = options.getAlignY();
        backgroundColor = options.getBackgroundColor();
        fontColor = options.getFontColor();
        fontSize = options.getFontSize();
        object = options.getObject();
        zIndex = options.getZIndex();
        visible = options.isVisible();
    }

    /**
     * Only marks the label removed, which also makes isVisible return false from then on; the
     * SDK's remove takes the label off the map.
     */
    public void remove() { removed = true; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getZIndex() { return zIndex; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible && !removed; }
    public void setPosition(LatLng position) { this.position = position; }
    public LatLng getPosition() { return position; }
    public void setObject(Object object) { this.object = object; }
    public Object getObject() { return object; }
    public void setText(String text) { this.text = text; }
    public void setFontSize(int size) { fontSize = size; }
    public int getFontSize() { return fontSize; }
    public void setFontColor(int color) { fontColor = color; }
    public int getFontColor() { return fontColor; }
    public void setRotate(float rotate) { this.rotate = rotate; }
    public float getRotate() { return rotate; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
    public Typeface getTypeface() { return typeface; }
    public void setAlign(int alignX, int alignY) { this.alignX = alignX; this.alignY = alignY; }
    public int getAlignX() { return alignX; }
    public int getAlignY() { return alignY; }
}
