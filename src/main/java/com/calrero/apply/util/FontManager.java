/*
 * Names four bundled font asset paths, but getFont ignores both them and the context and returns
 * the system default typeface.
 */
package com.calrero.apply.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager{

    static String sansBoldFontUrl = "fonts/SourceHanSansCN-Medium.ttf";
    static String sansFontUrl = "fonts/SourceHanSansCN-Regular.ttf";

    static String dinBoldFontUrl = "fonts/DIN-Medium.ttf";
    static String dinFontUrl = "fonts/DIN-Regular.ttf";

    /**
     * 获得字体，当前固定返回默认字体
     */
    public static Typeface getFont(Context context) {
        return Typeface.DEFAULT;
    }
}
