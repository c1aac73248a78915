/*
 * Keeps one global checked flag in a static field and mirrors it onto an ImageView's selected
 * state.
 */
package com.calrero.login.utils;

import android.widget.ImageView;

public class CheckUtils {

    public static boolean IS_CHECKED = false;

    public static void setClickCheck(boolean isChecked){
        IS_CHECKED = isChecked;
    }
    public static void checkStateAndShow(ImageView checkbox){
        checkbox.setSelected(IS_CHECKED);
    }
}
