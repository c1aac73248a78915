/*
 * Wraps one typeface style value so that each createStyle call returns a new StyleSpan that
 * applies it.
 */
package com.calrero.united.span.style;

import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

import com.calrero.united.span.LPSpanStyle;

public class BoldStyle implements LPSpanStyle {

    private final int mTypeStyle;

    public BoldStyle(int typeStyle) {
        this.mTypeStyle = typeStyle;
    }

    @Override
    public CharacterStyle createStyle() {
        return new StyleSpan(mTypeStyle);
    }
}
