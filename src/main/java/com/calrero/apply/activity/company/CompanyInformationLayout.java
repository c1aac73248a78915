/*
 * A LinearLayout that can be declared in XML. Beyond a field holding a match-parent, wrap-content
 * LayoutParams instance, it adds no behaviour.
 */
package com.calrero.apply.activity.company;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 公司介绍 layout
 */
public class CompanyInformationLayout extends LinearLayout {

    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    public CompanyInformationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
