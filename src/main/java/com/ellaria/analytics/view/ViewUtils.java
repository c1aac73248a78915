/*
 * Visibility helpers for views: isViewInScreen estimates whether a view shows on screen, and
 * isScrollView tells whether a view is one of three scroll containers.
 */
package com.ellaria.analytics.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class ViewUtils {

    public static boolean isViewInScreen(View view) {
        Context context = view.getContext();
        if (context == null) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Only the top-left corner is tested against the display size, so a view starting at x =
        // -10 counts as off screen even if most of it shows.
        if (location[0] < 0 || location[0] >= metrics.widthPixels
                || location[1] < 0 || location[1] >= metrics.heightPixels) {
            return false;
        }

        Rect viewRect = new Rect();
        Rect parentRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        //查找View的可见区域是否与各级father的可见区域相交
        ViewParent parent = view.getParent();
        // Walks ancestors until reaching the activity's content frame or a parent that is no longer a View.
        while (null != parent && parent instanceof View) {
            // The walk stops at the activity's content frame, and that frame and its ancestors are
            // not compared.
            if (((View) parent).getId() == android.R.id.content) {
                break;
            }
            View father = (View) parent;
            father.getGlobalVisibleRect(parentRect);
            // Rectangles that only touch count as disjoint: a view whose left edge equals the
            // parent's right edge is rejected.
            if (viewRect.left >= parentRect.right
                    || viewRect.top >= parentRect.bottom
                    || viewRect.right <= parentRect.left
                    || viewRect.bottom <= parentRect.top) {
                return false;
            }
            parent = parent.getParent();
        }
        return true;
    }

    public static boolean isScrollView(View view) {
        return view instanceof ScrollView
                || view instanceof NestedScrollView
                || view instanceof HorizontalScrollView;
    }
}
