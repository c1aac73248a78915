/*
 * Holds one integer location mode behind a getter and a chained setter, and nothing here
 * interprets its value.
 */
package com.calrero.im.dialog;

public class LayoutBuilder {

    private int locationMode;

    public int getLocationMode() {
        return locationMode;
    }

    public LayoutBuilder setLocationMode(int locationMode) {
        this.locationMode = locationMode;
        return this;
    }
}
