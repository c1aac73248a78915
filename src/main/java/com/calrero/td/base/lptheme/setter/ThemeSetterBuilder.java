/*
 * Collects the values that parameter handlers write for one theme method and turns them into a
 * ThemeSetter. Each setter stores one field, or one slot of a two-slot array, and returns this for
 * chaining. build runs after all values are set: it picks the concrete setter from the
 * annotation's type, hands over the collected fields and attaches the adapter.
 */
package com.calrero.td.base.lptheme.setter;

import android.view.View;

import com.calrero.td.base.lptheme.ThemeSetAdapter;
import com.calrero.td.base.lptheme.ThemeSetter;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetBackgroundColor;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetImageIcon;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetTextColor;

import java.lang.annotation.Annotation;

/**
 * @des 主题设置Builder
 */
class ThemeSetterBuilder {
    /**
     * Only its runtime annotation type matters; build tests it to choose which ThemeSetter
     * subclass to create.
     */
    private final Annotation themeMethod;
    /**
     * In the two-slot arrays, index 0 holds the normal value and index 1 the one set with
     * asDefault true; unset Integer and String slots stay null, while themeColorRes slots default
     * to 0.
     */
    private Integer[] themeColor = new Integer[2];
    private String[] themeColorStr = new String[2];
    private int[] themeColorRes = new int[2];
    private String themeImgUrl;
    private Integer[] themeImgUrlHolderRes = new Integer[2];
    private Integer themeImgRes;
    private View themeReferView;
    private int[] themeViewIds;
    private View[] themeViews;

    public ThemeSetterBuilder(Annotation themeMethod) {
        this.themeMethod = themeMethod;
    }

    public ThemeSetterBuilder setThemeColor(Integer color, boolean asDefault) {
        // For example, setThemeColor(c, true) fills themeColor[1] and leaves themeColor[0] as it
        // was.
        themeColor[asDefault ? 1 : 0] = color;
        return this;
    }

    public ThemeSetterBuilder setThemeColor(String color, boolean asDefault) {
        themeColorStr[asDefault ? 1 : 0] = color;
        return this;
    }

    public ThemeSetterBuilder setThemeColorRes(int colorRes, boolean asDefault) {
        themeColorRes[asDefault ? 1 : 0] = colorRes;
        return this;
    }

    public ThemeSetterBuilder setThemeImgUrl(String themeImgUrl) {
        this.themeImgUrl = themeImgUrl;
        return this;
    }

    public ThemeSetterBuilder setThemeImgUrlHolderRes(Integer res, boolean asDefault) {
        // The placeholder handlers pass their asError flag here, so an error placeholder lands in
        // slot 1 and a normal one in slot 0.
        themeImgUrlHolderRes[asDefault ? 1 : 0] = res;
        return this;
    }

    public ThemeSetterBuilder setThemeImgRes(Integer themeImgRes) {
        this.themeImgRes = themeImgRes;
        return this;
    }

    public ThemeSetterBuilder setThemeReferView(View themeReferView) {
        this.themeReferView = themeReferView;
        return this;
    }

    public ThemeSetterBuilder setThemeViewIds(int[] themeViewIds) {
        this.themeViewIds = themeViewIds;
        return this;
    }

    public ThemeSetterBuilder setThemeViews(View[] themeViews) {
        this.themeViews = themeViews;
        return this;
    }

    public ThemeSetter build(ThemeSetAdapter themeAdapter) {
        // The checks run in order; an annotation of none of the three types falls through to the
        // exception below.
        if (this.themeMethod instanceof ThemeSetBackgroundColor) {
            return new BackgroundColorThemeSetter(themeReferView, themeViewIds, themeViews, themeColor, themeColorStr, themeColorRes)
                    .themeSetAdapter(themeAdapter);
        } else if (this.themeMethod instanceof ThemeSetImageIcon) {
            // The image setter receives the image URL, placeholder slots and image resource, while
            // the background and text color setters receive the three color arrays.
            return new ImageIconThemeSetter(themeReferView, themeViewIds, themeViews, themeImgUrl, themeImgUrlHolderRes, themeImgRes)
                    .themeSetAdapter(themeAdapter);
        } else if (this.themeMethod instanceof ThemeSetTextColor) {
            return new TextColorThemeSetter(themeReferView, themeViewIds, themeViews, themeColor, themeColorStr, themeColorRes)
                    .themeSetAdapter(themeAdapter);
        }
        throw new IllegalArgumentException("Unsupported ThemeSetter!");
    }
}
