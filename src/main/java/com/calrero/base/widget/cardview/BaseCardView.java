/*
 * Abstract card on BaseFrameLayout that keeps its parent's constructor chain and overrides
 * initAttr with an empty body, so subclasses that read no XML attributes need not override it.
 */
package com.calrero.base.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.widget.base.BaseFrameLayout;

public abstract class BaseCardView<T> extends BaseFrameLayout {

    public BaseCardView(Context context) {
        this(context, null);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {}
}
