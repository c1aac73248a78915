/*
 * Hides or shows the soft keyboard through InputMethodManager.
 */
package com.calrero.commtool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    private static Context mAppContext = CommToolAppDelegate.getAppContext();

    /**
     * 关闭软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View v = activity.getCurrentFocus();
        // With nothing focused, a new View takes the focused view's place, so getWindowToken is
        // called on an object instead of on null.
        if (v == null)
            v = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 打开软键盘
     */
    public static void showSoftInput(EditText editText) {
        // The EditText is made focusable and takes focus first, because showSoftInput acts on the
        // view that holds input focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mAppContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
