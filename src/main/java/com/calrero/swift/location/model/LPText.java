/*
 * Wraps a map text marker so its position, label, font, colour, rotation, alignment, layering and
 * visibility can be read or changed through calls that tolerate a missing marker. isN reports
 * whether no marker is wrapped, and every other method except the raw getter and setter checks it
 * first: setters then do nothing, and getters return 0, false or null. Equality and hashing defer
 * to the wrapped marker.
 */
package com.calrero.swift.location.model;

import android.graphics.Typeface;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Text;

public class LPText {
    Text text;

    public LPText(Text text) {
        this.text = text;
    }

    public Text getText() {
        return text;
    }

    /**
     * Replaces the wrapped marker itself; setText(String) below instead changes the label on the
     * current marker.
     */
    public void setText(Text text) {
        this.text = text;
    }

    public boolean isN() {
        return text == null;
    }

    /**
     * The reference is kept after removal, so isN stays false and later calls still go to the
     * removed marker.
     */
    public void remove() {
        if (isN()) return;
        text.remove();
    }

    public void setZIndex(float z) {
        if (isN()) return;
        text.setZIndex(z);
    }

    public float getZIndex() {
        if (isN()) return 0;
        return text.getZIndex();
    }

    public void setVisible(boolean visible) {
        if (isN()) return;
        text.setVisible(visible);
    }

    public boolean isVisible() {
        if (isN()) return false;
        return text.isVisible();
    }

    /**
     * A wrapper with nothing inside equals only itself, so two empty wrappers are unequal even
     * though both hash to 0. Another LPText is compared by its wrapped marker, and any other
     * object, including a bare Text, is handed to the wrapped marker's own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (isN()) return false;
        if (obj instanceof LPText) return text.equals(((LPText) obj).text);
        return text.equals(obj);
    }

    @Override
    public int hashCode() {
        // Using the wrapped marker's hash keeps this consistent with equals for two wrappers
        // around the same marker.
        if (isN()) return 0;
        return text.hashCode();
    }

    public void setPosition(LatLng latLng) {
        if (isN()) return;
        text.setPosition(latLng);
    }

    public LatLng getPosition() {
        if (isN()) return null;
        return text.getPosition();
    }

    public void setObject(Object obj) {
        if (isN()) return;
        text.setObject(obj);
    }

    public Object getObject() {
        if (isN()) return null;
        return text.getObject();
    }

    /**
     * Changes the displayed string, not the wrapped marker; does nothing when no marker is
     * present.
     */
    public void setText(String text) {
        if (isN()) return;
        this.text.setText(text);
    }

    public void setFontSize(int size) {
        if (isN()) return;
        text.setFontSize(size);
    }

    public int getFontSize() {
        if (isN()) return 0;
        return text.getFontSize();
    }

    public void setFontColor(int color) {
        if (isN()) return;
        text.setFontColor(color);
    }

    public int getFontColor() {
        if (isN()) return 0;
        return text.getFontColor();
    }

    public void setRotate(float rotate) {
        if (isN()) return;
        text.setRotate(rotate);
    }

    public float getRotate() {
        if (isN()) return 0;
        return text.getRotate();
    }

    public void setBackgroundColor(int color) {
        if (isN()) return;
        text.setBackgroundColor(color);
    }

    public int getBackgroundColor() {
        if (isN()) return 0;
        return text.getBackgroundColor();
    }

    public void setTypeface(Typeface typeface) {
        if (isN()) return;
        text.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        if (isN()) return null;
        return text.getTypeface();
    }

    public int getAlignX() {
        if (isN()) return 0;
        return text.getAlignX();
    }

    public int getAlignY() {
        if (isN()) return 0;
        return text.getAlignY();
    }

    public void setAlign(int alignX, int alignY) {
        if (isN()) return;
        text.setAlign(alignX, alignY);
    }
}
