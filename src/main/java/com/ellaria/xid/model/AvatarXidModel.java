/*
 * Avatar border style filled by Gson from the style JSON. The width is returned as parsed, and the
 * colour is combined with an alpha value.
 */
package com.ellaria.xid.model;

import android.graphics.Color;

import com.ellaria.xid.utils.ColorAlphaUtil;

public class AvatarXidModel extends BaseXidModel {
    private String borderColor;
    private float borderWidth;
    private float borderColorAlpha;

    public AvatarXidModel() {
        super();
    }


    /**
     * Inserts the alpha string from ColorAlphaUtil after every "#", so the parsed colour carries
     * that alpha. Null, empty or unparseable input returns 0.
     */
    public int getBorderColor() {
        try {
            if (borderColor != null && !"".equals(borderColor)) {
                String alphaColor = borderColor.replace("#", "#" + ColorAlphaUtil.percent2ColorAlpha(borderColorAlpha));
                return Color.parseColor(alphaColor);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public float getBorderWidth() {
        return borderWidth;
    }
}
