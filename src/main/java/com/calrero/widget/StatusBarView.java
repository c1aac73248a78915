/*
 * A thin subclass of the utils status bar view that adds a static shortcut to the status bar
 * height.
 */
package com.calrero.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.widget.Utils.statusbar.StatusBarTools;

/** A blank view as tall as the status bar. */
public class StatusBarView extends com.calrero.widget.Utils.statusbar.StatusBarView {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates to StatusBarTools, so callers need only this class.
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarTools.getStatusBarHeight(context);
    }
}
