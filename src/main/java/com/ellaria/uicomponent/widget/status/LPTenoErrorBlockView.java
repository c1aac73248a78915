/*
 * Status view subclass with no added behaviour; it has no context-only constructor, so it must be
 * built with an attribute set.
 */
package com.ellaria.uicomponent.widget.status;

import android.content.Context;
import android.util.AttributeSet;

public class LPTenoErrorBlockView extends LPTenoStatusView {

    public LPTenoErrorBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPTenoErrorBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
