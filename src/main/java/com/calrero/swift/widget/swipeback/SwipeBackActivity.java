/*
 * Base activity that reparents its window's content into a lazily created SwipeBackLayout and lets
 * callers switch the swipe gesture on or off. Subclasses set their content in onCreate; the move
 * waits until onPostCreate so that content already exists.
 */
package com.calrero.swift.widget.swipeback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity whose content sits in a SwipeBackLayout; swiping back can be turned off.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // move the decor's content into the swipe layout
        SwipeBackLayout layout = getSwipeBackLayout();
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        // The guard limits the move to one time: after the first move the layout has a parent, and
        // an empty decor has nothing to move.
        if (layout.getParent() == null && decor.getChildCount() > 0) {
            View content = decor.getChildAt(0);
            // A view can have only one parent, so the content is detached before the layout takes
            // it.
            decor.removeView(content);
            layout.addView(content);
            decor.addView(layout);
        }
    }

    /**
     * Created on first request, so setSwipeBackEnable works even before onPostCreate.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
