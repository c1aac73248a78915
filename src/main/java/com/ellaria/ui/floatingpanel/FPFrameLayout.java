/*
 * A frame layout that builds a ViewDragHelper whose callback refuses to capture any child, so no
 * drag can begin through it. This class passes no touch events to the helper.
 */
package com.ellaria.ui.floatingpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.ellaria.analytics.view.AutoTlogFrameLayout;

public class FPFrameLayout extends AutoTlogFrameLayout {
    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }
    };

    private ViewDragHelper dragHelper;

    public FPFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FPFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, callback);
    }
}
