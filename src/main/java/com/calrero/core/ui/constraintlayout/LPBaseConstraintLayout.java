/*
 * Inflates a subclass layout into this constraint layout as its own children, then lets the
 * subclass bind views and read attributes. The three-argument constructor, which both shorter ones
 * reach, runs the inflate step, then initView, then initAttr, all before any subclass constructor
 * body or field initializer runs.
 */
package com.calrero.core.ui.constraintlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ellaria.analytics.view.AutoTlogConstraintLayout;

public abstract class LPBaseConstraintLayout extends AutoTlogConstraintLayout {
    protected final String TAG = getClass().getSimpleName();
    protected LayoutInflater inflater;

    public LPBaseConstraintLayout(Context context) {
        this(context, null);
    }

    public LPBaseConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LPBaseConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
        initAttr(attrs, defStyleAttr);
    }

    protected abstract int onLayoutId();

    protected abstract void initView();

    /**
     * A layout id of zero or below skips inflation, but initView is still called.
     */
    private void initUI() {
        inflater = LayoutInflater.from(getContext());
        int layoutId = onLayoutId();
        if (layoutId > 0) {
            inflater.inflate(layoutId, this, true);
        }
        initView();
    }

    protected abstract void initAttr(AttributeSet attrs, int defStyleAttr);
}
