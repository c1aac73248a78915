/*
 * Wraps one color value so that each createStyle call returns a new ForegroundColorSpan, which
 * paints text in that color, as an LPSpanStyle.
 */
package com.calrero.united.span.style;

import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.calrero.united.span.LPSpanStyle;

public class ForegroundColorStyle implements LPSpanStyle {

    private final int mColor;

    public ForegroundColorStyle(int color) {
        this.mColor = color;
    }

    @Override
    public CharacterStyle createStyle() {
        return new ForegroundColorSpan(mColor);
    }
}
