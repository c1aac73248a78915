/*
 * Badge style filled by Gson from the style JSON. The fields have no setters and are returned as
 * parsed.
 */
package com.ellaria.xid.model;

import android.graphics.Color;

public class BadgeXidModel extends BaseXidModel {
    private boolean showTitle;
    private int fontSize;
    private String fontColor;
    private String backgroundColor;
    private float borderWidth;
    private String borderColor;

    public BadgeXidModel() {
        super();
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB". Null, empty or invalid
     * strings give 0, which callers cannot tell apart from transparent black. The background and
     * border getters follow the same rule.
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

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        try {
            if (borderColor != null && !"".equals(borderColor)) {
                return Color.parseColor(borderColor);
            }
        } catch (Exception e) {
        }
        return 0;
    }
}
