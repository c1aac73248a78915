/*
 * Shows an Android toast for a context and text, with a short default duration.
 */
package com.calrero.swift.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static Context context;
    private static Toast toast;

    public static void show(Context context, CharSequence text, int duration) {
        // Each call builds and shows a new Toast; nothing is cached or cancelled.
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
