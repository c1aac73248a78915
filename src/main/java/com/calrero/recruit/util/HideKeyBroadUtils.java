/*
 * Compares the touch-down point with the on-screen rectangle of the focused EditText to decide
 * whether to hide the input method; focus itself is left in place.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 点到输入框以外的地方时收起软键盘
 */
public class HideKeyBroadUtils {

    public static void hide(Activity activity, MotionEvent event) {
        // Only ACTION_DOWN is checked, so moves and lifts within a gesture never hide the
        // keyboard.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (!(focus instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        focus.getGlobalVisibleRect(rect);
        // A touch inside the visible bounds of the field keeps the keyboard open.
        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
