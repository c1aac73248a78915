package com.calrero.widget.popup.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Helpers for popups.
 */
public class PopupUtils {

    /**
     * True when the background would draw nothing: none at all, or a fully transparent colour.
     */
    public static boolean isBackgroundInvalidated(Drawable background) {
        if (background == null) {
            return true;
        }
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getAlpha() == 0;
        }
        return false;
    }
}
