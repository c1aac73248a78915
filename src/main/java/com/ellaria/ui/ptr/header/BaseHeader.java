/*
 * Abstract FrameLayout base for pull-to-refresh headers that receive PtrUIHandler callbacks. It
 * holds a flag that subclasses read to decide whether to skip waiting for their closing animation.
 */
package com.ellaria.ui.ptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ellaria.ui.ptr.PtrUIHandler;

public abstract class BaseHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Set only through setRunAnimImmediate. When true, LPAnimationHeader finishes its intercept
     * step at once instead of waiting for a loop.
     */
    protected boolean runAnimImmediate;

    public BaseHeader(Context context) {
        super(context);
    }

    public BaseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setRunAnimImmediate(boolean runAnimImmediate) {
        this.runAnimImmediate = runAnimImmediate;
    }


    final void log(Object... objects){
        slog(true,objects);
    }

    final void slog(boolean force,Object... objects){
    }
}
