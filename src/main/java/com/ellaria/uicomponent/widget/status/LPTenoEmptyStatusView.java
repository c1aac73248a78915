/*
 * Status placeholder subclass with no added behaviour; each constructor forwards to
 * LPTenoStatusView, which inflates and configures the layout from the same attributes.
 */
package com.ellaria.uicomponent.widget.status;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 占位图LPTenoEmptyStatusView。
 *
 */
public class LPTenoEmptyStatusView extends LPTenoStatusView {

    public LPTenoEmptyStatusView(Context context) {
        super(context);
    }

    public LPTenoEmptyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPTenoEmptyStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
