/*
 * Navigation bar style filled by Gson: a font size and two hex colour strings.
 */
package com.ellaria.xid.model;

import android.graphics.Color;

public class NavigationXidModel extends BaseXidModel {
    private int fontSize;
    private String fontColor;
    private String backgroundColor;

    public NavigationXidModel() {
        super();
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Returns the parsed colour, or 0 for null, empty or invalid text; getBackgroundColor behaves
     * the same way.
     */
    public int getFontColor() {
        try {
            if (fontColor != null && !"".equals(fontColor)) {
                return Color.parseColor(fontColor);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public int getBackgroundColor() {
        try {
            if (backgroundColor != null && !"".equals(backgroundColor)) {
                return Color.parseColor(backgroundColor);
            }
        } catch (Exception e) {
        }
        return 0;
    }
}
