package com.calrero.swift.ad.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;

public class ViewUtils {
    /**
     * Returns false if the view's top-left corner is off the display, or if the view's visible
     * rect does not overlap some ancestor's visible rect. The climb stops at the activity's content
     * frame or at the first parent that is not a View.
     */
    public static boolean isViewInScreen(View view) {
        Context context = view.getContext();
        if (context == null) {
            return false;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        if (xy[0] < 0 || xy[0] >= displayMetrics.widthPixels || xy[1] < 0 || xy[1] >= displayMetrics.heightPixels) {
            return false;
        }
        Rect rect1 = new Rect();
        Rect rect2 = new Rect();
        view.getGlobalVisibleRect(rect1);
        ViewParent viewParent = view.getParent();
        while (viewParent != null && viewParent instanceof View && ((View) viewParent).getId() != android.R.id.content) {
            ((View) viewParent).getGlobalVisibleRect(rect2);
            if (rect1.left >= rect2.right || rect1.top >= rect2.bottom || rect1.right <= rect2.left ||
                    rect1.bottom <= rect2.top) {
                return false;
            }
            viewParent = viewParent.getParent();
        }
        return true;
    }

    /**
     * DecorView is an internal class, so it is matched by name rather than by type.
     */
    public static boolean isDecorView(View view) {
        return "com.android.internal.policy.DecorView".equals(view.getClass().getName());
    }

}
