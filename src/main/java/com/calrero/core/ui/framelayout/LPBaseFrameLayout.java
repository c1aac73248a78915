/*
 * Base frame layout that inflates a subclass layout into itself, then calls initView and initAttr,
 * in that order, from its constructor. It also converts dp values to pixels.
 */
package com.calrero.core.ui.framelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.ellaria.analytics.view.AutoTlogFrameLayout;

public abstract class LPBaseFrameLayout extends AutoTlogFrameLayout {
    protected LayoutInflater inflater;
    /**
     * Public sentinel value of -1.
     */
    public static final int EMPTY_CONTENT=-1;

    public LPBaseFrameLayout(Context context) {
        this(context,null);
    }

    public LPBaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LPBaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
        initAttr(attrs,defStyleAttr);
    }

    protected abstract int onLayoutId();

    protected abstract void initView();

    private void initUI() {
        inflater = LayoutInflater.from(getContext());
        int layoutId = onLayoutId();
        if (layoutId > 0) {
            inflater.inflate(layoutId, this, true);
        }
        initView();
    }
    protected abstract void initAttr(AttributeSet attrs, int defStyleAttr);
    /**
     * Scales the value by the display density and truncates toward zero, so 10.25dp at density 2.0
     * gives 20.5 and returns 20.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }
}
