/*
 * Holds one span to apply: a CharacterStyle with start, end and flag values that
 * LPSpanStringBuilder.build passes unchanged to setSpan.
 */
package com.calrero.united.span;

import android.text.style.CharacterStyle;

public class LPSpan {

    private CharacterStyle mSpanStyle;
    private int mSpanStart;
    private int mSpanEnd;
    private int mSpanFlag;

    /**
     * Nothing is range-checked here; bad bounds only surface when setSpan throws
     * IndexOutOfBoundsException in build.
     */
    public LPSpan(CharacterStyle spanStyle, int spanStart, int spanEnd, int spanFlag) {
        mSpanStyle = spanStyle;
        mSpanStart = spanStart;
        mSpanEnd = spanEnd;
        mSpanFlag = spanFlag;
    }

    public CharacterStyle getSpanStyle() {
        return mSpanStyle;
    }

    public int getSpanEnd() {
        return mSpanEnd;
    }

    public int getSpanStart() {
        return mSpanStart;
    }

    public int getSpanFlag() {
        return mSpanFlag;
    }
}
