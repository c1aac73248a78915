/*
 * Factory for the CharacterStyle created anew for each added span.
 */
package com.calrero.united.span;

import android.text.style.CharacterStyle;

public interface LPSpanStyle {

    CharacterStyle createStyle();
}
