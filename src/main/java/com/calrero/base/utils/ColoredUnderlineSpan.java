package com.calrero.base.utils;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 指定颜色的下划线
 */
public class ColoredUnderlineSpan extends UnderlineSpan {

    private final int color;

    public ColoredUnderlineSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent call turns underlining on first. Setting underlineColor afterwards recolors
        // only the line, not the text.
        super.updateDrawState(ds);
        ds.underlineColor = color;
    }
}
