/*
 * Wraps the options used to build a map text marker. Chained setters fill in the label, typeface,
 * position, rotation, alignment, colours, font size, layer, visibility and an attached object, and
 * matching getters read them back. Every method except the raw getter and setter tolerates missing
 * options: fluent setters still return this, so a chain like new
 * LPTextOptions(null).text("a").fontSize(12) runs to the end and changes nothing. The parcel
 * methods forward to the wrapped options.
 */
package com.calrero.swift.location.model;

import android.graphics.Typeface;
import android.os.Parcel;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TextOptions;

public class LPTextOptions {

    /**
     * Package-private and shared by reference, so each fluent call mutates the same options object
     * the caller supplied.
     */
    TextOptions textOptions;

    public LPTextOptions(TextOptions textOptions) {
        this.textOptions = textOptions;
    }

    public TextOptions getTextOptions() {
        return textOptions;
    }

    public void setTextOptions(TextOptions textOptions) {
        this.textOptions = textOptions;
    }

    /**
     * Returns 0 when nothing is wrapped.
     */
    public int describeContents() {
        if (textOptions == null) return 0;
        return textOptions.describeContents();
    }

    /**
     * When no options are wrapped, nothing is written and dest is left as it was.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (textOptions == null) return;
        textOptions.writeToParcel(dest, flags);
    }

    public float getZIndex() {
        if (textOptions == null) return 0;
        return textOptions.getZIndex();
    }

    public boolean isVisible() {
        if (textOptions == null) return false;
        return textOptions.isVisible();
    }

    public LPTextOptions text(String text) {
        if (textOptions == null) return this;
        textOptions.text(text);
        return this;
    }

    public LPTextOptions typeface(Typeface typeface) {
        if (textOptions == null) return this;
        textOptions.typeface(typeface);
        return this;
    }

    public LPTextOptions visible(boolean visible) {
        if (textOptions == null) return this;
        textOptions.visible(visible);
        return this;
    }

    public LPTextOptions zIndex(float zIndex) {
        if (textOptions == null) return this;
        textOptions.zIndex(zIndex);
        return this;
    }

    public LPTextOptions position(LatLng position) {
        if (textOptions == null) return this;
        textOptions.position(position);
        return this;
    }

    public LPTextOptions rotate(float rotate) {
        if (textOptions == null) return this;
        textOptions.rotate(rotate);
        return this;
    }

    /**
     * Both alignment values go through in one call; getAlignX and getAlignY read them back one at
     * a time.
     */
    public LPTextOptions align(int alignX, int alignY) {
        if (textOptions == null) return this;
        textOptions.align(alignX, alignY);
        return this;
    }

    public LPTextOptions backgroundColor(int color) {
        if (textOptions == null) return this;
        textOptions.backgroundColor(color);
        return this;
    }

    public LPTextOptions setObject(Object object) {
        if (textOptions == null) return this;
        textOptions.setObject(object);
        return this;
    }

    public LPTextOptions fontColor(int color) {
        if (textOptions == null) return this;
        textOptions.fontColor(color);
        return this;
    }

    public LPTextOptions fontSize(int size) {
        if (textOptions == null) return this;
        textOptions.fontSize(size);
        return this;
    }

    /**
     * When nothing is wrapped, the number getters return 0 and isVisible returns false, so a font
     * size or colour of 0 from an empty wrapper looks the same as one set to 0.
     */
    public int getAlignX() {
        if (textOptions == null) return 0;
        return textOptions.getAlignX();
    }

    public int getAlignY() {
        if (textOptions == null) return 0;
        return textOptions.getAlignY();
    }

    public int getBackgroundColor() {
        if (textOptions == null) return 0;
        return textOptions.getBackgroundColor();
    }

    public Object getObject() {
        if (textOptions == null) return null;
        return textOptions.getObject();
    }

    public int getFontColor() {
        if (textOptions == null) return 0;
        return textOptions.getFontColor();
    }

    public int getFontSize() {
        if (textOptions == null) return 0;
        return textOptions.getFontSize();
    }

    public LatLng getPosition() {
        if (textOptions == null) return null;
        return textOptions.getPosition();
    }

    public float getRotate() {
        if (textOptions == null) return 0;
        return textOptions.getRotate();
    }

    /**
     * Like getObject, getPosition and getTypeface, this returns null when no options are wrapped,
     * so callers must handle null as well as an unset value.
     */
    public String getText() {
        if (textOptions == null) return null;
        return textOptions.getText();
    }

    public Typeface getTypeface() {
        if (textOptions == null) return null;
        return textOptions.getTypeface();
    }
}
