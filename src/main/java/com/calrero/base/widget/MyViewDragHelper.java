package com.calrero.base.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * Drags a child of a parent view with the finger and lets it settle where the callback says:
 * androidx's ViewDragHelper behind the app's own name and callback type.
 */
public class MyViewDragHelper {

    /**
     * Decides which child may be dragged, how far, and what happens on release.
     */
    public abstract static class Callback extends ViewDragHelper.Callback {
    }

    private final ViewDragHelper helper;

    private MyViewDragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public static MyViewDragHelper create(ViewGroup forParent, float sensitivity, Callback cb) {
        return new MyViewDragHelper(ViewDragHelper.create(forParent, sensitivity, cb));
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

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }
}
