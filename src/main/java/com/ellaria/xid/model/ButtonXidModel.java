/*
 * Button style from the style JSON: font, normal and "dis" colours, a highlight colour with an
 * alpha fraction, and a border. The colour getters parse hex strings and return 0 when a value is
 * null, empty or unparseable. Only the highlight colour gets an alpha prefix.
 */
package com.ellaria.xid.model;

import android.graphics.Color;

import com.ellaria.xid.utils.ColorAlphaUtil;

public class ButtonXidModel extends BaseXidModel {
    private String fontColor;
    private String disFontColor;
    private String backgroundColor;
    private String disBackgroundColor;
    private String highlightedColor;
    /**
     * A fraction read from JSON; its getter clamps it to the range 0 to 1.
     */
    private float  highlightedColorAphla;
    private String borderColor;
    /**
     * Read only by toString.
     */
    private String familyName; //字体
    private int fontSize;
    private float borderWidth;

    public ButtonXidModel() {
        super();
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        try {
            if (fontColor != null && !"".equals(fontColor)) {
                return Color.parseColor(fontColor);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public int getDisFontColor() {
        try {
            if (disFontColor != null && !"".equals(disFontColor)) {
                return Color.parseColor(disFontColor);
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


    public int getDisBackgroundColor() {
        try {
            if (disBackgroundColor != null && !"".equals(disBackgroundColor)) {
                return Color.parseColor(disBackgroundColor);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public int getHighlightedColor() {
        try {
            if (highlightedColor != null && !"".equals(highlightedColor)) {
                // Inserts the alpha string for the clamped fraction after "#". Every "#" in the
                // string is replaced, not just the first.
                String alphaColor = highlightedColor.replace("#", "#" + ColorAlphaUtil.percent2ColorAlpha(getHighlightedColorAphla()));
                return Color.parseColor(alphaColor);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public float getHighlightedColorAphla() {
        // Out-of-range values are clamped: 1.5 gives 1 and -0.2 gives 0. NaN fails both tests and
        // is returned unchanged.
        if(highlightedColorAphla<0){
            return 0;
        }else if(highlightedColorAphla>1){
            return 1;
        }
        return highlightedColorAphla;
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

    @Override
    public String toString() {
        // Lists the raw colour strings rather than the parsed ints. The border fields are not
        // included.
        return "ButtonXidModel{" +
                "fontSize=" + fontSize +
                ", familyName='" + familyName + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", disFontColor='" + disFontColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", disBackgroundColor='" + disBackgroundColor + '\'' +
                ", highlightedColor='" + highlightedColor + '\'' +
                ", highlightedColorAphla=" + highlightedColorAphla +
                ", height=" + height +
                ", width=" + width +
                '}';
    }
}
