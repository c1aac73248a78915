/*
 * Holds an int icon, a title, a percentage and a reference value for one radar item, exposed only
 * through getters.
 */
package com.calrero.base.utils;

public class RadarData {
    private int icon;
    private String title;
    private double percentage;
    private double reference;

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public double getPercentage() {
        return percentage;
    }

    public double getReference() {
        return reference;
    }
}
