/*
 * Base for RelativeLayout views. Its constructor obtains an inflater and inflates the layout id
 * from onLayoutId when the id is positive, then calls initView and then initAttr. These hooks run
 * inside the super constructor, before any subclass field initializers. A subclass field with an
 * initializer will overwrite a value set in those hooks.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 *
 * 自定义继承自RelativeLayout的View基类
 */
public abstract class RecruitBaseRelativeLayout extends RelativeLayout {
    protected LayoutInflater inflater;

    public RecruitBaseRelativeLayout(Context context) {
        this(context, null);
    }

    public RecruitBaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitBaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
        initAttr(attrs, defStyleAttr);
    }

    private void initUI() {
        inflater = LayoutInflater.from(getContext());
        int viewType = onLayoutId();
        // An id of 0 or less skips inflation, but initView is still called.
        if (viewType > 0) {
            inflater.inflate(viewType, this, true);
        }
        initView();
    }

    protected abstract int onLayoutId();

    protected abstract void initView();

    protected abstract void initAttr(AttributeSet attrs, int defStyleAttr);

    /**
     * The cast truncates, so fractional pixels are dropped.
     */
    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
