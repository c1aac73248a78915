/*
 * Returns a new URLSpan built from the stored mUrl field each time createStyle is called.
 */
package com.calrero.united.span.style;

import android.text.style.CharacterStyle;
import android.text.style.URLSpan;

import com.calrero.united.span.LPSpanStyle;

public class URLStyle implements LPSpanStyle {

    private String mUrl;

    @Override
    public CharacterStyle createStyle() {
        return new URLSpan(mUrl);
    }
}
