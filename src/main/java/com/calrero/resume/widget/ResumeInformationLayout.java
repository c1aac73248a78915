/*
 * LinearLayout subclass inflated from XML that holds a ready-made match-parent width, wrap-content
 * height LayoutParams instance and adds no behaviour of its own.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResumeInformationLayout extends LinearLayout {
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

    public ResumeInformationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
