/*
 * Default pull-down check for PtrHandler: content can be pulled down only when it cannot scroll
 * further up.
 */
package com.ellaria.ui.ptr;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * 判断是否能下拉刷新
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    /**
     * 是否能滚动
     */
    public static boolean canChildScrollUp(View view) {
        // Before API 14, a list can scroll up if its first visible row is past 0 or its first
        // child's top lies above the top padding.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // -1 asks about scrolling toward the top.
            return view.canScrollVertically(-1);
        }
    }
}
