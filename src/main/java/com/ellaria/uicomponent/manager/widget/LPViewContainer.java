/*
 * Frame layout that adds the status bar height to its own top padding once at construction, but
 * only when inflated directly in an Activity whose window has FEATURE_NO_TITLE.
 */
package com.ellaria.uicomponent.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.FrameLayout;

import com.ellaria.uicomponent.manager.UIComponentManager;

public class LPViewContainer extends FrameLayout {
    public LPViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A context that merely wraps an Activity fails this check, so it gets no extra padding.
        if (context instanceof Activity) {
            if (((Activity) context).getWindow().hasFeature(Window.FEATURE_NO_TITLE))
                setPadding(getPaddingLeft(), getPaddingTop() + UIComponentManager.getInstance().getStatusBarHeight(context), getPaddingRight(), getPaddingBottom());
        }
    }
}
