/*
 * Supplies the Typeface for text views; getFont ignores its context and always returns the
 * platform default typeface, and the four asset paths here are not read by it.
 */
package com.calrero.emchat.wrapper.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Font管理器
 */
public class FontManager {
    static String sansBoldFontUrl = "fonts/SourceHanSansCN-Medium.ttf";
    static String sansFontUrl = "fonts/SourceHanSansCN-Regular.ttf";
    static String dinBoldFontUrl = "fonts/DIN-Medium.ttf";
    static String dinFontUrl = "fonts/DIN-Regular.ttf";

    /**
     * 获取字体，当前始终返回系统默认字体
     */
    public static Typeface getFont(Context ctx) {
        return Typeface.DEFAULT;
    }
}
