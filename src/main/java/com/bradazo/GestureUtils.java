package com.bradazo;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Drops the second tap of a quick double tap on the picker screens: a touch that comes down
 * within 300 ms and 16 dp of the last release is not delivered, nor is its release.
 */
public class GestureUtils {

    private static final int DOUBLE_TAP_TIME = 300;
    private static long sUpTime;
    private static float sUpX, sUpY;
    private static boolean sSwallowing;

    public static boolean isDoubleTap(Activity activity, MotionEvent ev) {
        float slop = 16 * activity.getResources().getDisplayMetrics().density;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            float dx = ev.getRawX() - sUpX, dy = ev.getRawY() - sUpY;
            sSwallowing = now - sUpTime < DOUBLE_TAP_TIME && Math.sqrt(dx * dx + dy * dy) < slop;
            return !sSwallowing;
        }
        if (action == MotionEvent.ACTION_UP) {
            sUpTime = System.currentTimeMillis();
            sUpX = ev.getRawX();
            sUpY = ev.getRawY();
        }
        if (sSwallowing) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                sSwallowing = false;
            return false;
        }
        return true;
    }
}
