/*
 * Base for constraint-layout widgets that build their own content. The constructor inflates the
 * subclass layout into this view, then calls initView, then initAttr, so subclasses can look up
 * child views before they read XML attributes.
 */
package com.calrero.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout{

    /**
     * Set in initUI before onLayoutId is called, so it is ready inside initView and initAttr.
     */
    protected LayoutInflater inflater;

    public BaseConstraintLayout(Context context) {
        this(context, null);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView and initAttr run inside this constructor, so in a subclass they run before that
     * subclass's field initializers and constructor body.
     */
    public BaseConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
        initAttr(attrs, defStyleAttr);
    }

    private void initUI(){
        inflater = LayoutInflater.from(getContext());
        int layoutId = onLayoutId();
        // A layout id of zero or below skips inflation, but initView still runs.
        if(layoutId > 0){
            inflater.inflate(layoutId, this, true);
        }
        initView();
    }

    protected abstract int onLayoutId();

    protected abstract void initView();

    protected abstract void initAttr(AttributeSet attrs, int defStyleAttr);
}
