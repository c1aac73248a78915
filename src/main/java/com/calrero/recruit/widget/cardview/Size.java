/*
 * Holds a mutable width and height; copy overwrites both from another instance, and min and max
 * return the smaller or larger side.
 */
package com.calrero.recruit.widget.cardview;

public class Size {

    public float width;

    public float height;

    public void copy(Size src) {
        this.width = src.width;
        this.height = src.height;
    }

    public float min() {
        return Math.min(width, height);
    }

    public float max() {
        return Math.max(width, height);
    }
}
