/*
 * Wraps androidx's ViewDragHelper behind a smaller surface: create builds one for a parent
 * ViewGroup with a sensitivity and a callback, and each other method passes straight to it. The
 * parent forwards its intercept and touch events here, and continueSettling returns true while a
 * settle started by settleCapturedViewAt is still moving.
 */
package com.ellaria.uicomponent.utils;

import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * Drags a child of a ViewGroup; the work is done by androidx's ViewDragHelper.
 */
public class TenoViewDragHelper {

    public static abstract class Callback extends ViewDragHelper.Callback {
    }

    private final ViewDragHelper helper;

    private TenoViewDragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public static TenoViewDragHelper create(ViewGroup forParent, float sensitivity, Callback cb) {
        return new TenoViewDragHelper(ViewDragHelper.create(forParent, sensitivity, cb));
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }
}
