/*
 * Shows short toasts through one shared Toast that is reused by updating its text and duration.
 * When isJumpWhenMore is true, the current toast is cancelled first, so each call creates a fresh
 * one.
 */
package com.calrero.commtool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class ToastUtils {
    private static Context mAppContext = CommToolAppDelegate.getAppContext();

    private static boolean isJumpWhenMore; // 是否可连续弹吐司
    private static Toast sToast;

    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    private static void showToast(CharSequence text, int duration) {
        if (isJumpWhenMore) {
            cancelToast();
        }
        // Reusing the existing toast replaces the text of a toast already on screen instead of
        // queueing another one behind it.
        if (sToast == null) {
            sToast = Toast.makeText(mAppContext, text, duration);
        } else {
            sToast.setText(text);
            sToast.setDuration(duration);
        }

        sToast.show();
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            // Clearing the reference makes the next showToast create a new Toast rather than reuse
            // the cancelled one.
            sToast = null;
        }
    }

}
