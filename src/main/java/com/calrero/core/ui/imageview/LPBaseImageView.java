/*
 * AppCompat image view with only XML-style constructors; the two-argument form passes 0, so no
 * theme default style attribute is applied.
 */
package com.calrero.core.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LPBaseImageView extends AppCompatImageView {
    public LPBaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPBaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
